package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import b9.p_2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brivatro.retailer.data.model.Banner
import com.qnextechnologies.retailer.R

class BannerSliderAdapter(val images: List<Banner>) :
    p_2() {

    override fun p(group: ViewGroup): p_2.a_2 {
        val view = LayoutInflater.from(group.context)
            .inflate(R.layout.image_slider_item, group, false)
        return BannerViewHolder(view)
    }

    override fun o(holder: p_2.a_2, position: Int) {
        val bannerHolder = holder as BannerViewHolder
        // All disk caching is enabled, so a banner shown again is not fetched again. A failed load
        // shows the noimage drawable.
        Glide.with(bannerHolder.a.context)
            .load("https://api.vendor.example/upload/bannerImage/" + images[position].bannerImage)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(R.drawable.noimage)
            .into(bannerHolder.imageView)
    }

    /**
     * One page per banner, so an empty list gives no pages.
     */
    override fun getCount(): Int = images.size

    class BannerViewHolder(itemView: View) : p_2.a_2(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.slider_image)
    }
}

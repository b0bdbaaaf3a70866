/*
 * Feeds banner images to an image slider, with one page per banner and each page holding a single
 * image view. On bind, Glide loads that banner's file from the backend's banner upload path into
 * the image view. The page count is the list size, and the list is only read, never changed here.
 */
package app.adapter

import api.backendUrl
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brivatro.retailer.data.model.Banner
import com.qnextechnologies.retailer.R
import com.smarteist.autoimageslider.SliderViewAdapter

class BannerSliderAdapter(val images: List<Banner>) :
    SliderViewAdapter<SliderViewAdapter.ViewHolder>() {

    override fun onCreateViewHolder(group: ViewGroup): SliderViewAdapter.ViewHolder {
        val view = LayoutInflater.from(group.context)
            .inflate(R.layout.image_slider_item, group, false)
        return BannerViewHolder(view)
    }

    override fun onBindViewHolder(holder: SliderViewAdapter.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates BannerViewHolder.
        val bannerHolder = holder as BannerViewHolder
        Glide.with(bannerHolder.itemView.context)
            .load(backendUrl() + "upload/bannerImage/" + images[position].bannerImage)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(R.drawable.noimage)
            .into(bannerHolder.imageView)
    }

    override fun getCount(): Int = images.size

    class BannerViewHolder(itemView: View) : SliderViewAdapter.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.slider_image)
    }
}

/*
 * Shows products with name, description, price and an image from the backend, and gives each row
 * two ProductClickListener instances. The buy button uses the two-argument constructor, which
 * shows a toast, and the whole row uses the constructor that takes the adapter, which opens a
 * details dialog. getList exposes the list the adapter draws from.
 */
package app.adapter

import api.backendUrl
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brivatro.retailer.data.model.Product
import com.qnextechnologies.retailer.R

class ProductAdapter(private val products: List<Product>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Returns the backing list itself, so callers see the same elements the rows are bound from.
     */
    fun getList(): List<Product> = products

    inner class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgProduct: ImageView = view.findViewById(R.id.imgProduct)
        val tvName: TextView = view.findViewById(R.id.tvName)
        val tvDesc: TextView = view.findViewById(R.id.tvDesc)
        val tvPrice: TextView = view.findViewById(R.id.tvPrice)
        val btnBuy: Button = view.findViewById(R.id.btnBuy)
    }

override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_product,parent,false)
    return ProductViewHolder(view)
}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ProductViewHolder
      val product = products[position]

        holder.tvName.text = product.product_name
        holder.tvDesc.text = product.description
        // The price gets only a leading space, with no currency sign or rounding.
        holder.tvPrice.text = " ${product.price}"

        // The image path follows the same rule as the product dialog, so the two must change
        // together.
        Glide.with(holder.itemView.context)
            .load("${backendUrl()}upload/products/${product.image}")
            .into(holder.imgProduct)

        // The two-argument constructor sets mode 0, so tapping Buy shows only a toast naming the
        // product.
        holder.btnBuy.setOnClickListener(
            ProductClickListener(holder,product)
        )

        // This overload sets mode 1, which opens the details dialog. The adapter argument selects
        // the overload but is not stored.
        holder.itemView.setOnClickListener(
            ProductClickListener(this,holder,product)
        )

    }

    override fun getItemCount(): Int  = products.size

}

/*
 * Handles product clicks in one of two ways, chosen by a private mode set through its
 * constructors. Mode 0 shows a short toast with the product name. Any other mode, which the
 * adapter-taking constructor sets to 1, inflates a details dialog with image, name, price and
 * description, and its close button dismisses the dialog. The context is read from the holder's
 * itemView at click time, not when the listener is built.
 */
package app.adapter

import api.backendUrl
import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.brivatro.retailer.ui.DismissClickListener
import com.bumptech.glide.Glide
import com.brivatro.retailer.data.model.Product
import com.qnextechnologies.retailer.R

/**
 * The primary constructor is private, so outside code can only get mode 0 or mode 1.
 */
class ProductClickListener private constructor(
    private val mode: Int,
    private val holder: ProductAdapter.ProductViewHolder,
    private val product: Product
) : View.OnClickListener {
    constructor(holder: ProductAdapter.ProductViewHolder, product: Product) : this(
        mode = 0,
        holder, product
    )

    /**
     * The adapter parameter only tells this overload apart from the other one and is never kept.
     */
    constructor(
        adapter: ProductAdapter,
        holder: ProductAdapter.ProductViewHolder,
        product: Product
    ) : this(
        mode = 1,
        holder, product
    )

    override fun onClick(view: View) {
        // Any mode other than 0 falls through to the dialog branch.
        when (mode) {
            0 -> {
                Toast.makeText(holder.itemView.context, "Buying ${product.product_name}", Toast.LENGTH_SHORT).show()
            }

            else -> {
                val context = holder.itemView.context
                // The view is inflated with no parent because the dialog becomes its host, so
                // layout_ attributes on the layout's root are ignored.
                val dialogView = LayoutInflater.from(context)
                    .inflate(R.layout.dialog_product_details, null)

                val dialogImage = dialogView.findViewById<ImageView>(R.id.imgDialogProduct)
                val dialogName = dialogView.findViewById<TextView>(R.id.tvDialogName)
                val dialogPrice = dialogView.findViewById<TextView>(R.id.tvDialogPrice)
                val dialogDesc = dialogView.findViewById<TextView>(R.id.tvDialogDesc)
                val closeBtn = dialogView.findViewById<Button>(R.id.btnClose)

                dialogName.text = product.product_name
                dialogPrice.text = " ${product.price}"
                dialogDesc.text = product.description

                // The URL is built exactly as in ProductAdapter, so the dialog shows the same
                // image as the row.
                Glide.with(context)
                    .load("${backendUrl()}upload/products/${product.image}")
                    .into(dialogImage)

                val dialog = AlertDialog.Builder(context)
                    .setView(dialogView)
                    .create()

                // The close button gets a DismissClickListener holding this dialog and the integer
                // 7.
                closeBtn.setOnClickListener(DismissClickListener(dialog,7))

                // Each click builds a new view and a new dialog. Nothing is reused between clicks.
                dialog.show()

            }
        }
    }
}

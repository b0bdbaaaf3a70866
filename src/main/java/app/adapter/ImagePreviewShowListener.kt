package app.adapter

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup
import android.widget.ImageView
import com.brivatro.retailer.ui.fragment.DetailActionClickListener

/**
 * Once the list's image preview is on screen, its Download button saves the shown image to the
 * gallery through DetailActionClickListener 2, as the device screen's preview does, and keeps the dialog open.
 */
class ImagePreviewShowListener(
    private val dialog: AlertDialog,
    private val adapter: DeviceListAdapter
) : DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { button ->
            val imageView = findImage(dialog.window?.decorView as? ViewGroup) ?: return@setOnClickListener
            DetailActionClickListener(2, imageView, adapter.context).onClick(button)
        }
    }

    private fun findImage(group: ViewGroup?): ImageView? {
        if (group == null) return null
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is ImageView && child.drawable is BitmapDrawable) return child
            if (child is ViewGroup) findImage(child)?.let { return it }
        }
        return null
    }
}

package app.adapter

import android.app.AlertDialog
import android.content.ContentValues
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import java.io.File
import java.io.FileOutputStream

/**
 * Once the list's image preview is on screen, its Download button saves the shown image to the
 * gallery (Pictures/MyAppImages), as the device screen's preview does, and keeps the dialog open.
 */
class ImagePreviewShowListener(
    private val dialog: AlertDialog,
    private val adapter: DeviceListAdapter
) : DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            val context = adapter.context
            val imageView = findImage(dialog.window?.decorView as? ViewGroup)
            val bitmap = (imageView?.drawable as? BitmapDrawable)?.bitmap ?: return@setOnClickListener
            val fileName = "Downloaded_Image_${System.currentTimeMillis()}"
            try {
                val outputStream = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val values = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                        put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                        put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/MyAppImages")
                    }
                    val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                    context.contentResolver.openOutputStream(uri!!)
                } else {
                    val imagesDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyAppImages")
                    if (!imagesDir.exists()) imagesDir.mkdirs()
                    FileOutputStream(File(imagesDir, "$fileName.jpg"))
                }
                outputStream?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
                Toast.makeText(context, "Image saved to Gallery", Toast.LENGTH_SHORT).show()
            } catch (ex: Exception) {
                Toast.makeText(context, "Failed to save image", Toast.LENGTH_SHORT).show()
            }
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

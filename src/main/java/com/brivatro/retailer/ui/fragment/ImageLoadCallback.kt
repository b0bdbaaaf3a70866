/*
 * Reacts to the result of an image load, with caseId choosing how target is cast. With 0, target
 * is an ImageView that becomes visible on success and is left alone on failure. With any other
 * value, target is a QRUpdateActivity whose loader is hidden on both success and failure.
 */
package com.brivatro.retailer.ui.fragment

import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.engine.GlideException
import com.brivatro.retailer.ui.login.QRUpdateActivity
import imageload.ImageLoadListener

class ImageLoadCallback(
    val target: KeyEvent.Callback,
    val caseId: Int,
):ImageLoadListener{
    private fun ignoreLoadFailure(e: GlideException?) {}

    override fun onResourceReady(res: Any) {
        if (caseId == 0){
            (target as ImageView).visibility = View.VISIBLE
        }else{
            // This cast throws ClassCastException when caseId is nonzero but target is not a
            // QRUpdateActivity, so callers must pair the two.
            val binding = (target as QRUpdateActivity).binding
            binding.loader.hide()
        }
    }

    override fun onLoadFailed(e: GlideException?) {
        if (caseId != 0){
            val binding = (target as QRUpdateActivity).binding
            binding.loader.hide()
        }else return
    }

}

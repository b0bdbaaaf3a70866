package com.brivatro.retailer.ui.fragment

import android.app.Dialog
import android.view.View

class DialogButtonClickListener(
    private val fragment: HomeFragment,
    private val dialog: Dialog,
    private val mode: Int
) : View.OnClickListener {

    /**
     * mode 0 passes newVideoLink and any other mode passes oldVideoLink. A null value opens
     * nothing, but the dialog is dismissed either way.
     */
    override fun onClick(v: View?) {

        when(mode){

            0 -> {
                fragment.newVideoLink?.let {
                    HomeFragment.openYoutubeVideo(fragment.requireActivity(), it)
                }
                dialog.dismiss()
            }

            else -> {
                fragment.oldVideoLink?.let {
                    HomeFragment.openYoutubeVideo(fragment.requireActivity(), it)
                }
                dialog.dismiss()
            }
        }
    }
}

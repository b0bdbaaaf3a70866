package com.brivatro.retailer.ui.fragment

import android.app.Dialog
import android.view.View

class DialogButtonClickListener(
    private val fragment: HomeFragment,
    private val dialog: Dialog,
    private val mode: Int
) : View.OnClickListener {

    /**
     * mode 0 passes selectedName and any other mode passes selectedDeviceId. A null value opens
     * nothing, but the dialog is dismissed either way.
     */
    override fun onClick(v: View?) {

        when(mode){

            0 -> {
                fragment.selectedName?.let {
                    HomeFragment.openYoutubeVideo(fragment.requireActivity(), it)
                }
                dialog.dismiss()
            }

            else -> {
                fragment.selectedDeviceId?.let {
                    HomeFragment.openYoutubeVideo(fragment.requireActivity(), it)
                }
                dialog.dismiss()
            }
        }
    }
}

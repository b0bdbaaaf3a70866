/*
 * Dispatches clicks on the personal details screen by mode to the fragment's view model or to its
 * verify, OTP and submit methods. Mode 1 copies a bundled PDF into Downloads and opens it, and any
 * mode outside 0 to 5 submits the details.
 */
package com.brivatro.retailer.ui.fragment

import android.view.View
import com.qnextechnologies.retailer.R

class PersonalDetailsClickListener(
    private val fragment: PersonalDetailsFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> fragment.enachOnboadingViewModel.enachBusinessTypeList()
            1 -> {
                // Copy the bundled GST declaration PDF to Downloads and open it
                try {
                    val assetManager = fragment.resources.openRawResource(R.raw.gst_declaration)
                    val downloadsDir = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS)
                    // mkdirs makes sure the folder exists; FileOutputStream overwrites any earlier
                    // gst_declaration.pdf there.
                    downloadsDir.mkdirs()
                    val outFile = java.io.File(downloadsDir, "gst_declaration.pdf")

                    // use closes both streams even if the copy fails, and openPdf runs only after
                    // the whole file is written.
                    assetManager.use { input ->
                        java.io.FileOutputStream(outFile).use { output ->
                            input.copyTo(output)
                        }
                    }

                    android.widget.Toast.makeText(fragment.requireContext(), fragment.getString(R.string.file_saved_to_downloads), android.widget.Toast.LENGTH_SHORT).show()
                    fragment.openPdf(outFile)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // fragment.context is null once the fragment is detached, and the error toast
                    // is then skipped.
                    fragment.context?.let { ctx ->
                        android.widget.Toast.makeText(ctx, e.localizedMessage ?: "Unable to save the file", android.widget.Toast.LENGTH_LONG).show()
                    }
                }
            }
            2 -> fragment.verifyEmail()
            3 -> fragment.verifyPan()
            4 -> fragment.verifyGst()
            5 -> fragment.sendAadhaarOtp()
            else -> fragment.submitDetails()
        }
    }
}

/*
 * One listener class serves many controls of DocumentDetailsFragment, and mode picks the action.
 * Low modes open the source chooser for one KycType. Mode 7 checks that all seven document image
 * views hold a drawable before it opens a full-screen confirm dialog. Higher modes capture one
 * image view with captureView and pass the result to showPreview. The fragment's binding is read
 * only when the click happens, so each check sees the images loaded at that moment. The dialog's
 * confirm button is handed to DetailActionClickListener with mode 6, along with the dialog and
 * fragment.
 */
package com.brivatro.retailer.ui.fragment

import android.app.Dialog
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.Toast
import com.qnextechnologies.retailer.R

/**
 * mode is fixed at construction, so each control needs its own instance with the matching number.
 */
class DocumentClickListener(
    private val fragment: DocumentDetailsFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            // Modes 0 to 6 map one to one onto KycType values; for example, mode 2 asks for
            // PAN_FRONT.
            0 -> fragment.showSourceDialog(DocumentDetailsFragment.KycType.ADHAAR_FRONT)
            1 -> fragment.showSourceDialog(DocumentDetailsFragment.KycType.ADHAAR_BACK)
            2 -> fragment.showSourceDialog(DocumentDetailsFragment.KycType.PAN_FRONT)
            3 -> fragment.showSourceDialog(DocumentDetailsFragment.KycType.PAN_BACK)
            4 -> fragment.showSourceDialog(DocumentDetailsFragment.KycType.GSTIN_DOC)
            5 -> fragment.showSourceDialog(DocumentDetailsFragment.KycType.CHECK_DOC)
            6 -> fragment.showSourceDialog(DocumentDetailsFragment.KycType.RETAILER_IMAGE)
            // The branches are checked in order: retailer photo, Aadhaar front and back, PAN front
            // and back, GST, then cheque. Only the first missing image is reported, so with three
            // missing the user meets them one toast per tap.
            7 -> {
                when {
                    // Any non-null drawable on the ImageView counts as uploaded; the check never
                    // looks at what the image shows.
                    fragment.binding.ivRetailerImage.drawable == null -> {
                        Toast.makeText(
                            fragment.requireActivity(),
                            "Please upload Retailer photo !!",
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    fragment.binding.ivAadharFront.drawable == null -> {
                        Toast.makeText(
                            fragment.requireActivity(),
                            "Please upload Aadhar Front !!",
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    fragment.binding.ivAadharBack.drawable == null -> {
                        Toast.makeText(
                            fragment.requireActivity(),
                            "Please upload Aadhar Back !!",
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    fragment.binding.ivPanFront.drawable == null -> {
                        Toast.makeText(
                            fragment.requireActivity(),
                            "Please upload Pan Front !!",
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    fragment.binding.ivPanBack.drawable == null -> {
                        Toast.makeText(
                            fragment.requireActivity(),
                            "Please upload Pan Back !!",
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    fragment.binding.ivGstDoc.drawable == null -> {
                        Toast.makeText(
                            fragment.requireActivity(),
                            "Please upload GST doc !!",
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    fragment.binding.ivCancelCheque.drawable == null -> {
                        Toast.makeText(
                            fragment.requireActivity(),
                            "Please upload Cancle cheque !!",
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    else -> {
                        // android.R.style.Theme_Light gives a full-window light dialog, and
                        // FEATURE_NO_TITLE must be requested before setContentView, or Android
                        // throws when the feature is requested after content is set.
                        val dialog = Dialog(fragment.requireActivity(), android.R.style.Theme_Light)
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        dialog.setContentView(R.layout.enquiry_confirm_dailog)

                        // The button can only be found after setContentView has inflated the
                        // layout into the dialog.
                        val confirm = dialog.findViewById<Button>(R.id.confirmButton)
                        confirm.setOnClickListener(
                            DetailActionClickListener(
                                6,
                                dialog,
                                fragment
                            )
                        )
                        dialog.show()

                    }
                }
            }

            8 -> {
                // Preview modes run 8 to 13 plus else: 8 retailer photo, 9 Aadhaar back, 10
                // Aadhaar front, 11 PAN front, 12 PAN back, 13 GST. This order is not the same as
                // modes 0 and 1.
                val photo = DocumentDetailsFragment.captureView(fragment.binding.ivRetailerImage)
                fragment.showPreview(photo)
            }

            9 -> {
                val aadharBackDoc = DocumentDetailsFragment.captureView(fragment.binding.ivAadharBack)
                fragment.showPreview(aadharBackDoc)
            }

            10 -> {
                val aadharFrontDoc = DocumentDetailsFragment.captureView(fragment.binding.ivAadharFront)
                fragment.showPreview(aadharFrontDoc)
            }

            11 -> {
                val panFrontDoc = DocumentDetailsFragment.captureView(fragment.binding.ivPanFront)
                fragment.showPreview(panFrontDoc)
            }

            12 -> {
                val panBackDoc = DocumentDetailsFragment.captureView(fragment.binding.ivPanBack)
                fragment.showPreview(panBackDoc)
            }

            13 -> {
                val gstDoc = DocumentDetailsFragment.captureView(fragment.binding.ivGstDoc)
                fragment.showPreview(gstDoc)
            }

            else -> {
                // Mode 14 and every unlisted value, negatives included, land here and preview the
                // cancelled cheque.
                val cancelledChequeDoc = DocumentDetailsFragment.captureView(fragment.binding.ivCancelCheque)
                fragment.showPreview(cancelledChequeDoc)
            }
        }
    }

}

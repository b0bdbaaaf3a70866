/*
 * Receives Activity Result API callbacks for two fragments. executorType fixes both the result
 * type and the host. Types 0 to 3 belong to DocumentDetailsFragment: 0 takes a capture Boolean, 1
 * an ActivityResult from a picker, 2 a single permission Boolean and 3 a permission map. Any other
 * type takes an ActivityResult for CreateEnachFragment. For images, the path is loadBitmap, then
 * saveBitmap to a compressed copy, then storing that copy in pendingUri and passing it to
 * uploadImage. Permission results either launch the camera or show a toast.
 */
package com.brivatro.retailer.ui.fragment

import android.app.Activity
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import com.qnextechnologies.retailer.R

/**
 * T is unchecked. Each branch casts both result and fragment to what its type expects, so a
 * mismatched registration throws ClassCastException.
 */
class DocumentPickerResultCallback<T>(val fragment: Fragment, val executorType: Int) :
    ActivityResultCallback<T> {
    override fun onActivityResult(result: T) {
        when (executorType) {
            0 -> {
                val instance = fragment as DocumentDetailsFragment
                // A false result, a missing cameraUri or a missing selectedType ends silently. A
                // null bitmap from loadBitmap also ends without a message.
                if (result as Boolean && instance.cameraUri != null && instance.selectedType != null) {
                    instance.loadBitmap(instance.cameraUri!!)?.let { bitmap ->
                        val compressedUri = instance.saveBitmap(bitmap)
                        // pendingUri is assigned before uploadImage, so the field already holds
                        // the compressed copy when DocumentDetailsResultCallback reads it.
                        compressedUri?.let {
                            instance.pendingUri = it
                            instance.uploadImage(instance.selectedType!!, it)
                        } ?: Toast.makeText(
                            instance.requireActivity(),
                            instance.getString(R.string.failed_to_compress_image),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

            }

            1 -> {
                val instance = fragment as DocumentDetailsFragment
                val it = result as ActivityResult
                // A result code other than RESULT_OK, or an intent without a data Uri, is ignored
                // without a message.
                if (it.resultCode == Activity.RESULT_OK) {
                    val imageUri = it.data?.data
                    imageUri?.let { uri ->
                        instance.loadBitmap(uri)?.let { bitmap ->
                            val compressedUri = instance.saveBitmap(bitmap)
                            val selectedType = instance.selectedType
                            // Unlike type 0, a null selectedType here shows the
                            // compression-failure toast instead of doing nothing.
                            if (compressedUri != null && selectedType != null) {
                                instance.pendingUri = compressedUri
                                instance.uploadImage(
                                    selectedType,
                                    compressedUri
                                )
                            } else {
                                Toast.makeText(
                                    instance.requireActivity(),
                                    instance.getString(R.string.failed_to_compress_image),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                }

            }

            2 -> {
                val instance = fragment as DocumentDetailsFragment
                if (result as Boolean) instance.launchCamera() else Toast.makeText(
                    instance.requireActivity(),
                    instance.getString(R.string.camera_permission_is_required),
                    Toast.LENGTH_SHORT
                ).show()

            }

            3 -> {
                val instance = fragment as DocumentDetailsFragment
                // all returns true on an empty map, so an empty permission result also launches
                // the camera.
                val all =
                    (result as Map<*, *>).entries.all { it.value == true }
                if (all) {
                    instance.launchCamera()
                } else {
                    Toast.makeText(
                        instance.requireActivity(),
                        instance.getString(R.string.camera_and_storage_permissions_are_required),
                        Toast.LENGTH_SHORT
                    ).show()
                }


            }

            else -> {
                val instance = fragment as CreateEnachFragment
                val it = result as ActivityResult
                // Any result code other than RESULT_OK shows nothing.
                if (it.resultCode == Activity.RESULT_OK) {
                    val data = it.data
                    // status is null when the intent or the extra is missing. String concatenation
                    // then puts the text "null" into the message.
                    val status = data?.getStringExtra("status")

                    val activity = instance.requireActivity()
                    val title = "Customer ENACH Status !!"
                    val message = "E-MANDATE status is :- " + status

                    instance.showAlert(activity, title, message)

                }

            }

        }


    }
}

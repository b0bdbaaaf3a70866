/*
 * Handles the outcomes of the KYC screen's image pickers and permission requests, with mode
 * telling which result type T carries. Modes 0 and 1 turn a picked or captured image into a
 * compressed copy, store it in fragment.kycImages under the selected KYC type and update that
 * type's status text. Modes 2 and 3 start the camera once permission is granted, and any higher
 * mode opens the gallery picker once storage permissions are granted. Denials end in a toast, as
 * do most compression failures.
 */
package com.brivatro.retailer.ui.fragment

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.qnextechnologies.retailer.R

class KycResultCallback<T>(
    val fragment: KycFragment,
    val mode: Int,
) : ActivityResultCallback<T> {
    override fun onActivityResult(result: T) {
        when (mode) {
            0 -> {
                val activityResult = result as ActivityResult
                // The gallery result carries the picked image in its data Uri, and a cancelled
                // pick or a missing Uri does nothing.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val imageUri = activityResult.data?.data
                    if (imageUri != null) {
                        val bitmap = fragment.loadBitmap(imageUri)
                        if (bitmap != null) {
                            val compressedUri = fragment.compressImage(bitmap)
                            if (compressedUri != null) {
                                val kycType = fragment.selectedKycType
                                if (kycType != null) {
                                    fragment.kycImages[kycType] = compressedUri
                                    fragment.updateKycStatus(fragment.selectedKycType!!, "Selected (Click here to preview)")
                                    // Returning here skips the failure toast below, which also
                                    // appears when no KYC type is selected; a bitmap that cannot
                                    // be loaded ends with no message.
                                    return
                                }
                            }
                            Toast.makeText(
                                fragment.requireContext(), fragment.getString(R.string.failed_to_compress_image), Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
            1 -> if (result as Boolean) {
                // The captured photo is read from fragment.cameraImageUri, so that Uri must be set
                // before capture starts; nothing happens without it or without a selected KYC
                // type.
                val imageUri = fragment.cameraImageUri
                if (imageUri != null && fragment.selectedKycType != null) {
                    val bitmap = fragment.loadBitmap(imageUri)
                    if (bitmap != null) {
                        val compressedUri = fragment.compressImage(bitmap)
                        if (compressedUri != null) {
                            fragment.kycImages[fragment.selectedKycType!!] = compressedUri
                            fragment.updateKycStatus(fragment.selectedKycType!!, "Captured (Click here to preview)")
                        } else {
                            Toast.makeText(
                                fragment.requireContext(), fragment.getString(R.string.failed_to_compress_image), Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
            2 -> if (result as Boolean) fragment.launchCamera() else Toast.makeText(
                fragment.requireContext(), fragment.getString(R.string.camera_permission_is_required), Toast.LENGTH_SHORT
            ).show()
            3 -> {
                val perms = result as Map<*, *>
                // An empty map counts as granted; otherwise every value must be true, so {a=true,
                // b=false} ends in the toast.
                val allGranted = perms.entries.isEmpty() || perms.all { it.value as Boolean }
                if (allGranted) fragment.launchCamera()
                else Toast.makeText(
                    fragment.requireContext(), fragment.getString(R.string.camera_and_storage_permissions_are_required), Toast.LENGTH_SHORT
                ).show()
            }
            else -> {
                val perms = result as Map<*, *>
                val allGranted = perms.entries.isEmpty() || perms.all { it.value as Boolean }
                if (allGranted) {
                    // The picker asks for any image MIME type, and its result goes through
                    // fragment.galleryLauncher.
                    val galleryIntent = Intent(Intent.ACTION_PICK).apply { type = "image/*" }
                    fragment.galleryLauncher.launch(galleryIntent)
                } else {
                    Toast.makeText(
                        fragment.requireContext(), fragment.getString(R.string.read_storage_permissions_are_required), Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}

/*
 * Receives results for EnachOnboadingActivity's KYC image flow, and mode fixes what T must be.
 * Mode 0 expects a Boolean camera result, mode 1 an ActivityResult from a picker, mode 2 a Boolean
 * answer to one permission, and any other mode a map from permission to granted. The image modes
 * load the bitmap, save it to the gallery, store the saved Uri in uploadedImageUris under
 * selectedKycType and refresh that preview. The permission modes launch the camera once access is
 * granted.
 */
package com.brivatro.retailer.ui

import android.app.Activity
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.qnextechnologies.retailer.R

class KycPermissionCallback<T>(
    private val activity: EnachOnboadingActivity,
    private val mode: Int,
) : ActivityResultCallback<T> {
    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(value: T) {
        when (mode) {
            0 -> {
                val success = value as Boolean
                // cameraImageUri and selectedKycType must be set before the camera is launched; if
                // either is null, the result is dropped with no message.
                val uri = activity.cameraImageUri ?: return
                val kycType = activity.selectedKycType ?: return
                if (success) {
                    val bitmap = activity.loadBitmap(uri)
                    // A null bitmap ends the flow silently; only a failed save shows the toast.
                    if (bitmap != null) {
                        val savedUri = activity.saveBitmapToGallery(bitmap)
                        if (savedUri != null) {
                            activity.uploadedImageUris[kycType] = savedUri
                            activity.setPreviewImage(kycType)
                        } else {
                            Toast.makeText(
                                activity,
                                activity.getString(R.string.failed_to_compress_image),
                                Toast.LENGTH_SHORT,
                            ).show()
                        }
                    }
                }
            }
            1 -> {
                val result = value as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    // A cancelled pick, or an OK result with no data Uri, does nothing.
                    val uri = result.data?.data ?: return
                    val bitmap = activity.loadBitmap(uri)
                    if (bitmap != null) {
                        val savedUri = activity.saveBitmapToGallery(bitmap)
                        // selectedKycType is read only after the image is saved. A missing type
                        // still writes the image to the gallery and then shows the same toast as a
                        // failed save.
                        val kycType = activity.selectedKycType
                        if (savedUri != null && kycType != null) {
                            activity.uploadedImageUris[kycType] = savedUri
                            activity.setPreviewImage(kycType)
                        } else {
                            Toast.makeText(
                                activity,
                                activity.getString(R.string.failed_to_compress_image),
                                Toast.LENGTH_SHORT,
                            ).show()
                        }
                    }
                }
            }
            2 -> {
                val granted = value as Boolean
                if (granted) {
                    activity.launchCamera()
                } else {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.camera_permission_is_required),
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            }
            else -> {
                val permissions = value as Map<String, Boolean>
                // An empty map counts as not granted, so the toast is shown.
                val allGranted = permissions.isNotEmpty() && permissions.entries.all { it.value }
                if (allGranted) {
                    activity.launchCamera()
                } else {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.camera_and_storage_permissions_are_required),
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            }
        }
    }
}

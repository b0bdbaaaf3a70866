/*
 * Receives results from several activity-result launchers for RegisterDeviceFragment, and the
 * action number fixed at construction says which result type to expect. Permission grants and
 * photo capture arrive as a Boolean, an image pick as an ActivityResult, a barcode scan as a
 * ScanIntentResult, and multi-permission requests as a map. Image results load a bitmap from a URI
 * and save it with saveBitmapToGallery. Only when the saved URI is non-null are selfieUri and
 * userAvatar updated. The action must match the contract of the launcher the callback is
 * registered with, or the cast in its branch throws ClassCastException.
 */
package com.brivatro.retailer.ui.fragment

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.journeyapps.barcodescanner.ScanIntentResult
import com.qnextechnologies.retailer.R

/**
 * The result is typed Any so that one class can serve every contract, with each branch casting to
 * its expected type.
 */
class RegisterDeviceCallback(val fragment: RegisterDeviceFragment, val action: Int) : ActivityResultCallback<Any> {

    override fun onActivityResult(result: Any) {
        when (action) {
            0 -> {
                if (result as Boolean) {
                    // Camera Permission Granted
                    fragment.captureKycPhoto()
                } else {
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.camera_permission_is_required), Toast.LENGTH_SHORT).show()
                }
            }

            // The captured image is read from fragment.photoUri. If photoUri is null or the bitmap
            // fails to load, the branch ends silently with no toast.
            1 -> {
                val isSuccess = result as Boolean
                if (isSuccess) {
                    fragment.photoUri?.let { uri ->
                        val bitmap = fragment.loadBitmapFromUri(uri)
                        bitmap?.let {

                            // selfieUri is replaced only after a successful save, so a failed save
                            // keeps the previous selfie and avatar.
                            val savedUri = fragment.saveBitmapToGallery(it)
                            if (savedUri != null) {
                                fragment.selfieUri = savedUri
                                fragment.binding.userAvatar.setImageBitmap(it)
                            } else {
                                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.failed_to_compress_image), Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }

            2 -> {
                val activityResult = result as ActivityResult
                // Any result code other than RESULT_OK, or a result with no data URI, is ignored
                // without feedback.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val uri = activityResult.data?.data
                    if (uri != null) {
                        // This local result shadows the callback parameter and holds the loaded
                        // bitmap, which may be null.
                        val result = fragment.loadBitmapFromUri(uri)
                        if (result != null) {
                            val savedUri  = fragment.saveBitmapToGallery(result)
                            if (savedUri != null) {
                                fragment.selfieUri = savedUri
                                fragment.binding.userAvatar.setImageBitmap(result)
                            } else {
                                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.failed_to_compress_image), Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }

            3 -> {
                // Barcode scanner result
                val intentResult = result as ScanIntentResult

                // Any exception while reading the scan or filling the field is caught and reported
                // with the invalid_barcode toast.
                try {
                    // Null contents means the scan returned no text, which is reported as a
                    // cancelled scan.
                    if (intentResult.contents != null) {
                        val scanResult = intentResult.contents
                        // isActive chooses the target field: true fills the first IMEI input and
                        // false fills the second.
                        if (fragment.isActive) {
                            fragment.binding.imei1Input.setText(scanResult)
                        } else {
                            fragment.binding.imei2Input.setText(scanResult)
                        }
                    } else {
                        Toast.makeText(fragment.requireActivity(), fragment.getString(R.string.scan_cancelled), Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(
                        fragment.requireActivity(),
                        fragment.getString(R.string.invalid_barcode),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }

            4 -> {
                // Camera & Storage Permission Result
                val permissions = result as Map<String, Boolean>
                // all returns true on an empty map, so an empty permission result counts as
                // granted and goes on to capture.
                val allGranted = permissions.all { it.value }
                if (allGranted) {
                    fragment.captureKycPhoto()
                } else {
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.getString(R.string.camera_and_storage_permissions_are_required),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }

            else -> {
                // Any action other than 0 to 4 expects the storage permission map. When every
                // entry is granted, an image picker is launched through documentLauncher.
                val permissions = result as Map<String, Boolean>
                val allGranted = permissions.all { it.value }
                if (!allGranted) {
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.getString(R.string.read_storage_permissions_are_required),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                } else {
                    val intent = Intent(Intent.ACTION_PICK).apply {
                        type = "image/*"
                    }
                    fragment.documentLauncher.launch(intent)
                }
            }
        }
    }
}

package com.brivatro.retailer.ui.fragment

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.fragment.app.Fragment
import com.brivatro.retailer.ui.LoginActivity
import com.brivatro.retailer.utils.UserPrefs
import com.qnextechnologies.retailer.R
import androidx.core.content.ContextCompat

/**
 * Handles taps in list and confirm dialogs, with mode naming the fragment the dialog belongs to.
 * The cast throws for any other fragment type.
 */
class DialogClickListener (
    private val fragment: Fragment,
    private val mode:Int
) : DialogInterface.OnClickListener
     {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            // which is the tapped item index and is used directly as the tab position.
            0 -> { DevicesFragment  .selectTab(fragment as DevicesFragment,which) }
            1 -> {
                val f = fragment as DocumentDetailsFragment
                when (which) {
                    0 -> {
                        // On API 29 and above only CAMERA is checked. Below it,
                        // WRITE_EXTERNAL_STORAGE must also be granted before the camera opens. A
                        // result of 0 means granted.
                        if (Build.VERSION.SDK_INT >= 29) {
                            if (ContextCompat.checkSelfPermission(
                                    f.requireActivity(),
                                    Manifest.permission.CAMERA
                                ) != 0
                            ) {
                                 // Without the permission the camera is not opened here; a request
                                 // is launched instead.
                                 f.galleryLauncher.launch(Manifest.permission.CAMERA)
                            } else {
                                 f.launchCamera()
                            }
                        } else if (ContextCompat.checkSelfPermission(
                                f.requireActivity(),
                                Manifest.permission.CAMERA
                            ) == 0 && ContextCompat.checkSelfPermission(
                                f.requireActivity(),
                                "android.permission.WRITE_EXTERNAL_STORAGE"
                            ) == 0
                        ) {
                             f.launchCamera()
                        } else {
                             // Both permissions are requested together, even when one is already
                             // granted.
                             f.permissionLauncher.launch(
                                arrayOf(
                                    Manifest.permission.CAMERA,
                                    "android.permission.WRITE_EXTERNAL_STORAGE"
                                ))
                        }
                    }
                    1 -> {
                        f.contentLauncher.launch(
                            Intent(Intent.ACTION_PICK).apply {
                                type = "image/*"
                            }
                        )
                    }
                }
            }
            // Same source choice as mode 1, using KycFragment's launchers.
            2 -> {
            val f = fragment as KycFragment
            when (which) {
                0 -> {
                    if (Build.VERSION.SDK_INT >= 29) {
                        if (ContextCompat.checkSelfPermission(
                                f.requireContext(),
                                Manifest.permission.CAMERA
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            f.cameraLauncher.launch(Manifest.permission.CAMERA)
                        } else {
                            f.launchCamera()
                        }
                    } else if (ContextCompat.checkSelfPermission(
                            f.requireContext(),
                            Manifest.permission.CAMERA
                        ) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(
                            f.requireContext(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        f.launchCamera()
                    } else {
                        f.permissionLauncher.launch(
                            arrayOf(
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ))
                    }
                }
                1 -> {
                    f.galleryLauncher.launch(
                        Intent(Intent.ACTION_PICK).apply {
                            setType("image/*")
                        }
                    )
                }
            }
            }
            3 -> {
                val f = fragment as ProfileFragment
                // Logout clears the login flag, the MPIN state and the access token before
                // LoginActivity starts. finish then removes this activity, so Back cannot return
                // to the profile.
                dialog?.dismiss()
                val prefs:UserPrefs = UserPrefs
                prefs.isLoggedIn = false
                prefs.mpinSetState = false
                prefs.USER_ACCESS_TOKEN = ""
                f.requireActivity().startActivity(Intent(f.requireActivity(), LoginActivity::class.java))
                f.requireActivity().finish()
            }
            // Same permission rules as above; a granted camera leads to captureKycPhoto.
            4 -> {
                val f = fragment as RegisterDeviceFragment
                when (which) {
                    0 -> {
                        if (Build.VERSION.SDK_INT >= 29) {
                            if (ContextCompat.checkSelfPermission(
                                    f.requireContext(),
                                    Manifest.permission.CAMERA
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                f.cameraLauncher.launch(Manifest.permission.CAMERA)
                            } else {
                                f.captureKycPhoto()
                            }
                        } else if (ContextCompat.checkSelfPermission(
                                f.requireContext(),
                                Manifest.permission.CAMERA
                            ) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(
                                f.requireContext(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            f.captureKycPhoto()
                        } else {
                            f.permissionLauncher.launch(arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        }
                    }
                    1 -> {
                        f.galleryLauncher.launch(
                            Intent(Intent.ACTION_PICK).apply {
                                type = "image/*"
                            }
                        )
                    }
                }
            }
            else -> {
                val f = fragment as TransactionFragment
                // Index 0 filters credit and 1 filters debit. Any other index changes neither the
                // filter nor the label.
                when (which) {
                    0 -> {
                        f.enachAdapter?.filterByType(0)
                        f.binding.tvTransactionType.text = f.getString(R.string.credit)
                    }
                    1 -> {
                        f.enachAdapter?.filterByType(1)
                        f.binding.tvTransactionType.text = f.getString(R.string.debit)
                    }
                }
            }
        }
    }

}

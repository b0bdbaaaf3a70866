/*
 * Dispatches clicks on RegisterDeviceFragment's controls by executorType. Some types call
 * companion functions or fragment methods directly, while others first open a dialog whose choice
 * is written back into the fragment. Type 2 collects a drawn signature, type 3 offers key options
 * filtered by the fragment's type and setting flags, type 6 picks Camera or Gallery before
 * imagePick, and type 7 sets a device type label. Types 4 and 5 differ only in the isActive value
 * they set before launching the barcode scanner. Any unlisted type submits the registration.
 */
package com.brivatro.retailer.ui.fragment

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.Toast
import com.brivatro.retailer.utils.DrawingViewUtils
import com.qnextechnologies.retailer.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class RegisterDeviceClickListener(val fragment: RegisterDeviceFragment, val executorType: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (executorType) {
            0 -> {
                RegisterDeviceFragment.checkInternetForCountryCode(fragment)

            }

            1 -> {
                RegisterDeviceFragment.fetchBrandList(fragment)
            }

            2 -> {
                val context = fragment.requireActivity()
                val inflater = LayoutInflater.from(context)
                // The layout is inflated with a null parent because the view is handed to the
                // dialog through setView.
                val dialogView = inflater.inflate(R.layout.dialog_signature_pad, null)

                // The dialog is created before the button listeners are set, so the success
                // callback below can dismiss it.
                val dialog = AlertDialog.Builder(context)
                    .setView(dialogView)
                    .setCancelable(true)
                    .create()

                val drawingView = dialogView.findViewById<DrawingViewUtils>(R.id.main_drawing_view)
                val btnClear = dialogView.findViewById<Button>(R.id.btnClearSignature)
                val btnSubmit = dialogView.findViewById<Button>(R.id.btnSubmitSignature)

                btnClear.setOnClickListener {
                    // Clearing only resets the drawing; the dialog and any earlier signPath stay
                    // as they are.
                    drawingView.clearBitmap()
                }

                btnSubmit.setOnClickListener {
                    val signatureBitmap = drawingView.getSignatureBitmap()
                    // When getSignatureBitmap returns null, a toast asks for a signature and the
                    // dialog stays open.
                    if (signatureBitmap != null) {
                        // The first callback stores its value in signPath, sets the tick icon if
                        // isSignVerify is non-null, and closes the dialog. The second shows its
                        // text as a toast and leaves the dialog open.
                        convertImageToBase64(
                            signatureBitmap,
                            {
                                fragment.signPath = it
                                fragment.isSignVerify?.setImageResource(R.drawable.tick__1_)
                                dialog.dismiss()
                            },
                            {
                                Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
                            }
                        )
                    } else {
                        Toast.makeText(context, "Please draw a signature", Toast.LENGTH_SHORT).show()
                    }
                }

                dialog.show()
            }

            3 -> {
                val setting = fragment.setting
                // When setting is null, the click does nothing.
                if (setting != null) {

                    val displayNames = mutableListOf<String>()
                    // The map is keyed by display name. If two enabled options share a name, the
                    // later type replaces the earlier one, and both list entries resolve to it.
                    val nameToTypeMap = mutableMapOf<String, String>()
                    // For type "5", only the sixth and eighth options are offered, mapped to key
                    // types "8" and "10". Otherwise options one, two and three map to "1", "2" and
                    // "5".
                    if (fragment.type == "5") {
                        if (setting.rootSixEnable == "1" && !setting.rootSixName.isNullOrEmpty()) {
                            displayNames.add(setting.rootSixName)
                            nameToTypeMap[setting.rootSixName] = "8"
                        }

                        if (setting.rootEightEnable == "1" && !setting.rootEightName.isNullOrEmpty()) {
                            displayNames.add(setting.rootEightName)
                            nameToTypeMap[setting.rootEightName] = "10"
                        }
                    } else {
                        if (setting.rootOneEnable == "1" && !setting.rootOneName.isNullOrEmpty()) {
                            displayNames.add(setting.rootOneName)
                            nameToTypeMap[setting.rootOneName] = "1"
                        }

                        if (setting.rootTwoEnable == "1" && !setting.rootTwoName.isNullOrEmpty()) {
                            displayNames.add(setting.rootTwoName)
                            nameToTypeMap[setting.rootTwoName] = "2"
                        }

                        // The enable check here reads liteEnable, while the label comes from
                        // rootThreeName.
                        if (setting.liteEnable == "1" && !setting.rootThreeName.isNullOrEmpty()) {
                            displayNames.add(setting.rootThreeName)
                            nameToTypeMap[setting.rootThreeName] = "5"
                        }
                    }

                    // If no option passes its enable flag and has a non-empty name, a toast
                    // replaces the dialog.
                    if (displayNames.isNotEmpty()) {
                        MaterialAlertDialogBuilder(fragment.requireContext()).apply {
                            // dialog title
                            setTitle(fragment.getString(R.string.select_key))
                            // which indexes displayNames, so the map lookup uses the same name
                            // that is written into the key field.
                            setItems(displayNames.toTypedArray()) { _, which ->
                                fragment.binding.keyTypeInput.setText(displayNames[which])
                                fragment.keyName = nameToTypeMap[displayNames[which]]
                                // rootCall runs after keyName is assigned, so it sees the newly
                                // chosen key type.
                                fragment.rootCall()
                            }
                            // Cancel passes a null listener, so it only closes the dialog and
                            // leaves keyName unchanged.
                            setNegativeButton(fragment.getString(R.string.cancel), null)
                            show()
                        }
                    } else {
                        Toast.makeText(
                            fragment.requireContext(),
                            fragment.getString(R.string.no_options_available),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            4 -> {
                // Types 4 and 5 differ only in this flag, which must be set before
                // launchBarcodeScanner runs.
                fragment.isActive = true
                fragment.launchBarcodeScanner()
            }

            5 -> {
                fragment.isActive = false
                fragment.launchBarcodeScanner()
            }

            6 -> {
                val options = arrayOf("Camera", "Gallery")
                AlertDialog.Builder(fragment.requireContext())
                    .setTitle(fragment.getString(R.string.choose_option))
                    .setItems(options) { _, which ->
                        if (which == 0) fragment.pickerType = "Camera"
                        else fragment.pickerType = "Gallery"
                        // pickerType is set before imagePick is called. Index 0 maps to "Camera"
                        // and any other index to "Gallery".
                        fragment.imagePick()
                    }.show()
            }

            7 -> {
                // The chosen label text itself is written into the device type field.
                val durationOptions = arrayOf("Old","New","Google TV")

                // Choosing an item only writes its label into typeInput; nothing else in the
                // fragment changes here.
                AlertDialog.Builder(fragment.requireActivity())
                    .setTitle("Select Device Type")
                    .setItems(durationOptions) { _, which ->
                        val selected = durationOptions[which]
                        fragment.binding.typeInput.setText(selected)
                    }
                    .show()
            }

            else -> {
                // Every executorType from 8 upward, and any negative value, ends here.
                RegisterDeviceFragment.submitRegistration(fragment)
            }
        }

    }
}

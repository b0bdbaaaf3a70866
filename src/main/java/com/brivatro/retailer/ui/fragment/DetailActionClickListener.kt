/*
 * Routes clicks from many screens through one View.OnClickListener: the constructor's mode picks a
 * branch, and that branch casts source and extra to the types it expects before acting on them.
 * Branches dismiss dialogs, push fragments into the activity's frameContainer, write an image to
 * shared storage, copy text to the clipboard, start view intents, or pass a clicked item to an
 * adapter callback. The casts are unchecked, so each caller must pair a mode with matching source
 * and extra objects or onClick throws ClassCastException. Any mode outside 0 to 13 falls through
 * to the mandate branch.
 */
package com.brivatro.retailer.ui.fragment

import app.adapter.BrandAdapter
import app.adapter.CountryAdapter
import app.adapter.DeviceListAdapter
import app.adapter.InstallmentAdapter
import app.adapter.InsurancePlanAdapter
import app.adapter.MandateAdapter
import app.adapter.TransactionAdapter
import android.app.AlertDialog
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import com.brivatro.retailer.utils.CommonUtils
import com.qnextechnologies.retailer.R

/**
 * All three values are fixed for the life of the listener, so one instance always takes the same
 * branch; a different action needs a new listener.
 */
class DetailActionClickListener(
    private val mode: Int,
    private val source: Any,
    private val extra: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> { // CreateEnachFragment dialog: go back, or on to signature or KYC
                 val bottomSheetDialog = source as android.app.Dialog
                 val fragment = extra as com.brivatro.retailer.ui.fragment.CreateEnachFragment
                 // The dialog is dismissed first so it is gone before any navigation, including
                 // the early return just below.
                 bottomSheetDialog.dismiss()

                 // When the flow started from device details, the click only goes back to the
                 // previous screen and skips both signature and KYC.
                 if (fragment.fromDeviceDetail) {
                     fragment.requireActivity().onBackPressed()
                     return
                 }

                 val did = fragment.deviceId
                 // If charges are not yet deducted, the user goes to the signature step, with a
                 // null device id, IMEI or name passed as an empty string; otherwise KYC receives
                 // the device id as it is, which may be null.
                 if (!fragment.chargesDeducted) {
                      val imei = fragment.imie
                      val fullName = fragment.name
                      val addSignature = com.brivatro.retailer.ui.fragment.AddSignatureFragment(did.orEmpty(), imei.orEmpty(), fullName.orEmpty(), false)
                      CommonUtils.showFragmentInContainer(addSignature, fragment.requireActivity().supportFragmentManager, "addSignatureFragment", fragment.requireActivity().findViewById(R.id.frameContainer))
                 } else {
                      val kycFragment = com.brivatro.retailer.ui.fragment.KycFragment(did, false)
                      CommonUtils.showFragmentInContainer(kycFragment, fragment.requireActivity().supportFragmentManager, "kycFragment", fragment.requireActivity().findViewById(R.id.frameContainer))
                 }
            }
            1 -> { // DeviceDetailsFragment: open e-NACH creation for the device's EMI
                 val imeiStatusResponse = source as com.brivatro.retailer.data.model.DeviceDetailsResponse
                 val fragment = extra as com.brivatro.retailer.ui.fragment.DeviceDetailsFragment
                 val data = imeiStatusResponse.data
                 // The click acts only when the response has EMI details with an amount and the
                 // device status string is "1" or "2"; any other status, or missing data, makes
                 // the click do nothing.
                 if (data?.customer_emi_detail != null && data.customer_emi_detail!!.customer_emi_amount != null && (data.deviceStatus == "1" || data.deviceStatus == "2")) {
                      val emiAmounts = data.customer_emi_detail!!.customer_emi_amount!!
                      // The customer fields come from the fragment's deviceItem, not from the
                      // response; a null IMEI, name, email or phone becomes an empty string.
                      val deviceId = fragment.deviceItem.deviceId.toString()
                      val imei = fragment.deviceItem.imei_no1?.toString() ?: ""
                      val cName = fragment.deviceItem.userName ?: ""
                      val cEmail = fragment.deviceItem.userEmail ?: ""
                      val cPhone = fragment.deviceItem.phoneNumber ?: ""
                      val createEnach = com.brivatro.retailer.ui.fragment.CreateEnachFragment(
                           deviceId, imei, cName, cEmail, cPhone, true, "false", emiAmounts, false
                      )
                      CommonUtils.showFragmentInContainer(createEnach, fragment.requireActivity().supportFragmentManager, "createEnachFragment", fragment.requireActivity().findViewById(R.id.frameContainer))
                 }
            }
            2 -> { // An image preview (device details or the devices list): save the shown image to the gallery
                 val cnicImage = source as ImageView
                 // The shown image must be a BitmapDrawable; this cast runs before the try below,
                 // so a failure here does not produce the failure toast.
                 val bitmapDrawable = cnicImage.drawable as BitmapDrawable
                 val bitmap = bitmapDrawable.bitmap
                 val context = extra as android.content.Context

                 // The millisecond timestamp gives each save a distinct name; the MediaStore path
                 // relies on the MIME type for the format, while the older path adds ".jpg"
                 // itself.
                 val fileName = "Downloaded_Image_${System.currentTimeMillis()}"
                 try {
                      // From Android 10 (Q), the image is inserted through MediaStore with a
                      // relative path under Pictures and no direct file access; earlier versions
                      // write a file into the public Pictures folder and create the subfolder if
                      // it is missing.
                      val outputStream: java.io.OutputStream? = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                          val values = android.content.ContentValues().apply {
                              put(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                              put(android.provider.MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                              put(android.provider.MediaStore.MediaColumns.RELATIVE_PATH, android.os.Environment.DIRECTORY_PICTURES + "/MyAppImages")
                          }
                          // insert can return null; the !! on the next line then throws, and the
                          // catch shows the failure toast.
                          val uri = context.contentResolver.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                          context.contentResolver.openOutputStream(uri!!)
                      } else {
                          val imagesDir = java.io.File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES).toString() + "/MyAppImages")
                          if (!imagesDir.exists()) imagesDir.mkdirs()
                          java.io.FileOutputStream(java.io.File(imagesDir, "$fileName.jpg"))
                      }
                      // The inner finally closes the stream even if compress or flush throws, and
                      // the exception still reaches the outer catch.
                      try {
                          if (outputStream != null) {
                              // Quality 100 is the highest JPEG setting; the success toast below
                              // shows whenever no exception was thrown, whatever compress returns.
                              bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, outputStream)
                          }
                          outputStream?.flush()
                      } finally {
                          outputStream?.close()
                      }
                      android.widget.Toast.makeText(context, "Image saved to Gallery", android.widget.Toast.LENGTH_SHORT).show()
                 } catch (ex: Exception) {
                      ex.printStackTrace()
                      android.widget.Toast.makeText(context, "Failed to save image", android.widget.Toast.LENGTH_SHORT).show()
                 }
            }
            3 -> { // Finish the timer and close the dialog
                 val timerHelper = source as com.brivatro.retailer.ui.fragment.CountdownTimerHelper
                 val alertDialog = extra as AlertDialog
                 // The helper's finish handling runs right away instead of waiting for the
                 // countdown, and the dialog closes after it.
                 timerHelper.onFinish()
                 alertDialog.dismiss()
            }
            4 -> { // DeviceDetailsFragment: copy the web password
                 val fragment = source as com.brivatro.retailer.ui.fragment.DeviceDetailsFragment
                 val finalPassword = extra as String
                 val clipboard = fragment.requireActivity().getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
                 // "Web Password" is only the clip's label; the clip text is the password itself.
                 val clip = android.content.ClipData.newPlainText("Web Password", finalPassword)
                 clipboard.setPrimaryClip(clip)
                 android.widget.Toast.makeText(fragment.requireActivity(), "Password copied!", android.widget.Toast.LENGTH_SHORT).show()
            }
            5 -> { // Open the location in Google Maps
                 val location = source as com.brivatro.retailer.data.model.LocationItem
                 val context = extra as androidx.fragment.app.FragmentActivity
                 // The address is URL-encoded into the q parameter so that spaces, commas or
                 // ampersands in it do not split the geo: URI.
                 val uri = android.net.Uri.parse("geo:${location.latitude},${location.longitude}?q=${android.net.Uri.encode(location.address)}")
                 val mapIntent = android.content.Intent(android.content.Intent.ACTION_VIEW, uri)
                 // Setting the package limits the intent to that one maps app; if that app is
                 // missing, startActivity throws ActivityNotFoundException.
                 mapIntent.setPackage("com.google.android.apps.maps")
                 context.startActivity(mapIntent)
            }
            6 -> { // DocumentDetailsFragment: close the dialog and open the profile
                 val success = source as android.app.Dialog
                 val fragment = extra as com.brivatro.retailer.ui.fragment.DocumentDetailsFragment
                 success.dismiss()
                 fragment.requireActivity().supportFragmentManager.popBackStack()
                 CommonUtils.showFragmentInContainer(com.brivatro.retailer.ui.fragment.ProfileFragment(), fragment.requireActivity().supportFragmentManager, "profileFragment", fragment.requireActivity().findViewById(R.id.frameContainer))
            }
            7 -> { // Close the dialog and run the callback
                 val alertDialog = source as AlertDialog
                 val onOkClick = extra as () -> Unit
                 // The dialog is dismissed before the callback runs, so the callback can open
                 // another dialog.
                 alertDialog.dismiss()
                 onOkClick.invoke()
            }
            8 -> { // BrandAdapter clicks
                 val adapter = source as BrandAdapter
                 val holder = extra as BrandAdapter.BrandViewHolder
                 val clickTarget = BrandAdapter.DEFAULT_INDEX
                 // adapterPosition is read at click time, so the item comes from the current,
                 // possibly filtered, items list; a holder that is no longer bound gives
                 // NO_POSITION (-1), and indexing with it throws.
                 adapter.clickCallback.invoke(adapter.items[holder.adapterPosition])
            }
            9 -> { // CountryAdapter clicks
                 val adapter = source as CountryAdapter
                 val holder = extra as CountryAdapter.CountryViewHolder
                 val clickTarget = CountryAdapter.DEFAULT_INDEX
                 // This uses the same position lookup as the brand branch, against the country
                 // adapter's items.
                 adapter.clickCallback.invoke(adapter.items[holder.adapterPosition])
            }
            10 -> { // DeviceListAdapter clicks
                 val adapter = source as DeviceListAdapter
                 val holder = extra as com.brivatro.retailer.data.model.DeviceItem
                 // The device itself arrives as extra, so there is no position lookup; the
                 // adapter's onClickItem must be a DevicesFragment for this cast to succeed.
                 val clickedDevice = holder
                 (adapter.onClickItem as com.brivatro.retailer.ui.fragment.DevicesFragment).openDeviceDetails(clickedDevice)
            }
            11 -> { // TransactionAdapter clicks
                 val adapter = source as TransactionAdapter
                 val holder = extra as com.brivatro.retailer.data.model.TransactionHistory
                 // The transaction comes straight from extra, so the listener receives the object
                 // bound to the row, not one looked up by position.
                 val clickedTransaction = holder
                 // The whole transaction reaches the delete listener.
                 adapter.onDeleteTrx.invoke(clickedTransaction)
            }
            12 -> { // InstallmentAdapter clicks
                 val adapter = source as InstallmentAdapter
                 val holder = extra as com.brivatro.retailer.data.model.InstallmentOption
                 val clickItem = holder
                 adapter.onSelected.invoke(clickItem)
            }
            13 -> { // InsurancePlanAdapter: open the plan link
                 val plan = source as com.brivatro.retailer.data.model.InsurancePlan
                 val adapter = extra as InsurancePlanAdapter
                 val browserIntent = android.content.Intent(android.content.Intent.ACTION_VIEW)
                 // No package is set, so any app that handles the URI's scheme can open it, for
                 // example a browser for an http link.
                 browserIntent.data = android.net.Uri.parse(plan.plan_url)
                 adapter.context.startActivity(browserIntent)
            }
            else -> { // MandateAdapter clicks
                 // Every mode without its own branch ends up here, so source must be a
                 // MandateAdapter and extra a Mandate.
                 val adapter = source as MandateAdapter
                 val holder = extra as com.brivatro.retailer.data.model.Mandate
                 adapter.onViewMoreClick.invoke(holder)
            }
        }
    }
}

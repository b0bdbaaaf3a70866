/*
 * Loads the customer photo and signature as bitmaps in parallel, decodes the bundled logo, and
 * passes all three to AgreementActivity.createAgreementPdf. generatePdfTask starts both downloads
 * with async in the caller's scope and decodes the logo while they run. It waits for both, then
 * dismisses the progress dialog in every outcome. The download helpers return null for a blank
 * file name, and loadBitmapFromUrl returns null on any failure, so a missing image leaves an empty
 * spot in the PDF instead of stopping it.
 */
package com.brivatro.retailer.ui

import api.backendUrl
import android.app.ProgressDialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.brivatro.retailer.data.model.DeviceItem
import com.qnextechnologies.retailer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.generatePdfTask(activity: AgreementActivity, data : DeviceItem, progressDialog:ProgressDialog) {

    try {
        val url = "${backendUrl()}upload"

        // The two downloads run at the same time, and await below waits for both before the PDF is
        // built.
        val userJob = async {
            userJobTask(data,activity,url)
        }

        val signatureJob = async {
            signatureJobTask(data,activity,url)
        }

        val logo = BitmapFactory.decodeResource(
            activity.resources,
            R.drawable.logo
        )

        val userbitmap = userJob.await()
        val signaturebitmap = signatureJob.await()

        AgreementActivity.createAgreementPdf(activity, data, logo, userbitmap, signaturebitmap)

    } catch (e: Exception) {
        Toast.makeText(
            activity,
            "Failed to load images: ${e.message}",
            Toast.LENGTH_LONG
        ).show()
    } finally {
        progressDialog.dismiss()
    }
}

suspend fun userJobTask(data:DeviceItem,context:AgreementActivity,url:String) : Bitmap?{
    if (data.customerSelfi.isNullOrBlank()) return null
    val userUrl = "$url/customer_emi_details/${data.customerSelfi}"
    return loadBitmapFromUrl(context,userUrl)
}

suspend fun signatureJobTask(data:DeviceItem,context:AgreementActivity,url: String) : Bitmap?{
    // A null signature, or one whose string form is blank, returns null before any request is
    // made.
    if (data.customerSignature == null || data.customerSignature.toString().isBlank()) return null
    val url = "$url/customerSignature/${data.customerSignature}"
    return loadBitmapFromUrl(context,url)
}

suspend fun loadBitmapFromUrl(context: AgreementActivity, url: String): Bitmap? {
    return withContext(Dispatchers.IO) {
        try {
            if (url.isBlank() || url == "null") {
                null
            } else {
                val futureTarget = Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .placeholder(R.drawable.ic_profile)
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                try {
                    // get() blocks until Glide finishes, which is why this runs on the IO
                    // dispatcher.
                    val bitmap = futureTarget.get()
                    // The copy is taken before clear() hands Glide's bitmap back to its pool; when
                    // config is null, ARGB_8888 is used.
                    bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false)
                } finally {
                    Glide.with(context).clear(futureTarget)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}

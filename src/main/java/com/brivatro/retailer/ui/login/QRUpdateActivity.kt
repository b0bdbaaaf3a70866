/*
 * Lets the user change the payment UPI ID or the payment QR image. onCreate reads the current QR
 * file name and UPI ID from the intent, loads the existing QR from the backend into the preview
 * with Glide, and wires the buttons. The UPI button sends only the UPI text, and the upload button
 * sends only a downscaled JPEG of the picked image; both go through uploadQr with the other
 * argument null. Two view-model streams then drive the loading dialog and the result toasts.
 */
package com.brivatro.retailer.ui.login

import api.backendUrl
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.sun.security.pkcs.ResultBinder
import android.widget.Toast
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import coil.load
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.brivatro.retailer.ui.BaseThemeActivity
import com.brivatro.retailer.ui.RetailerViewModelFactory
import com.brivatro.retailer.ui.fragment.ImageLoadCallback
import com.brivatro.retailer.utils.CommonUtils
import com.brivatro.retailer.viewmodel.UpdateQrViewModel
import com.qnextechnologies.retailer.R
import app.ui.ActivityQrUpdateBinding
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.FileOutputStream

class QRUpdateActivity : BaseThemeActivity() {

    companion object {
        /**
         * Upper bound, in pixels, for the longer side of the bitmap before upload.
         */
        private const val MAX_BITMAP_SIZE = 800
    }

    // View
    lateinit var binding: ActivityQrUpdateBinding

    /**
     * A null or empty value after onCreate means no existing QR is loaded into the preview.
     */
    private var retailerQrImage: String? = ""

    // ViewModel
    private val qrUpdateViewModel by viewModels<UpdateQrViewModel> {
        // viewModels creates the view model lazily with this factory on first access and keeps it
        // across configuration changes.
        RetailerViewModelFactory()
    }

    /**
     * Only the picker callback sets this; while it is null, the upload button shows a toast
     * instead of sending.
     */
    var selectedImageUri: Uri? = null

    // Image picker launcher
    private val pickImage = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        uri?.let {
            // uri is null when the picker is cancelled, so the earlier selection and preview are
            // kept.
            selectedImageUri = it
            binding.imagePreview.load(it) // Coil image loader
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQrUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        retailerQrImage = intent.getStringExtra("retailerQRimg")

        intent.getStringExtra("UpiId")?.let { upId ->
            binding.etUpId.setText(upId)
        }

        binding.titleTextView.setOnClickListener {
            finish()
        }

        if (!retailerQrImage.isNullOrEmpty()) {
            // The file name is appended to backendUrl() followed by upload/paymentQRCode/, with no
            // separator added after backendUrl().
            val imageUrl = "${backendUrl()}upload/paymentQRCode/" + retailerQrImage
            binding.loader.show()
            Glide.with(this).load(imageUrl).listener(object : RequestListener<Drawable?> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Both listener callbacks hand the outcome to a new ImageLoadCallback built
                    // with this activity and 1.
                    ImageLoadCallback(this@QRUpdateActivity, 1).onLoadFailed(e)
                    // Returning false lets Glide still hand the result to the target, so the image
                    // or error state is shown once the loader hides.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable?>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    ImageLoadCallback(this@QRUpdateActivity, 1).onResourceReady(resource)
                    return false
                }
            }).into(binding.imagePreview)
        }

        binding.selectImageButton.setOnClickListener {
            // ImageOnly limits the picker to images, and the chosen uri arrives in the pickImage
            // callback.
            pickImage.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }

        binding.btnUpdateUpi.setOnClickListener {

            // Blank text sends nothing and shows no message.
            if (!ResultBinder.textOf(binding.etUpId).isNullOrEmpty()) {
                val upiIdString = ResultBinder.textOf(binding.etUpId)

                // The UPI ID goes as a text/plain body with a null image part, so this request
                // carries no QR image.
                qrUpdateViewModel.uploadQr(
                    upiIdString.toRequestBody("text/plain".toMediaTypeOrNull()), null
                )
            }
        }

        binding.uploadButton.setOnClickListener {


                if (selectedImageUri != null) {
                    // The full-size image is decoded into memory before it is scaled down.
                    val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, selectedImageUri)
                    // The longer side is capped and the aspect kept, so 1200x600 becomes 800x400
                    // and 500x300 is left unchanged.
                    val scale = minOf(1f, MAX_BITMAP_SIZE.toFloat() / maxOf(bitmap.width, bitmap.height))
                    // toInt truncates, so a 1000x333 image scaled by 0.8 becomes 800x266 rather
                    // than 800x267.
                    val resizedBitmap = Bitmap.createScaledBitmap(
                        bitmap,
                        (bitmap.width * scale).toInt(),
                        (bitmap.height * scale).toInt(),
                        true
                    )
                    // The timestamp gives each upload its own cache file, so a later upload does
                    // not overwrite an earlier one.
                    val imageFile = File(cacheDir, "Qr_${System.currentTimeMillis()}.jpg")
                    val outputStream = FileOutputStream(imageFile)

                    // JPEG at quality 80 makes the file smaller than the decoded bitmap.
                    resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)
                    outputStream.flush()
                    outputStream.close()

                    val requestFile = imageFile.asRequestBody("image/jpeg".toMediaTypeOrNull())
                    // The image is sent under the form field paymentQRCode, with the cache file's
                    // name as its file name.
                    val multipartBody = MultipartBody.Part.createFormData(
                        "paymentQRCode",
                        imageFile.name,
                        requestFile
                    )

                    // The text argument is null, so this request carries only the image.
                    qrUpdateViewModel.uploadQr(null, multipartBody)
                } else {
                    Toast.makeText(
                        this@QRUpdateActivity,
                        getString(R.string.please_select_an_image),
                        Toast.LENGTH_SHORT
                    ).show()
                }

        }

        // True shows the loading dialog and false dismisses it, the same pattern
        // NotificationSupportObserver uses for type 0.
        qrUpdateViewModel.uploadQrRequest.observe(this) { isUpdating ->
            if (isUpdating) {
                CommonUtils.showLoadingDialog(this)
            } else {
                CommonUtils.activeDialog?.dismiss()
            }
        }
        qrUpdateViewModel.updateQr.observe(this) { result ->
            result?.getContentIfNotHandled()?.let {
                if (it.isSuccess) {
                    val response = it.getOrNull()
                    // A successful call with a null response or a false status still shows the
                    // failure message.
                    if (response?.status == true) {
                        Toast.makeText(
                            this, getString(R.string.payment_qr_updated__), Toast.LENGTH_SHORT
                        ).show()

                    } else {
                        Toast.makeText(
                            this, getString(R.string.can_not_upload_qr), Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                // A failed Result shows its localized message, or a generic message when that is
                // null.
                it.exceptionOrNull()?.let { ex ->
                    Toast.makeText(
                        this, ex.localizedMessage ?: getString(R.string.something_went_wrong),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}

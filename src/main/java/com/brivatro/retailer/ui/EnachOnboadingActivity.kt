package com.brivatro.retailer.ui

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.brivatro.retailer.utils.UserPrefs
import com.brivatro.retailer.viewmodel.EnachOnboardingViewModel
import com.qnextechnologies.retailer.R
import app.ui.EnachOnboardingBinding
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.FileOutputStream

class EnachOnboadingActivity : BaseActivity() {

    private val enachOnboadingViewModel: EnachOnboardingViewModel by viewModels {
        RetailerViewModelFactory()
    }
    private lateinit var binding: EnachOnboardingBinding

    /**
     * All supported KYC document types.
     * The lowercase name of each type is used as the upload field name.
     */
    enum class KycType {
        RETAILER_IMAGE, ADHAAR_FRONT, ADHAAR_BACK, PAN_FRONT, PAN_BACK, GSTIN_DOC, CHECK_DOC
    }

    /** Currently selected KYC type for image capture/selection */
    var selectedKycType: KycType? = null

    /** Temporary URI used by the TakePicture() camera launcher */
    var cameraImageUri: Uri? = null

    /** Stores the final selected/captured URIs for each KYC type */
    val uploadedImageUris = mutableMapOf<KycType, Uri>()

    /**
     * The launchers are property initializers, so they register during construction. That is
     * before the activity reaches STARTED, which registerForActivityResult requires.
     */
    // The camera permission (the camera alone from Android 10)
    val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), KycPermissionCallback(this, 2))

    // The photo is saved again as a scaled copy, which is stored under the document type.
    private val takePictureLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture(), KycPermissionCallback(this, 0))

    // The camera and storage permissions before Android 10
    val pickDocumentLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), KycPermissionCallback(this, 3))

    /** Launcher for selecting images from Gallery */
    val pickMediaLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), KycPermissionCallback(this, 1))

    /**
     * Lets the user choose between camera and gallery for the given KYC type.
     */
    fun showImageSourceDialog(kycType: KycType) {
        selectedKycType = kycType
        // 0 is the camera (after its permission check), 1 the gallery.
        val options = arrayOf("Camera", "Gallery")
        AlertDialog.Builder(this).setTitle(getString(R.string.choose_option))
            .setItems(options, ConfirmDialogClickListener(this, 0)).show()
    }

    /** Picks the document's image from the gallery. */
    fun selectKycDocument(kycType: KycType) {
        selectedKycType = kycType
        pickMediaLauncher.launch(Intent(Intent.ACTION_PICK).setType("image/*"))
    }

    /** Takes the document's photo, once the camera permission is granted. */
    fun captureKycDocument(kycType: KycType) {
        selectedKycType = kycType
        ConfirmDialogClickListener(this, 0).onClick(null, 0)
    }

    fun launchCamera() {
        // The camera writes into a file in the app's own cache, which other apps can't read.
        val file = File(cacheDir, "kyc_${System.currentTimeMillis()}.jpg")
        cameraImageUri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
        cameraImageUri?.let {
            takePictureLauncher.launch(it)
        }
    }

    /**
     * Copies the content at a URI into a cache file and wraps it in a MultipartBody part.
     * The caller builds the field name by lowercasing KycType.name, e.g. "adhaar_front".
     */
    fun createImagePart(uri: Uri?, paramName: String): MultipartBody.Part? {
        if (uri == null) return null
        // The content is copied to a plain File in cacheDir because asRequestBody reads from a
        // File, not from a content URI. Each call gets its own uniquely named file, as in
        // "Enach_1234567890.jpg", so parts built together never share a file.
        val file = File.createTempFile("Enach_", ".jpg", cacheDir)
        // If the resolver returns no stream, copyTo is skipped but outputStream has already
        // created the file. The part is then built from an empty file.
        contentResolver.openInputStream(uri).use { input ->
            file.outputStream().use { output ->
                input?.copyTo(output)
            }
        }
        val requestFile = file.asRequestBody("image/*".toMediaTypeOrNull())
        return MultipartBody.Part.createFormData(paramName, file.name, requestFile)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = EnachOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // ---------------- Click listeners ----------------
        binding.rlUploadRetailerImage.setOnClickListener { showImageSourceDialog(KycType.RETAILER_IMAGE) }
        binding.rlUploadAadharFront.setOnClickListener { showImageSourceDialog(KycType.ADHAAR_FRONT) }
        binding.rlUploadAadharBack.setOnClickListener { showImageSourceDialog(KycType.ADHAAR_BACK) }
        binding.rlUploadPan.setOnClickListener { showImageSourceDialog(KycType.PAN_FRONT) }
        binding.rlUploadPanBack.setOnClickListener { showImageSourceDialog(KycType.PAN_BACK) }
        binding.rlUploadGstDoc.setOnClickListener { showImageSourceDialog(KycType.GSTIN_DOC) }
        binding.rlUploadCancelCheque.setOnClickListener { showImageSourceDialog(KycType.CHECK_DOC) }

        // ---------------- Image preview click listeners ----------------
        binding.ivRetailerImagePreview.setOnClickListener { showImagePreview(KycType.RETAILER_IMAGE) }
        binding.ivAadhaarBackPreview.setOnClickListener { showImagePreview(KycType.ADHAAR_BACK) }
        binding.ivAadharFrontPreview.setOnClickListener { showImagePreview(KycType.ADHAAR_FRONT) }
        binding.ivPanFrontPreview.setOnClickListener { showImagePreview(KycType.PAN_FRONT) }
        binding.ivPanBackPreview.setOnClickListener { showImagePreview(KycType.PAN_BACK) }
        binding.ivGstPreview.setOnClickListener { showImagePreview(KycType.GSTIN_DOC) }
        binding.ivChequePreview.setOnClickListener { showImagePreview(KycType.CHECK_DOC) }

        // Save button
        binding.fabSubmit.setOnClickListener(KycClickListener(this, 14))

        // ---------------- Observer ----------------

        enachOnboadingViewModel.enachStatus.observe(this, FunctionObserver(EnachSubmitHandler(this, 0)))
        // A submitted KYC closes the form; a refusal is shown.
        enachOnboadingViewModel.uploadEnachKyc.observe(this, FunctionObserver(EnachSubmitHandler(this, 1)))
    }

    fun onSubmitClick() {
        // These checks run in a fixed order and stop at the first gap, so that order decides
        // which toast shows. Images are judged by whether the preview holds a drawable, not by
        // uploadedImageUris. The GST number and GST document are not checked, so they may go
        // out empty or null.
        if (binding.ivRetailerImagePreview.drawable == null) {
            Toast.makeText(
                this,
                getString(R.string.please_upload_retailer_photo__),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (binding.edtAadhar.text.isNullOrBlank()) {
            Toast.makeText(
                this,
                getString(R.string.please_enter_aadhaar_no__),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (binding.ivAadharFrontPreview.drawable == null) {
            Toast.makeText(
                this,
                getString(R.string.please_upload_aadhaar_front__),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (binding.ivAadhaarBackPreview.drawable == null) {
            Toast.makeText(
                this,
                getString(R.string.please_upload_aadhaar_back__),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (binding.edtPan.text.isNullOrBlank()) {
            Toast.makeText(
                this,
                getString(R.string.please_enter_pan_no__),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (binding.ivPanFrontPreview.drawable == null) {
            Toast.makeText(
                this,
                getString(R.string.please_upload_pan_front__),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (binding.ivPanBackPreview.drawable == null) {
            Toast.makeText(
                this,
                getString(R.string.please_upload_pan_back__),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (binding.edtAccount.text.isNullOrBlank()) {
            Toast.makeText(
                this,
                getString(R.string.please_enter_account_no__),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (binding.edtIfsc.text.isNullOrBlank()) {
            Toast.makeText(
                this,
                getString(R.string.please_enter_IFSC_no__),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (binding.ivChequePreview.drawable == null) {
            Toast.makeText(
                this,
                getString(R.string.please_upload_cancel_cheque__),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // The try covers copying every file and building every part, so an I/O failure on any
        // image aborts the whole submit and shows the exception message.
        try {
            val userId = UserPrefs.instance.USER_ID
            val user_id = userId.toRequestBody(
                "text/plain".toMediaTypeOrNull()
            )
            // Text fields are trimmed before being sent as text/plain parts, so surrounding
            // spaces never reach the request.
            val adhaar_number = binding.edtAadhar.text.toString().trim().toRequestBody(
                "text/plain".toMediaTypeOrNull()
            )
            val pan_number = binding.edtPan.text.toString().trim().toRequestBody(
                "text/plain".toMediaTypeOrNull()
            )
            val gstin_number = binding.edtGst.text.toString().trim().toRequestBody(
                "text/plain".toMediaTypeOrNull()
            )
            val acc_no = binding.edtAccount.text.toString().trim().toRequestBody(
                "text/plain".toMediaTypeOrNull()
            )
            val acc_ifsccode = binding.edtIfsc.text.toString().trim().toRequestBody(
                "text/plain".toMediaTypeOrNull()
            )

            // Every KycType gets an entry, so any type with no stored URI maps to a null part.
            // GSTIN_DOC is never checked above, so it can go out as null. A new enum entry is
            // copied here automatically, but it also needs its own argument in the call below.
            val partMap = KycType.entries.associateWith { kyctype ->
                createImagePart(uploadedImageUris[kyctype], kyctype.name.lowercase())
            }

            enachOnboadingViewModel.submitEnachKyc(
                user_id,
                adhaar_number,
                partMap[KycType.ADHAAR_FRONT],
                partMap[KycType.ADHAAR_BACK],
                partMap[KycType.PAN_FRONT],
                partMap[KycType.PAN_BACK],
                pan_number,
                gstin_number,
                partMap[KycType.GSTIN_DOC],
                partMap[KycType.RETAILER_IMAGE],
                acc_no,
                acc_ifsccode,
                partMap[KycType.CHECK_DOC]
            )
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Shows the image stored for the given KYC type in a dialog.
     */
    fun showImagePreview(kycType: KycType) {
        val uri = uploadedImageUris[kycType]
        // Previews come from uploadedImageUris, so a preview view that has a drawable but no
        // stored URI shows this toast.
        if (uri == null) {
            Toast.makeText(
                this, getString(R.string.no_image_available), Toast.LENGTH_SHORT
            ).show()
            return
        }
        val imageView = ImageView(this).apply {
            setImageURI(uri)
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // adjustViewBounds lets the WRAP_CONTENT height follow the image's aspect ratio.
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.FIT_CENTER
        }

        AlertDialog.Builder(this).setTitle(getString(R.string.image_preview)).setView(imageView)
            .setPositiveButton(getString(R.string.close), null).show()
    }

// ---------------- Helper functions ----------------

    /** Saves a Bitmap into the app's cache, returns its Uri */
    fun saveBitmapToGallery(bitmap: Bitmap): Uri? {
        return try {
            // The width is always forced to 1080 and the height keeps the aspect ratio, so smaller
            // images are scaled up. For example, 3000x4000 gives a ratio of 1.333 and a new height
            // of 1440.
            val maxWidth = 1080
            val ratio = bitmap.height.toFloat() / bitmap.width
            val newHeight = (maxWidth * ratio).toInt()
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, newHeight, true)
            val filename = "Kyc_${System.currentTimeMillis()}.jpg"

            // The identity documents stay in the app's own cache, out of the shared Pictures
            // folder that other apps can read. The JPEG is written at quality 75.
            val file = File(cacheDir, filename)
            FileOutputStream(file).use { stream -> scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 75, stream) }
            FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, getString(R.string.error_saving_image), Toast.LENGTH_SHORT).show()
            null
        }
    }

    /** Sets the preview ImageView for the given KYC type */
    fun setPreviewImage(kycType: KycType) {
        // This when is exhaustive over KycType, so a new entry will not compile until it has a
        // preview view here.
        val imageView = when (kycType) {
            KycType.ADHAAR_FRONT -> binding.ivAadharFrontPreview
            KycType.ADHAAR_BACK -> binding.ivAadhaarBackPreview
            KycType.PAN_FRONT -> binding.ivPanFrontPreview
            KycType.PAN_BACK -> binding.ivPanBackPreview
            KycType.GSTIN_DOC -> binding.ivGstPreview
            KycType.CHECK_DOC -> binding.ivChequePreview
            KycType.RETAILER_IMAGE -> binding.ivRetailerImagePreview
        }
        // Reading the URI back from the map keeps the preview in step with what will be uploaded.
        imageView.setImageURI(uploadedImageUris[kycType])
        imageView.visibility = View.VISIBLE
    }

    /** Loads a Bitmap from a Uri, or returns null on failure. */
    fun loadBitmap(uri: Uri): Bitmap? {
        return try {
            // ImageDecoder is used from P onward, with MediaStore.getBitmap before that. Any
            // decode error returns null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val source = ImageDecoder.createSource(contentResolver, uri)
                ImageDecoder.decodeBitmap(source)
            } else {
                MediaStore.Images.Media.getBitmap(contentResolver, uri)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

}

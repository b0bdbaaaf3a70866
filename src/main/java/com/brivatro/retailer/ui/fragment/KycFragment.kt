/*
 * Collects six identity-document photos for a device's KYC record and uploads them together. For
 * each document the user chooses camera or gallery, and selectedKycType remembers which document
 * is pending while the permission and picker results come back. kycImages holds one image URI per
 * document type, and updateKycStatus fills that document's status label. loadBitmap decodes
 * images, and compressImage scales and re-encodes them into the app cache. On submit, every stored
 * URI is copied again into a temp file and sent as one multipart part, and the view model's
 * kycStatus and addKyc streams, observed once the view exists, report the outcome.
 */
package com.brivatro.retailer.ui.fragment

import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import android.content.Intent
import com.brivatro.retailer.ui.FunctionObserver
import com.brivatro.retailer.ui.RetailerViewModelFactory
import com.brivatro.retailer.viewmodel.KycViewModel
import databinding.FragmentKycBinding
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.FileOutputStream

class KycFragment() : Fragment() {

    // The values travel in the arguments, so the fragment manager can rebuild the fragment with
    // its no-argument constructor after a rotation or a process restore.
    constructor(deviceId: String?, fromDeviceDetail: Boolean) : this() {
        arguments = bundleOf("deviceId" to deviceId, "fromDeviceDetail" to fromDeviceDetail)
    }

    /**
     * Read from the arguments on each access. requireArguments throws if the fragment was created
     * without them, and a null deviceId is later sent as an empty string.
     */
    val deviceId: String? get() = requireArguments().getString("deviceId")
    /**
     * A missing key reads as false, so the Skip link is shown.
     */
    val fromDeviceDetail: Boolean get() = requireArguments().getBoolean("fromDeviceDetail")

    val skipFlavors = listOf(
        "ht_locker",
        "mobile_locker_pro",
        "mjlocker",
        "kisty_locker",
        "mksecurepro",
        "dynamic_bd_locker"
    )

    // ================= ENUM =================
    enum class KycType {
        // Each constant's lowercase name becomes the multipart field name in submit, e.g.
        // CUSTOMER_PAN_BACK is sent as customer_pan_back, so renaming a constant changes what the
        // server receives.
        CUSTOMER_SELFI,
        CUSTOMER_ADHAAR_FRONT,
        CUSTOMER_ADHAAR_BACK,
        CUSTOMER_PAN_FRONT,
        CUSTOMER_PAN_BACK,
        CUSTOMER_BANK_PASSBOOK_IMAGE
    }

    /**
     * Holds one URI per document; a new pick for the same type replaces the old entry.
     * previewImage and submit read it.
     */
    val kycImages = mutableMapOf<KycType, Uri>()
    var selectedKycType: KycType? = null
    lateinit var binding: FragmentKycBinding
    private val homeViewModel: KycViewModel by viewModels { RetailerViewModelFactory() }

    /**
     * TakePicture reports only success or failure, so the location of the file the camera wrote is
     * kept here for the result callback.
     */
    var cameraImageUri: Uri? = null

    // ================= PERMISSIONS =================

    // The camera opens only once its permission is granted (the camera alone from Android 10,
    // with storage before it: see permissionLauncher).
    val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), KycResultCallback(this, 2))

    // The picked image is stored as a scaled copy under the pending document type.
    val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), KycResultCallback(this, 0))

    /**
     * cameraImageUri must be assigned before the launch because the result callback reads it. The
     * authority must match a FileProvider declared as the package name plus .fileprovider, or
     * getUriForFile throws.
     */
    fun launchCamera() {

        // The camera writes into a file in the app's own cache, which other apps can't read.
        val file = File(requireContext().cacheDir, "kyc_${System.currentTimeMillis()}.jpg")
        cameraImageUri = FileProvider.getUriForFile(requireContext(), "${requireContext().packageName}.fileprovider", file)

        takePictureLauncher.launch(cameraImageUri)
    }

    fun showImageSourceDialog(type: KycType) {

        // Recorded before the dialog opens because the dialog, permission and picker results
        // arrive later and carry no document type of their own.
        selectedKycType = type

        val options = arrayOf("Camera", "Gallery")

        // The camera after its permission check, or the gallery
        AlertDialog.Builder(requireContext())
            .setTitle("Choose Option")
            .setItems(options, DialogClickListener(this, 2))
            .show()
    }

    /**
     * Copies the content at uri into a fresh cache file and wraps it as a form-data part named
     * partName. A null uri gives a null part, which submit passes on to uploadKyc as is.
     */
    private fun createImagePart(uri: Uri?, partName: String): MultipartBody.Part? {
        if (uri == null) return null

        // Each copy gets its own file name, since all six parts are built in one loop, often in the
        // same millisecond, and must not overwrite each other's file.
        val file = File.createTempFile("Kyc_", ".jpg", requireContext().cacheDir)

        // If the resolver yields no stream, the copy is skipped and the part carries an empty
        // file.
        val inputStream = requireContext().contentResolver.openInputStream(uri)
        FileOutputStream(file).use { output ->
            inputStream?.copyTo(output)
        }

        val requestBody = file.asRequestBody("image/*".toMediaTypeOrNull())
        return MultipartBody.Part.createFormData(partName, file.name, requestBody)
    }

    /**
     * Shows the stored image in a dialog. Tapping a status label whose document has no stored
     * image gives only a toast.
     */
    fun previewImage(type: KycType) {

        val uri = kycImages[type]

        if (uri == null) {
            Toast.makeText(requireContext(), "No image available", Toast.LENGTH_SHORT).show()
            return
        }

        val imageView = ImageView(requireContext())
        imageView.setImageURI(uri)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // With adjustViewBounds and a WRAP_CONTENT height, the view takes the image's aspect ratio
        // instead of a fixed box.
        imageView.adjustViewBounds = true
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER

        AlertDialog.Builder(requireContext())
            .setTitle("Image Preview")
            .setView(imageView)
            .setPositiveButton("Close", null)
            .show()
    }

    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), KycResultCallback(this, 3))

    init {
        // Registered but never launched
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (!isGranted) {
                Toast.makeText(
                    requireContext(),
                    "Permission denied",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    // The camera writes its full-size photo to cameraImageUri; the callback stores a scaled copy.
    private val takePictureLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture(), KycResultCallback(this, 1))

    /**
     * Scales to exactly 1080 pixels wide and keeps the aspect ratio, so smaller images are
     * enlarged. For example, a 4000×3000 photo becomes 1080×810, and a 720×1280 one becomes
     * 1080×1920.
     */
    fun compressImage(bitmap: Bitmap): Uri? {
        return try {

            val maxWidth = 1080
            // This local shadows the parameter, so every later line uses the scaled copy.
            val bitmap = Bitmap.createScaledBitmap(
                bitmap,
                maxWidth,
                (maxWidth * (bitmap.height.toFloat() / bitmap.width)).toInt(),
                true
            )

            val filename = "Kyc_${System.currentTimeMillis()}.jpg"

            // The identity documents stay in the app's own cache, out of the shared Pictures
            // folder that other apps can read, until they are uploaded.
            val file = File(requireContext().cacheDir, filename)
            FileOutputStream(file).use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 75, outputStream)
            }

            // Returns a content URI under the same FileProvider authority as launchCamera, so
            // previewImage and createImagePart can open it through the content resolver.
            FileProvider.getUriForFile(requireContext(), "${requireContext().packageName}.fileprovider", file)

        } catch (e: Exception) {
            // On any failure the stack trace is printed, the user sees a toast and the caller gets
            // null.
            e.printStackTrace()
            Toast.makeText(requireActivity(), "Error saving image", Toast.LENGTH_SHORT).show()
            null
        }
    }

    /**
     * Each enum constant maps to exactly one label. submit reads these labels to judge
     * completeness, so a new document type needs a label here and a check there.
     */
    fun updateKycStatus(type: KycType, text: String) {

        when (type) {
            KycType.CUSTOMER_ADHAAR_FRONT -> binding.tvAadharFrontStatus.text = text
            KycType.CUSTOMER_ADHAAR_BACK -> binding.tvAadharBackStatus.text = text
            KycType.CUSTOMER_PAN_FRONT -> binding.tvPanFrontStatus.text = text
            KycType.CUSTOMER_PAN_BACK -> binding.tvPanBackStatus.text = text
            KycType.CUSTOMER_BANK_PASSBOOK_IMAGE -> binding.tvPassbookStatus.text = text
            KycType.CUSTOMER_SELFI -> binding.tvUserPhotoStatus.text = text
        }
    }

    /**
     * Uses ImageDecoder from Android 9 on and the older MediaStore call before it. Any decoding or
     * I/O error is printed and returns null, so callers must handle a null bitmap.
     */
    fun loadBitmap(uri: Uri): Bitmap? {

        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                val source = ImageDecoder.createSource(
                    requireActivity().contentResolver,
                    uri
                )
                ImageDecoder.decodeBitmap(source)

            } else {

                MediaStore.Images.Media.getBitmap(
                    requireActivity().contentResolver,
                    uri
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentKycBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back returns to the previous screen.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    parentFragmentManager.popBackStack()
                }
            })
        // Skip (to the home screen) is hidden when opened from device detail.
        binding.tvSkip.visibility = if (fromDeviceDetail) View.GONE else View.VISIBLE

        binding.tvSkip.setOnClickListener(KycClickListener(this, 12))

        // ================= UPLOAD =================

        binding.tvUploadAadharFront.setOnClickListener {
            showImageSourceDialog(KycType.CUSTOMER_ADHAAR_FRONT)
        }

        binding.tvUploadAadharBack.setOnClickListener {
            showImageSourceDialog(KycType.CUSTOMER_ADHAAR_BACK)
        }

        binding.tvPanFront.setOnClickListener {
            showImageSourceDialog(KycType.CUSTOMER_PAN_FRONT)
        }

        binding.tvUploadPanBack.setOnClickListener {
            showImageSourceDialog(KycType.CUSTOMER_PAN_BACK)
        }

        binding.tvUploadPassBook.setOnClickListener {
            showImageSourceDialog(KycType.CUSTOMER_BANK_PASSBOOK_IMAGE)
        }

        binding.tvUploadUserPhoto.setOnClickListener {
            showImageSourceDialog(KycType.CUSTOMER_SELFI)
        }

        // ================= VIEW =================

        binding.tvUserPhotoStatus.setOnClickListener {
            previewImage(KycType.CUSTOMER_SELFI)
        }

        binding.tvAadharFrontStatus.setOnClickListener {
            previewImage(KycType.CUSTOMER_ADHAAR_FRONT)
        }

        binding.tvAadharBackStatus.setOnClickListener {
            previewImage(KycType.CUSTOMER_ADHAAR_BACK)
        }

        binding.tvPanFrontStatus.setOnClickListener {
            previewImage(KycType.CUSTOMER_PAN_FRONT)
        }

        binding.tvPanBackStatus.setOnClickListener {
            previewImage(KycType.CUSTOMER_PAN_BACK)
        }

        binding.tvPassbookStatus.setOnClickListener {
            previewImage(KycType.CUSTOMER_BANK_PASSBOOK_IMAGE)
        }

        binding.btnSubmitKYC.setOnClickListener(KycClickListener(this, 13))

        // ================= API =================

        homeViewModel.kycStatus.observe(viewLifecycleOwner, FunctionObserver(KycActionCallback(this, 0)))
        // A successful submission returns to the device's details, or home in the sign-up flow.
        homeViewModel.addKyc.observe(viewLifecycleOwner, FunctionObserver(KycActionCallback(this, 1)))
    }

    // ================= SUBMIT =================

    fun submit() {

        // Completeness is judged from the status labels rather than from kycImages;
        // updateKycStatus fills a label only after an image has been stored for that type, so a
        // blank label means nothing was picked.
        val hasUserPhoto = !binding.tvUserPhotoStatus.text.isNullOrBlank()
        val hasAadharFront = !binding.tvAadharFrontStatus.text.isNullOrBlank()
        val hasAadharBack = !binding.tvAadharBackStatus.text.isNullOrBlank()
        val hasPanFront = !binding.tvPanFrontStatus.text.isNullOrBlank()
        val hasPanBack = !binding.tvPanBackStatus.text.isNullOrBlank()
        val hasPassbook = !binding.tvPassbookStatus.text.isNullOrBlank()

        // The checks run in screen order and stop at the first missing document, so each tap shows
        // one toast.
        if (!hasUserPhoto) {
            Toast.makeText(requireContext(), "Please upload User Photo", Toast.LENGTH_SHORT).show()
            return
        }

        if (!hasAadharFront) {
            Toast.makeText(requireContext(), "Please upload Aadhar/NID Front", Toast.LENGTH_SHORT).show()
            return
        }

        if (!hasAadharBack) {
            Toast.makeText(requireContext(), "Please upload Aadhar/NID Back", Toast.LENGTH_SHORT).show()
            return
        }

        if (!skipFlavors.contains("qnextechnologies") && !hasPanFront) {
            Toast.makeText(requireContext(), "Please upload PAN Front", Toast.LENGTH_SHORT).show()
            return
        }

        if (!skipFlavors.contains("qnextechnologies") && !hasPanBack) {
            Toast.makeText(requireContext(), "Please upload PAN Back", Toast.LENGTH_SHORT).show()
            return
        }

        if (!hasPassbook) {
            Toast.makeText(requireContext(), "Please upload Passbook", Toast.LENGTH_SHORT).show()
            return
        }

        try {
            // A null deviceId is sent as an empty text part rather than being left out.
            val deviceIdBody = deviceId.orEmpty().toRequestBody("text/plain".toMediaTypeOrNull())

            // Every type gets an entry, null where no URI is stored. Each present image is copied
            // into a new temp file on every submit tap.
            val parts = KycType.values().associateWith {
                createImagePart(kycImages[it], it.name.lowercase())
            }

            // The call only starts the upload; its result arrives later through the observers
            // registered in onViewCreated.
            homeViewModel.uploadKyc(
                deviceIdBody,
                parts[KycType.CUSTOMER_SELFI],
                parts[KycType.CUSTOMER_ADHAAR_FRONT],
                parts[KycType.CUSTOMER_ADHAAR_BACK],
                parts[KycType.CUSTOMER_PAN_FRONT],
                parts[KycType.CUSTOMER_PAN_BACK],
                parts[KycType.CUSTOMER_BANK_PASSBOOK_IMAGE]
            )

        } catch (e: Exception) {
            // Catches failures raised while copying images or building the request, such as a URI
            // that can no longer be opened, and shows the message instead of crashing.
            e.printStackTrace()
            Toast.makeText(requireContext(), "Error: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }
}

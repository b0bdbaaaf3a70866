/*
 * Shows a retailer's seven KYC document images, lets the user replace any of them from the camera
 * or the gallery, and uploads the replacement to the backend. Existing images arrive as file names
 * in the fragment arguments, and Glide fetches them from the backend's upload folder into the
 * matching preview. Tapping an upload row stores the document type in selectedType and opens a
 * source dialog. The numbered callback objects on the activity-result launchers, and the observers
 * on the view model's upload results, carry the flow on to uploadImage and showSelectedImage.
 * Tapping a preview opens an enlarged snapshot, and the save button writes the retailer image to
 * the cache as a scaled JPEG.
 */
package com.brivatro.retailer.ui.fragment

import api.backendUrl
import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import app.ui.DocumentFragmentBinding

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.brivatro.retailer.utils.UserPrefs
import com.brivatro.retailer.viewmodel.DocumentDetailsViewModel
import com.brivatro.retailer.ui.FunctionObserver
import com.brivatro.retailer.ui.RetailerViewModelFactory
import com.qnextechnologies.retailer.R

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

/**
 * The fragment and its launchers, listeners and observers share three mutable fields: binding,
 * cameraUri and selectedType. The numbered callback objects receive this fragment so they can
 * reach those fields and the public methods below.
 */
class DocumentDetailsFragment() : Fragment() {

    // The values travel in the arguments, so the fragment manager can rebuild the fragment with
    // its no-argument constructor after a rotation or a process restore.
    constructor(adhaar_back: String?, adhaar_front: String?, check_doc: String?, gstin_doc: String?, pan_back: String?,
                pan_front: String?, retailer_image: String?) : this() {
        // A null document name is stored as a null entry, so the matching getter returns null and
        // onViewCreated leaves that preview untouched.
        arguments = bundleOf("adhaar_back" to adhaar_back, "adhaar_front" to adhaar_front, "check_doc" to check_doc,
            "gstin_doc" to gstin_doc, "pan_back" to pan_back, "pan_front" to pan_front, "retailer_image" to retailer_image)
    }

    /**
     * Each getter reads the arguments again on every access. requireArguments throws
     * IllegalStateException when the fragment was built with the no-argument constructor and no
     * arguments were set.
     */
    val adhaar_back: String? get() = requireArguments().getString("adhaar_back")
    val adhaar_front: String? get() = requireArguments().getString("adhaar_front")
    val check_doc: String? get() = requireArguments().getString("check_doc")
    val gstin_doc: String? get() = requireArguments().getString("gstin_doc")
    val pan_back: String? get() = requireArguments().getString("pan_back")
    val pan_front: String? get() = requireArguments().getString("pan_front")
    val retailer_image: String? get() = requireArguments().getString("retailer_image")

    /**
     * Assigned in onCreateView. Touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DocumentFragmentBinding
    /**
     * Replaced by each launchCamera call, so a camera result always refers to the most recent
     * capture file.
     */
    var cameraUri: Uri? = null
    // The scaled copy being uploaded; shown once the server has it
    var pendingUri: Uri? = null
    /**
     * Null until the first showSourceDialog call. A later dialog overwrites it, so an upload is
     * filed under the last type chosen.
     */
    var selectedType: KycType? = null

    /**
     * uploadImage lowercases the constant name to form the multipart field name, so ADHAAR_FRONT
     * is sent as "adhaar_front", the same spelling as its argument key. Renaming a constant
     * changes what the server receives.
     */
    enum class KycType {
        RETAILER_IMAGE,
        ADHAAR_FRONT,
        ADHAAR_BACK,
        PAN_FRONT,
        PAN_BACK,
        GSTIN_DOC,
        CHECK_DOC
    }

    /**
     * Scoped to this fragment, so the upload results survive a rotation but not the fragment
     * itself.
     */
    private val enachOnboadingViewModel: DocumentDetailsViewModel by viewModels {
        RetailerViewModelFactory()
    }

    companion object {
        /**
         * The snapshot is the image as the view renders it at its laid-out size, not the source
         * image at full resolution.
         */
        fun captureView(view: ImageView): Bitmap {
            view.isDrawingCacheEnabled = true
            view.buildDrawingCache()

            val bitmap = Bitmap.createBitmap(view.drawingCache)

            // The cache is turned off once the bitmap has been created from it, so the view does
            // not keep a cached drawing after the preview tap.
            view.isDrawingCacheEnabled = false
            return bitmap
        }
    }

    // The camera permission (the camera alone from Android 10); granted, the camera opens.
    val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(), DocumentPickerResultCallback(this, 2)
    )

    // Success means the camera wrote to cameraUri, the entry made by the last launchCamera
    // call.
    // A scaled copy is uploaded under the type set by showSourceDialog.
    private val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture(), DocumentPickerResultCallback(this, 0)
    )

    // The camera and storage permissions before Android 10
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(), DocumentPickerResultCallback(this, 3)
    )

    // The gallery; the picked image is uploaded as a scaled copy.
    val contentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), DocumentPickerResultCallback(this, 1)
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // the container itself.
        val view = layoutInflater.inflate(R.layout.fragment_document_details, container, false)

        // Every view of the layout must be present; the first missing one is reported
        fun <T : View> requireChild(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val btnSave = requireChild<Button>(R.id.btnSave)
        val ivAadhaarBackPreview = requireChild<ImageView>(R.id.iv_aadhaar_back_preview)
        val ivAadharFrontPreview = requireChild<ImageView>(R.id.iv_aadhar_front_preview)
        val ivChequePreview = requireChild<ImageView>(R.id.iv_cheque_preview)
        val ivGstPreview = requireChild<ImageView>(R.id.iv_gst_preview)
        val ivPanBackPreview = requireChild<ImageView>(R.id.iv_pan_back_preview)
        val ivPanFrontPreview = requireChild<ImageView>(R.id.iv_pan_front_preview)
        val ivRetailerImagePreview = requireChild<ImageView>(R.id.iv_retailer_image_preview)
        // These lookups keep no reference. They only make inflation fail at once if the layout
        // lacks one of these views.
        requireChild<ImageView>(R.id.iv_upload)
        requireChild<ImageView>(R.id.iv_upload1)
        requireChild<ImageView>(R.id.iv_upload2)
        requireChild<ImageView>(R.id.iv_upload4)
        requireChild<ImageView>(R.id.iv_upload5)
        requireChild<ImageView>(R.id.iv_upload6)
        requireChild<ImageView>(R.id.iv_upload7)
        requireChild<CardView>(R.id.ll_note)
        requireChild<LinearLayout>(R.id.ll_retailer_image_upload_section)
        requireChild<RelativeLayout>(R.id.rl_header)
        val rlUploadAadharBack = requireChild<RelativeLayout>(R.id.rl_upload_aadhar_back)
        val rlUploadAadharFront = requireChild<RelativeLayout>(R.id.rl_upload_aadhar_front)
        val rlUploadCancelCheque = requireChild<RelativeLayout>(R.id.rl_upload_cancel_cheque)
        val rlUploadGstDoc = requireChild<RelativeLayout>(R.id.rl_upload_gst_doc)
        val rlUploadPan = requireChild<RelativeLayout>(R.id.rl_upload_pan)
        val rlUploadPanBack = requireChild<RelativeLayout>(R.id.rl_upload_pan_back)
        val rlUploadRetailerImage = requireChild<RelativeLayout>(R.id.rl_upload_retailer_image)
        requireChild<TextView>(R.id.tvHeader)
        requireChild<TextView>(R.id.tv_skip)
        requireChild<TextView>(R.id.tv_submit)

        // The arguments are positional, and most of them share the type ImageView or
        // RelativeLayout. Swapping two of them still compiles but wires a preview or an upload row
        // to the wrong document. The cast also requires the layout root to be a ScrollView.
        binding = DocumentFragmentBinding(
            view as ScrollView,
            btnSave,
            ivAadhaarBackPreview,
            ivAadharFrontPreview,
            ivChequePreview,
            ivGstPreview,
            ivPanBackPreview,
            ivPanFrontPreview,
            ivRetailerImagePreview,
            rlUploadAadharBack,
            rlUploadAadharFront,
            rlUploadCancelCheque,
            rlUploadGstDoc,
            rlUploadPan,
            rlUploadPanBack,
            rlUploadRetailerImage
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Load existing retailer images if available
        if (!adhaar_back.isNullOrEmpty()) loadImage(binding.ivAadhaarBackPreview, adhaar_back)
        if (!adhaar_front.isNullOrEmpty()) loadImage(binding.ivAadharFrontPreview, adhaar_front)
        if (!retailer_image.isNullOrEmpty()) loadImage(binding.ivRetailerImagePreview, retailer_image)
        if (!pan_front.isNullOrEmpty()) loadImage(binding.ivPanFrontPreview, pan_front)
        if (!pan_back.isNullOrEmpty()) loadImage(binding.ivPanBackPreview, pan_back)
        if (!check_doc.isNullOrEmpty()) loadImage(binding.ivChequePreview, check_doc)
        if (!gstin_doc.isNullOrEmpty()) loadImage(binding.ivGstPreview, gstin_doc)

        // Each upload row passes its own document type. The type is recorded before the source
        // dialog opens, and the picker results later rely on it.
        binding.rlUploadRetailerImage.setOnClickListener {
            showSourceDialog(KycType.RETAILER_IMAGE)
        }
        binding.rlUploadAadharFront.setOnClickListener {
            showSourceDialog(KycType.ADHAAR_FRONT)
        }
        binding.rlUploadAadharBack.setOnClickListener {
            showSourceDialog(KycType.ADHAAR_BACK)
        }
        // The row named rlUploadPan handles the PAN front image.
        binding.rlUploadPan.setOnClickListener {
            showSourceDialog(KycType.PAN_FRONT)
        }
        binding.rlUploadPanBack.setOnClickListener {
            showSourceDialog(KycType.PAN_BACK)
        }
        binding.rlUploadGstDoc.setOnClickListener {
            showSourceDialog(KycType.GSTIN_DOC)
        }
        binding.rlUploadCancelCheque.setOnClickListener {
            showSourceDialog(KycType.CHECK_DOC)
        }

        // All seven documents checked, then a confirmation before the profile
        binding.tvSubmit.setOnClickListener(DocumentClickListener(this, 7))

        // Each preview tap shows a snapshot of that preview in a dialog.
        binding.ivRetailerImagePreview.setOnClickListener {
            val bitmap = captureView(binding.ivRetailerImagePreview as ImageView) ?: return@setOnClickListener
            showPreview(bitmap)
        }

        binding.ivAadhaarBackPreview.setOnClickListener {
            val bitmap = captureView(binding.ivAadhaarBackPreview as ImageView) ?: return@setOnClickListener
            showPreview(bitmap)
        }

        binding.ivAadharFrontPreview.setOnClickListener {
            val bitmap = captureView(binding.ivAadharFrontPreview as ImageView) ?: return@setOnClickListener
            showPreview(bitmap)
        }

        binding.ivPanFrontPreview.setOnClickListener {
            val bitmap = captureView(binding.ivPanFrontPreview as ImageView) ?: return@setOnClickListener
            showPreview(bitmap)
        }

        binding.ivPanBackPreview.setOnClickListener {
            val bitmap = captureView(binding.ivPanBackPreview as ImageView) ?: return@setOnClickListener
            showPreview(bitmap)
        }
        binding.ivGstPreview.setOnClickListener {
            val bitmap = captureView(binding.ivGstPreview as ImageView) ?: return@setOnClickListener
            showPreview(bitmap)
        }

        binding.ivChequePreview.setOnClickListener {
            val bitmap = captureView(binding.ivChequePreview as ImageView) ?: return@setOnClickListener
            showPreview(bitmap)
        }

        // Only the retailer preview is saved, and only when its drawable is a BitmapDrawable. Any
        // other drawable, or no drawable at all, makes the tap do nothing.
        binding.btnSave.setOnClickListener {

            val bitmap = (binding.ivRetailerImagePreview.drawable as? BitmapDrawable)?.bitmap ?: return@setOnClickListener

            // When saving fails, saveBitmap has already shown its own error toast, so the user
            // sees that toast and then "Image not saved".
            val savedUri = saveBitmap(bitmap)

            if (savedUri != null) {
                Toast.makeText(requireActivity(),"Image saved successfully", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(requireActivity(), "Image not saved", Toast.LENGTH_SHORT).show()
            }
        }

        // Each upload's answer; a stored document is shown in its preview.
        enachOnboadingViewModel.documentStatus.observe(viewLifecycleOwner, FunctionObserver(DocumentDetailsResultCallback(this, 7)))
        // These indices do not follow KycType ordinals. ADHAAR_FRONT has ordinal 1 but uses index
        // 0, and RETAILER_IMAGE has ordinal 0 but uses index 4. Because the observers are bound to
        // viewLifecycleOwner, they are removed when the view is destroyed.
        enachOnboadingViewModel.uploadAadharFront.observe(viewLifecycleOwner, FunctionObserver(DocumentDetailsResultCallback(this, 0)))
        enachOnboadingViewModel.uploadAadharBack.observe(viewLifecycleOwner, FunctionObserver(DocumentDetailsResultCallback(this, 1)))
        enachOnboadingViewModel.uploadPanFront.observe(viewLifecycleOwner, FunctionObserver(DocumentDetailsResultCallback(this, 2)))
        enachOnboadingViewModel.uploadPanBack.observe(viewLifecycleOwner, FunctionObserver(DocumentDetailsResultCallback(this, 3)))
        enachOnboadingViewModel.uploadUserImageDoc.observe(viewLifecycleOwner, FunctionObserver(DocumentDetailsResultCallback(this, 4)))
        enachOnboadingViewModel.uploadGstDoc.observe(viewLifecycleOwner, FunctionObserver(DocumentDetailsResultCallback(this, 5)))
        enachOnboadingViewModel.uploadCancelCheckDoc.observe(viewLifecycleOwner, FunctionObserver(DocumentDetailsResultCallback(this, 6)))
    }

    /**
     * Copies the image behind uri into a fresh cache file, sends it as a multipart part along with
     * the user id, and forwards both to the view-model call that matches the type.
     */
    fun uploadImage(type: KycType, uri: Uri) {

        // The user id travels as its own plain-text part next to the image part.
        val userIdBody = UserPrefs.instance.USER_ID
            .toRequestBody("text/plain".toMediaType())

        // For example, GSTIN_DOC becomes the field name "gstin_doc".
        val key = type.name.lowercase()

        // The millisecond timestamp gives each upload its own file name, so a new upload does not
        // overwrite an earlier copy. This method never deletes the file.
        val file = File(
            requireActivity().cacheDir,
            "Enach_${System.currentTimeMillis()}.jpg"
        )

        val input = requireActivity().contentResolver.openInputStream(uri)
        // The content is copied into a real File because asRequestBody streams from a File, not
        // from a content URI. The use calls close both the input and the output stream.
        file.outputStream().use { output ->
            input?.use { it.copyTo(output) }
        }

        val requestFile = file.asRequestBody("image/*".toMediaType())

        // The part carries three things: the field name from the type, the cache file's name as
        // the filename, and the file contents as its body.
        val part = MultipartBody.Part.createFormData(
            key,
            file.name,
            requestFile
        )

        // Each KycType has exactly one submit call here. CHECK_DOC goes to submitDocument, and
        // adding a constant needs a new branch.
        when (type) {

            KycType.RETAILER_IMAGE ->
                enachOnboadingViewModel.submitRetailerImage(userIdBody, part)

            KycType.ADHAAR_FRONT ->
                enachOnboadingViewModel.submitAadharFront(userIdBody, part)

            KycType.ADHAAR_BACK ->
                enachOnboadingViewModel.submitAadharBack(userIdBody, part)

            KycType.PAN_FRONT ->
                enachOnboadingViewModel.submitPanFront(userIdBody, part)

            KycType.PAN_BACK ->
                enachOnboadingViewModel.submitPanBack(userIdBody, part)

            KycType.GSTIN_DOC ->
                enachOnboadingViewModel.submitGstinDocument(userIdBody, part)

            KycType.CHECK_DOC ->
                enachOnboadingViewModel.submitDocument(userIdBody, part)
        }
    }

    /**
     * The camera writes into a file in the app's own cache, which other apps can't read.
     */
    fun launchCamera() {

        // The file is not created here; the camera app writes to it through the content URI. The
        // authority must match the FileProvider declared in the manifest, and that provider's
        // paths must cover cacheDir. Otherwise getUriForFile throws IllegalArgumentException.
        val file = File(requireActivity().cacheDir, "kyc_${System.currentTimeMillis()}.jpg")
        cameraUri = FileProvider.getUriForFile(requireActivity(), "${requireActivity().packageName}.fileprovider", file)

        // The URI is stored before launch because the TakePicture result only reports success and
        // does not return the location.
        cameraUri?.let { cameraLauncher.launch(it) }
    }

    fun showSourceDialog(type: KycType) {

        selectedType = type

        // The labels are fixed English strings, not string resources.
        val options = arrayOf("Camera", "Gallery")

        // The indices follow the order of options, Camera then Gallery; reordering
        // that array means swapping the branches of DialogClickListener 1, which asks for the
        // camera permission first.
        AlertDialog.Builder(requireActivity())
            .setTitle(getString(R.string.choose_option))
            .setItems(options, DialogClickListener(this, 1))
            .show()
    }

    /**
     * Width fills the dialog and height wraps. With adjustViewBounds and FIT_CENTER the image
     * keeps its aspect ratio.
     */
    fun showPreview(bitmap: Bitmap) {
        val imageView = ImageView(requireActivity())
        imageView.setImageBitmap(bitmap)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        imageView.adjustViewBounds = true
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER

        // A null listener on the positive button leaves the dialog's default behaviour, which is
        // to dismiss it.
        AlertDialog.Builder(requireActivity())
            .setTitle(getString(R.string.image_preview))
            .setView(imageView)
            .setPositiveButton(getString(R.string.close), null)
            .show()
    }

    /**
     * Scales the bitmap to 1080 pixels wide, writes it to the cache as a JPEG, and returns a
     * FileProvider content URI. It returns null, after a toast, on any exception.
     */
    fun saveBitmap(bitmap: Bitmap): Uri? {
        try {
            val imageWidth = 1080  // Desired width for storage
            // Height keeps the source ratio using float division. A 2160x1440 bitmap gives 1080 *
            // (1440 / 2160.0) = 720. A source narrower than 1080 pixels is enlarged, not kept at
            // its size.
            val imageHeight = (imageWidth * (bitmap.height.toFloat() / bitmap.width)).toInt()  // Maintain aspect ratio

            // Resize Bitmap
            val resizedBitmap = Bitmap.createScaledBitmap(bitmap, imageWidth, imageHeight, true)

            // The timestamp keeps each saved file distinct, so repeated saves never overwrite each
            // other.
            val fileName = "Kyc_${System.currentTimeMillis()}.jpg"  // Make unique file names
            // The identity documents stay in the app's own cache, out of the shared Pictures
            // folder that other apps can read.
            val file = File(requireActivity().cacheDir, fileName)
            val outputStream: OutputStream = FileOutputStream(file)

            // Compress Image
            outputStream.use {
                // JPEG at quality 75. Closing the stream through use completes the file before the
                // URI is built from it.
                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 75, it)
            }
            // The same authority rule as in launchCamera applies. A mismatch throws, and the catch
            // below handles it.
            return FileProvider.getUriForFile(requireActivity(), "${requireActivity().packageName}.fileprovider", file)
        }catch (e: Exception) {
            e.printStackTrace()

            Toast.makeText(requireActivity(), "Error saving image", Toast.LENGTH_SHORT).show()
        }

        return null
    }

    /**
     * The name is appended directly to the path, so for a name "a.jpg" the request goes to
     * backendUrl() + "upload/retailer_enach_kyc/a.jpg". backendUrl() must therefore end with a
     * slash.
     */
    fun loadImage(imageView: ImageView, url: String?) {
        Glide.with(requireActivity())
            .load("${backendUrl()}upload/retailer_enach_kyc/$url")
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .listener(object : RequestListener<Drawable?> {
                // Returning false lets Glide handle the failure itself. The preview's visibility
                // stays as it was.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>,
                    isFirstResource: Boolean
                ) = false

                // Returning false lets Glide put the drawable into the view as usual. The listener
                // only adds the step of making the preview visible.
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable?>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    imageView.visibility = View.VISIBLE
                    return false
                }
            })
            .into(imageView)
    }

    /**
     * Shows a local image in the preview that matches the type and unhides that preview, before
     * any reload from the server.
     */
    fun showSelectedImage(type: KycType, uri: Uri) {

        when(type){

            KycType.RETAILER_IMAGE -> {
                // setImageURI decodes the image on the calling thread, which here is the main
                // thread.
                binding.ivRetailerImagePreview.setImageURI(uri)
                binding.ivRetailerImagePreview.visibility = View.VISIBLE
            }

            KycType.ADHAAR_FRONT -> {
                binding.ivAadharFrontPreview.setImageURI(uri)
                binding.ivAadharFrontPreview.visibility = View.VISIBLE
            }

            KycType.ADHAAR_BACK -> {
                binding.ivAadhaarBackPreview.setImageURI(uri)
                binding.ivAadhaarBackPreview.visibility = View.VISIBLE
            }

            KycType.PAN_FRONT -> {
                binding.ivPanFrontPreview.setImageURI(uri)
                binding.ivPanFrontPreview.visibility = View.VISIBLE
            }

            KycType.PAN_BACK -> {
                binding.ivPanBackPreview.setImageURI(uri)
                binding.ivPanBackPreview.visibility = View.VISIBLE
            }

            KycType.GSTIN_DOC -> {
                binding.ivGstPreview.setImageURI(uri)
                binding.ivGstPreview.visibility = View.VISIBLE
            }

            KycType.CHECK_DOC -> {
                binding.ivChequePreview.setImageURI(uri)
                binding.ivChequePreview.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Decodes a content URI into a Bitmap. API 28 and later use ImageDecoder, and older versions
     * use MediaStore.Images.Media.getBitmap.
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
            // Any decoding or access failure is printed and returned as null, so callers must
            // handle a missing bitmap.
            null
        }
    }
}

/*
 * Collects a customer's and a device's details on one form and sends them through
 * RegisterDeviceViewModel, in a shape chosen by the enrollment type in the arguments.
 * onViewCreated first hides or relabels fields for that type, then fills them when editing, and
 * then wires numbered click listeners and view-model observers before asking for the settings. The
 * submit path runs through submitRegistration, which validates and calls one view-model method per
 * type. For a new financed phone, submitForType later builds multipart bodies from the form, the
 * selfie and the signature. The launchers and mutable fields (photo URIs, signature, chosen brand
 * and key) are the state this fragment shares with the listener, callback and handler classes that
 * receive it.
 */
package com.brivatro.retailer.ui.fragment

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.InputType
import android.sun.security.pkcs.ResultBinder
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.ui.RegisterDeviceBinding
import com.brivatro.retailer.data.model.DeviceItem
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.Setting
import com.brivatro.retailer.ui.RetailerViewModelFactory
import com.brivatro.retailer.utils.CommonUtils
import com.brivatro.retailer.viewmodel.RegisterDeviceViewModel
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import com.qnextechnologies.retailer.R
import java.io.ByteArrayOutputStream
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Registers a customer's phone (or, with a deviceItem, edits a registered one). type is the
 * enrollment type the dashboard opened the form for; "5" registers a parental-control key and "6"
 * a diagnostic device instead. Clicks go to RegisterDeviceClickListener, results of the pickers to
 * RegisterDeviceCallback and the view model's results to RegisterDeviceResultHandler.
 */
class RegisterDeviceFragment() : Fragment() {

    // The values travel in the arguments, so the fragment manager can rebuild the fragment with
    // its no-argument constructor after a rotation or a process restore.
    constructor(deviceItem: DeviceItem?, type: String?, deviceId: String?, accountId: String?,
                fromDeviceDetail: Boolean) : this() {
        // bundleOf stores the DeviceItem as a Serializable, which the deviceItem getter casts
        // back; a null deviceItem, type, deviceId or accountId is stored as a null entry and reads
        // back as null.
        arguments = bundleOf("deviceItem" to deviceItem, "type" to type, "deviceId" to deviceId,
            "accountId" to accountId, "fromDeviceDetail" to fromDeviceDetail)
    }

    /**
     * Each getter reads the arguments again on every access rather than caching; requireArguments
     * throws IllegalStateException if the fragment was built with the no-argument constructor and
     * no arguments were ever set.
     */
    val deviceItem: DeviceItem? get() = requireArguments().getSerializable("deviceItem") as DeviceItem?
    val type: String? get() = requireArguments().getString("type")
    val deviceId: String? get() = requireArguments().getString("deviceId")
    val accountId: String? get() = requireArguments().getString("accountId")
    /**
     * getBoolean yields false when the key is absent.
     */
    val fromDeviceDetail: Boolean get() = requireArguments().getBoolean("fromDeviceDetail")

    /**
     * Assigned in onCreateView; the companion functions read it through the fragment, so they must
     * only run while a view exists.
     */
    lateinit var binding: RegisterDeviceBinding
    /**
     * Created lazily on first access with RetailerViewModelFactory and scoped to this fragment, so
     * it outlives a view recreation while the observers below are bound again to each new view.
     */
    private val viewModel: RegisterDeviceViewModel by viewModels { RetailerViewModelFactory() }

    var setting: Setting? = null
    /**
     * Key type code. The parental branch accepts only "8" and "10"; a financed phone needs it
     * non-empty; submitForType sends it as the keyType part.
     */
    var keyName: String? = null
    /**
     * 0 means no brand chosen and makes submitRegistration reject a financed phone; fill sets it
     * from brandId, or 0 when that is null.
     */
    var selectedBrandId: Int = 0
    var accountType: String = ""
    var isActive: Boolean = true
    /**
     * Compared with "Camera" in imagePick; any other value takes the gallery path behind the
     * storage permission.
     */
    var pickerType: String = "Camera"
    /**
     * Set by captureKycPhoto before the camera opens. selfieUri is what submitForType uploads, and
     * a new financed phone cannot be submitted while it is null.
     */
    var photoUri: Uri? = null
    var selfieUri: Uri? = null
    /**
     * Read as base64 text in submitForType, but only when signatureBitmap is null.
     */
    var signPath: String? = null
    var signatureBitmap: Bitmap? = null
    /**
     * Points at binding.signaturePreview once onViewCreated runs; null before that.
     */
    var isSignVerify: ImageView? = null

    /**
     * One StartActivityForResult contract instance is shared by galleryLauncher and
     * documentLauncher.
     */
    private val contract = ActivityResultContracts.StartActivityForResult()
    /**
     * Every launcher is registered in a field initialiser, during construction; the Activity
     * Result API requires registration before the fragment reaches CREATED and throws if it is
     * done later, e.g. in onViewCreated. The integer given to RegisterDeviceCallback selects which
     * result it handles.
     */
    val cameraLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { RegisterDeviceCallback(this, 0).onActivityResult(it) }
    val takePictureLauncher: ActivityResultLauncher<Uri> =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { RegisterDeviceCallback(this, 1).onActivityResult(it) }
    val galleryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(contract) { RegisterDeviceCallback(this, 2).onActivityResult(it) }
    /**
     * Passes index 2, the same as galleryLauncher, so a picked document and a picked image reach
     * the same branch.
     */
    val documentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(contract) { RegisterDeviceCallback(this, 2).onActivityResult(it) }
    val barcodeLauncher: ActivityResultLauncher<ScanOptions> =
        registerForActivityResult(ScanContract()) { RegisterDeviceCallback(this, 3).onActivityResult(it) }
    val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { RegisterDeviceCallback(this, 4).onActivityResult(it) }
    /**
     * Index 5 keeps imagePick's storage request apart from permissionLauncher's index 4.
     */
    val storagePermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { RegisterDeviceCallback(this, 5).onActivityResult(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding has to be assigned here, because onViewCreated and every later call read it.
        binding = RegisterDeviceBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // applyType runs before fill, so fill's update label replaces the submit label that
        // applyType set for types "5", "6" and "9".
        isSignVerify = binding.signaturePreview
        applyType()
        deviceItem?.let { fill(it) }

        // The integer picks the action inside RegisterDeviceClickListener; 8 is attached to
        // addDeviceButton, the submit button.
        binding.countryCodeText.setOnClickListener(RegisterDeviceClickListener(this, 0))
        binding.brandInput.setOnClickListener(RegisterDeviceClickListener(this, 1))
        binding.signatureUploadLayout.setOnClickListener(RegisterDeviceClickListener(this, 2))
        binding.keyTypeInput.setOnClickListener(RegisterDeviceClickListener(this, 3))
        binding.scanImei1Icon.setOnClickListener(RegisterDeviceClickListener(this, 4))
        binding.scanImei2Icon.setOnClickListener(RegisterDeviceClickListener(this, 5))
        binding.profileImageLayout.setOnClickListener(RegisterDeviceClickListener(this, 6))
        binding.typeInput.setOnClickListener(RegisterDeviceClickListener(this, 7))
        binding.addDeviceButton.setOnClickListener(RegisterDeviceClickListener(this, 8))

        // Bound to viewLifecycleOwner so the observers are removed with the view and are not added
        // twice when it is recreated. The integer selects the handler branch: 4 handles the
        // eligibility result, and 5 to 7 handle the add, parental-add and update results.
        viewModel.loadingStatus.observe(viewLifecycleOwner, LiveDataFunctionObserver(RegisterDeviceResultHandler(this, 0)))
        viewModel.getCountryCodeResult.observe(viewLifecycleOwner, LiveDataFunctionObserver(RegisterDeviceResultHandler(this, 1)))
        viewModel.getBrandListResult.observe(viewLifecycleOwner, LiveDataFunctionObserver(RegisterDeviceResultHandler(this, 2)))
        viewModel.settingResult.observe(viewLifecycleOwner, LiveDataFunctionObserver(RegisterDeviceResultHandler(this, 3)))
        viewModel.elegibityResult.observe(viewLifecycleOwner, LiveDataFunctionObserver(RegisterDeviceResultHandler(this, 4)))
        viewModel.addDeviceResult.observe(viewLifecycleOwner, LiveDataFunctionObserver(RegisterDeviceResultHandler(this, 5)))
        viewModel.addParentalDeviceResult.observe(viewLifecycleOwner, LiveDataFunctionObserver(RegisterDeviceResultHandler(this, 6)))
        viewModel.updateDeviceResult.observe(viewLifecycleOwner, LiveDataFunctionObserver(RegisterDeviceResultHandler(this, 7)))

        // When offline no settings request is made and no message appears, unlike the country-code
        // and brand fetches, which show a toast.
        if (CommonUtils.isNetworkAvailable(requireActivity())) {
            viewModel.viewSetting()
        }
    }

    /** Parental keys ("5"), diagnostic ("6") and anti-theft ("9") devices need fewer fields than a financed phone. */
    private fun applyType() {
        // Hidden for every type, before any type check.
        binding.userConsentLayout.visibility = View.GONE
        // Types are string codes compared with ==, so a null or any other code (the financed
        // phone) keeps every field visible.
        if (type == "5" || type == "6" || type == "9") {
            listOf(
                binding.serialNumberLabel, binding.serialNumberInput, binding.brandTitleText, binding.brandInput,
                binding.typeTitleText, binding.typeInput, binding.guarantorNameLabel, binding.guarantorNameInput,
                binding.guarantorNumberLabel, binding.guarantorNumberInput, binding.profileImageLayout,
                binding.uploadSignatureTitleText, binding.signatureUploadLayout, binding.emiConsentLayout,
            ).forEach { it.visibility = View.GONE }
            binding.addDeviceButton.text = getString(R.string.submit)
        }
        // These blocks add to the common hiding above rather than replace it: for "5" the email
        // and both IMEI fields also go, leaving name, phone, key type and key count.
        if (type == "5") {
            listOf(binding.emailTitleText, binding.emailInput, binding.imei1TitleText, binding.imei1Layout,
                binding.imei2TitleText, binding.imei2Layout).forEach { it.visibility = View.GONE }
            binding.numberKeyTitleText.visibility = View.VISIBLE
            binding.keyNumberInput.visibility = View.VISIBLE
        }
        // "6" keeps email and both IMEIs, which submitRegistration requires for it; the key type
        // is fixed and the field locked.
        if (type == "6") {
            binding.keyTypeInput.setText(getString(R.string.diagnostic_device))
            binding.keyTypeInput.isEnabled = false
        }
        if (type == "9") {
            // The IMEI 1 field holds the device's name, as in RegistrationActivity.
            listOf(binding.imei2TitleText, binding.imei2Layout, binding.scanImei1Icon).forEach { it.visibility = View.GONE }
            binding.imei1TitleText.text = getString(R.string.device_name)
            binding.imei1Input.hint = getString(R.string.enter_device_name)
            // Replaces the layout's input type so letters can be typed; submitRegistration still
            // demands 10 or more characters here, so a 9-letter name fails.
            binding.imei1Input.inputType = InputType.TYPE_CLASS_TEXT
            binding.numberKeyTitleText.visibility = View.VISIBLE
            binding.keyNumberInput.visibility = View.VISIBLE
            // A literal label, unlike the diagnostic one, which is read from resources.
            binding.keyTypeInput.setText("Anti Theft")
            binding.keyTypeInput.isEnabled = false
        }
    }

    /** The registered device's details, for editing. */
    private fun fill(device: DeviceItem) {
        // Restores only text fields, the brand id and the key code, with no selfie or signature;
        // submitRegistration therefore skips the photo and signature checks when deviceItem is
        // set.
        binding.userNameInput.setText(device.userName)
        binding.phoneInput.setText(device.phoneNumber)
        binding.emailInput.setText(device.userEmail)
        binding.serialNumberInput.setText(device.serial_number)
        binding.imei1Input.setText(device.imei_no1)
        binding.imei2Input.setText(device.imei_no2)
        binding.guarantorNameInput.setText(device.guarantor_name)
        binding.guarantorNumberInput.setText(device.guarantor_number)
        binding.brandInput.setText(device.mobile_brand)
        selectedBrandId = device.brandId ?: 0
        keyName = device.keyType
        binding.emiConsentLayout.visibility = View.GONE
        binding.addDeviceButton.text = getString(R.string.update)
    }

    /** Opens the camera for the customer's photo (permission already granted). */
    fun captureKycPhoto() {
        // The timestamp gives each capture its own cache file. getUriForFile needs a FileProvider
        // with the authority packageName.fileprovider covering the cache directory, or it throws
        // IllegalArgumentException.
        val file = File(requireContext().cacheDir, "customer_selfie_${System.currentTimeMillis()}.jpg")
        val uri = FileProvider.getUriForFile(requireContext(), "${requireContext().packageName}.fileprovider", file)
        // Stored before launching because TakePicture returns only a success flag, not the URI.
        photoUri = uri
        takePictureLauncher.launch(uri)
    }

    /** Camera through DialogClickListener (permission checks); gallery after the storage permission. */
    fun imagePick() {
        if (pickerType == "Camera") {
            // Runs DialogClickListener's action 4 directly, with a null dialog and 0 as the
            // clicked position.
            DialogClickListener(this, 4).onClick(null, 0)
        } else {
            // From API 33 image reads need READ_MEDIA_IMAGES; older versions ask for
            // READ_EXTERNAL_STORAGE.
            val permission = if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES
            else Manifest.permission.READ_EXTERNAL_STORAGE
            storagePermissionLauncher.launch(arrayOf(permission))
        }
    }

    /**
     * Yields null when the stream cannot be opened, when the data does not decode as an image, or
     * when any exception is thrown; use closes the stream.
     */
    fun loadBitmapFromUri(uri: Uri): Bitmap? = try {
        requireContext().contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        null
    }

    /** Saves the photo as a JPEG in the gallery (in the app's cache when the gallery refuses it). */
    fun saveBitmapToGallery(bitmap: Bitmap): Uri? {
        // Tries MediaStore first, then a cache file; it yields null only when both attempts fail.
        val resolver = requireContext().contentResolver
        val name = "customer_${System.currentTimeMillis()}.jpg"
        try {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, name)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            }
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            // insert can return null and openOutputStream can return null; compress returns false
            // on failure. Any of these makes saved false, and control falls to the cache attempt.
            val saved = uri != null && resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 85, it) } == true
            if (saved) return uri
        } catch (e: Exception) {
            // fall back to the cache below
        }
        return try {
            val file = File(requireContext().cacheDir, name)
            val saved = file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 85, it) }
            if (saved) Uri.fromFile(file) else null
        } catch (e: Exception) {
            null
        }
    }

    fun launchBarcodeScanner() {
        // Beep off and orientation unlocked; the scanned text arrives in RegisterDeviceCallback
        // with index 3.
        barcodeLauncher.launch(
            ScanOptions()
                .setPrompt(getString(R.string.scan_imei_barcode))
                .setBeepEnabled(false)
                .setOrientationLocked(false)
        )
    }

    /** A key was picked from the settings' key list. */
    fun rootCall() {
        // Clears the select-key error that submitRegistration may have set on this field.
        binding.keyTypeInput.error = null
    }

    /** The financed phone passed the eligibility check: register it (or save the edit). */
    fun submitForType(type: String?) {
        // Turns a field's text, as given by ResultBinder.textOf, into a text/plain part.
        val text = { view: EditText -> ResultBinder.textOf(view).toRequestBody(TEXT) }
        // Reads the whole selfie into memory. If selfieUri is null or its stream cannot be opened,
        // selfie is null.
        val selfie = selfieUri?.let { uri ->
            requireContext().contentResolver.openInputStream(uri)?.use { it.readBytes() }
        }?.let { MultipartBody.Part.createFormData("customerSelfi", "customer_selfie.jpg", it.toRequestBody(JPEG)) }
        // A drawn bitmap takes precedence over signPath. signPath is decoded as base64 with
        // NO_WRAP, the format convertImageToBase64 produces, and invalid base64 makes
        // Base64.decode throw IllegalArgumentException.
        val signatureBytes = signatureBitmap?.let { bitmap ->
            ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        } ?: signPath?.let { Base64.decode(it, Base64.NO_WRAP) }
        val signature = signatureBytes?.let {
            MultipartBody.Part.createFormData("customerSignature", "customer_signature.png", it.toRequestBody(PNG))
        }
        val keyType = keyName?.toRequestBody(TEXT)
        // Priority runs from the edited device's enrollmentType, to the type parameter (which
        // shadows the property), to an empty string.
        val enrollmentType = (deviceItem?.enrollmentType ?: type ?: "").toRequestBody(TEXT)
        // deviceItem is a getter that rereads the arguments, so it is read once into a local that
        // can be smart-cast.
        val device = deviceItem
        if (device == null) {
            viewModel.addDeviceMultipart(
                selectedBrandId.toString().toRequestBody(TEXT),
                text(binding.serialNumberInput),
                text(binding.imei1Input),
                text(binding.imei2Input),
                text(binding.phoneInput),
                text(binding.emailInput),
                text(binding.userNameInput),
                enrollmentType,
                keyType,
                text(binding.guarantorNameInput),
                text(binding.guarantorNumberInput),
                selfie,
                signature,
            )
        } else {
            // Ids come from the arguments first, then from the device: deviceId falls back to
            // device.deviceId as text, and accountId to device.account_id.
            viewModel.updateDeviceMultipart(
                text(binding.serialNumberInput),
                text(binding.imei1Input),
                text(binding.imei2Input),
                text(binding.phoneInput),
                text(binding.emailInput),
                text(binding.userNameInput),
                enrollmentType,
                (deviceId ?: device.deviceId.toString()).toRequestBody(TEXT),
                (accountId ?: device.account_id).toRequestBody(TEXT),
                device.deviceStatus.toRequestBody(TEXT),
                device.userId.toString().toRequestBody(TEXT),
                keyType,
                text(binding.guarantorNameInput),
                text(binding.guarantorNumberInput),
                selfie,
                signature,
            )
        }
    }

    companion object {
        /**
         * Parsed once and shared by every part built in submitForType.
         */
        private val TEXT = "text/plain".toMediaType()
        private val JPEG = "image/jpeg".toMediaType()
        private val PNG = "image/png".toMediaType()

        /**
         * Calls the fragment's private viewModel, which is allowed because the companion is
         * declared inside the class.
         */
        @JvmStatic
        fun checkInternetForCountryCode(fragment: RegisterDeviceFragment) {
            if (CommonUtils.isNetworkAvailable(fragment.requireActivity())) {
                fragment.viewModel.getCountryCode()
            } else {
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show()
            }
        }

        @JvmStatic
        fun fetchBrandList(fragment: RegisterDeviceFragment) {
            if (CommonUtils.isNetworkAvailable(fragment.requireActivity())) {
                fragment.viewModel.getBrandList()
            } else {
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Checks the form; the first failing field shows its error and stops the submit. A new
         * financed phone then goes through the eligibility check (RegisterDeviceResultHandler 4,
         * which continues with submitForType); an edit is saved directly.
         */
        @JvmStatic
        fun submitRegistration(fragment: RegisterDeviceFragment) {
            val binding = fragment.binding
            // error returns Unit, so each return error(...) line marks one field and ends the
            // whole function; later checks never run.
            val error = { view: EditText, message: Int -> view.error = fragment.getString(message) }
            val name = ResultBinder.textOf(binding.userNameInput)
            val phone = ResultBinder.textOf(binding.phoneInput)
            val email = ResultBinder.textOf(binding.emailInput)
            val imei1 = ResultBinder.textOf(binding.imei1Input)
            val imei2 = ResultBinder.textOf(binding.imei2Input)
            val countryCode = binding.countryCodeText.text.toString()
            // Name and phone are checked for every type, and only phone's length counts: 9
            // characters fail and 10 pass.
            if (name.isEmpty()) return error(binding.userNameInput, R.string.enter_name)
            if (phone.length < 10) return error(binding.phoneInput, R.string.enter_valid_10_digit_or_more_phone)
            when (fragment.type) {
                "5" -> {
                    val keyCount = ResultBinder.textOf(binding.keyNumberInput)
                    // The key code selects the endpoint: "8" goes to api/registerparentalog and
                    // "10" to api/registerparentalprolog. Any other code, null included, marks the
                    // key field before the key count is checked.
                    val endpoint = when (fragment.keyName) {
                        "8" -> "api/registerparentalog"
                        "10" -> "api/registerparentalprolog"
                        else -> return error(binding.keyTypeInput, R.string.select_key_first)
                    }
                    if (keyCount.isEmpty()) return error(binding.keyNumberInput, R.string.enter_number_of_device)
                    fragment.viewModel.addParentalDevice(endpoint, phone, name, fragment.keyName, keyCount, countryCode)
                }
                "6" -> {
                    if (email.isEmpty()) return error(binding.emailInput, R.string.enter_email)
                    if (imei1.length < 10) return error(binding.imei1Input, R.string.imei_1_must_be_10_plus_digits)
                    if (imei2.length < 10) return error(binding.imei2Input, R.string.imei_2_must_be_10_plus_digits)
                    // Sends the fixed code "7", not the form's "6".
                    fragment.viewModel.addDiagnosticDevice(imei1, imei2, phone, email, name, "7")
                }
                "9" -> {
                    val keyCount = ResultBinder.textOf(binding.keyNumberInput)
                    if (email.isEmpty()) return error(binding.emailInput, R.string.enter_email)
                    if (imei1.length < 10) return error(binding.imei1Input, R.string.imei_1_must_be_10_plus_digits)
                    if (keyCount.isEmpty()) return error(binding.keyNumberInput, R.string.enter_number_of_device)
                    // imei1 holds the device name for this type, as applyType relabels it, and the
                    // fixed code "9" is sent.
                    fragment.viewModel.addAntiTheftDevice(imei1, keyCount, phone, email, name, "9", countryCode)
                }
                else -> {
                    if (email.isEmpty()) return error(binding.emailInput, R.string.enter_email)
                    if (fragment.selectedBrandId == 0) return error(binding.brandInput, R.string.select_brand_first)
                    if (fragment.keyName.isNullOrEmpty()) return error(binding.keyTypeInput, R.string.select_key_first)
                    if (imei1.length < 10) return error(binding.imei1Input, R.string.imei_1_must_be_10_plus_digits)
                    // IMEI 2 is optional for a financed phone: empty passes, while 1 to 9
                    // characters, e.g. "12345", fail.
                    if (imei2.isNotEmpty() && imei2.length < 10) return error(binding.imei2Input, R.string.imei_2_must_be_10_plus_digits)
                    // Photo and signature are demanded only for a new device, because fill loads
                    // neither.
                    if (fragment.deviceItem == null && fragment.selfieUri == null) {
                        Toast.makeText(fragment.requireContext(), fragment.getString(R.string.please_add_customer_photo), Toast.LENGTH_SHORT).show()
                        return
                    }
                    if (fragment.deviceItem == null && fragment.signPath == null && fragment.signatureBitmap == null) {
                        Toast.makeText(fragment.requireContext(), fragment.getString(R.string.please_provide_a_signature_before_submitting), Toast.LENGTH_SHORT).show()
                        return
                    }
                    if (fragment.deviceItem != null) {
                        fragment.submitForType(fragment.type)
                    } else {
                        // keyName!! cannot throw here: the isNullOrEmpty check above already
                        // returned for null.
                        fragment.viewModel.checkEligibilty(hashMapOf("imei_no1" to imei1, "keyType" to fragment.keyName!!))
                    }
                }
            }
        }

        /**
         * The server's answer to a registration: its message, then on success the EMI details
         * when asked for (ticked on the form), else the dashboard.
         */
        @JvmStatic
        fun onRegisterResponse(fragment: RegisterDeviceFragment, result: Result<LoginResponse>) {
            // requireActivity throws if the fragment is detached, so it must still be attached
            // when the result is delivered.
            val activity = fragment.requireActivity()
            result.onSuccess { response ->
                Toast.makeText(activity, response.message, Toast.LENGTH_SHORT).show()
                // status is compared with the string "true"; any other value shows only the
                // message and stays on this form.
                if (response.status == "true") {
                    val binding = fragment.binding
                    // The checkbox is read when the response arrives, and the form's current IMEI
                    // 1, name, email and phone text go to AddEmiFragment with the deviceId from
                    // the response.
                    val next = if (binding.emiDetailsCheckBox.isChecked) {
                        AddEmiFragment(
                            response.deviceId,
                            fragment.type ?: "",
                            ResultBinder.textOf(binding.imei1Input),
                            ResultBinder.textOf(binding.userNameInput),
                            ResultBinder.textOf(binding.emailInput),
                            ResultBinder.textOf(binding.phoneInput),
                            null,
                            true,
                            false,
                        ) to "addEmiFragment"
                    } else {
                        HomeFragment(null) to "homeFragment"
                    }
                    // The pair's second value becomes the transaction tag, and frameContainer is
                    // looked up in the hosting activity.
                    CommonUtils.showFragmentInContainer(
                        next.first,
                        activity.supportFragmentManager,
                        next.second,
                        activity.findViewById(R.id.frameContainer),
                    )
                }
            }.onFailure {
                // Falls back to a generic string when the exception carries no localized message.
                Toast.makeText(activity, it.localizedMessage ?: fragment.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
            }
        }
    }
}

/** The bitmap as base64 PNG text. */
fun convertImageToBase64(bitmap: Bitmap, onSuccess: (String) -> Unit, onError: (String) -> Unit) {
    // PNG ignores the quality value and is lossless. NO_WRAP keeps the text on one line, matching
    // the decode in submitForType, and a compress or encode exception goes to onError with a
    // default text when it has no message.
    try {
        val bytes = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        onSuccess(Base64.encodeToString(bytes, Base64.NO_WRAP))
    } catch (e: Exception) {
        onError(e.message ?: "Could not read the signature")
    }
}

/*
 * Shows a drawing pad and a name field for a customer's signature, checks both, writes the pad to
 * a JPEG in the cache directory and passes that file to the view model. Device values come from
 * the arguments bundle. onCreateView checks the layout and builds the binding, so it must run
 * before onViewCreated and submitSignature. onViewCreated sets up the pad, the buttons and two
 * LiveData observers. The three buttons share one listener class, and the two observers share one
 * callback class, each told apart by an integer code.
 */
package com.brivatro.retailer.ui.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.ui.AddSignatureBinding
import com.brivatro.retailer.ui.FunctionLiveDataObserver
import com.brivatro.retailer.ui.RetailerViewModelFactory
import com.brivatro.retailer.utils.CommonUtils
import com.brivatro.retailer.utils.DrawingViewUtils
import com.brivatro.retailer.viewmodel.SignatureViewModel
import com.qnextechnologies.retailer.R
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class AddSignatureFragment() : Fragment() {

    // The values travel in the arguments, so the fragment manager can rebuild the fragment with
    // its no-argument constructor after a rotation or a process restore.
    constructor(deviceId: String, imie: String, name: String, fromDeviceDetail: Boolean) : this() {
        arguments = bundleOf("deviceId" to deviceId, "imie" to imie, "name" to name,
            "fromDeviceDetail" to fromDeviceDetail)
    }

    /**
     * Each getter reads the bundle on every call; requireArguments throws when there are no
     * arguments, and the !! throws when a key is missing.
     */
    val deviceId: String get() = requireArguments().getString("deviceId")!!
    val imie: String get() = requireArguments().getString("imie")!!
    val name: String get() = requireArguments().getString("name")!!
    /**
     * getBoolean gives false when the key is absent, so the Skip button is then shown.
     */
    val fromDeviceDetail: Boolean get() = requireArguments().getBoolean("fromDeviceDetail")

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: AddSignatureBinding
    /**
     * Scoped to this fragment, so the same view model comes back after a rotation.
     */
    private val homeViewModel: SignatureViewModel by viewModels { RetailerViewModelFactory() }

    /**
     * These three stay 0 until onViewCreated fills them in.
     */
    private var backgroundColor: Int = 0
    private var paintColor: Int = 0
    private var paintStrokeWidth: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.fragment_add_signature, container, false)

        // Looks up a view the layout must contain, failing with its resource name when it is absent
        fun <T : View> requireChild(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // The unused lookups only check that the views exist: a missing view fails at once, with
        // its resource name in the message.
        requireChild<LinearLayout>(R.id.buttons_bottom)
        requireChild<RelativeLayout>(R.id.line_below_text)
        requireChild<TextView>(R.id.loadingText)
        val mainDrawingView = requireChild<DrawingViewUtils>(R.id.main_drawing_view)
        requireChild<ProgressBar>(R.id.progressBar)
        requireChild<CardView>(R.id.progressCard)
        requireChild<RelativeLayout>(R.id.rl_header)
        requireChild<LinearLayout>(R.id.signed_layout)
        val signedText = requireChild<EditText>(R.id.signed_text)
        val tvReset = requireChild<TextView>(R.id.tv_reset)
        val tvSkip = requireChild<TextView>(R.id.tv_skip)
        val tvSubmit = requireChild<LinearLayout>(R.id.tv_submit)
        // The cast requires the layout root to be a RelativeLayout.
        binding = AddSignatureBinding(
            view as RelativeLayout,
            mainDrawingView,
            signedText,
            tvReset,
            tvSkip,
            tvSubmit
        )
        return binding.root

    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        backgroundColor = ContextCompat.getColor(requireActivity(), android.R.color.white)
        paintColor = ContextCompat.getColor(requireActivity(), android.R.color.black)
        paintStrokeWidth = 10

        binding.mainDrawingView.setBackgroundColor(backgroundColor)
        binding.mainDrawingView.setPaintColor(paintColor)
        binding.mainDrawingView.setPaintStrokeWidth(paintStrokeWidth)
        super.onViewCreated(view, savedInstanceState)
        // The callback is enabled and does nothing, so the back press is swallowed while the view
        // exists; tying it to viewLifecycleOwner removes it when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {

                }
            })
        // Skip is hidden only when the screen was opened from the device detail.
        binding.tvSkip.visibility = if (!fromDeviceDetail) View.VISIBLE else View.GONE
        binding.signedText.setText(name)
        binding.tvReset.setOnClickListener(SignatureClickListener(this, 0))
        // Skip moves on to the KYC without a signature.
        binding.tvSkip.setOnClickListener(SignatureClickListener(this, 1))
        binding.tvSubmit.setOnClickListener(SignatureClickListener(this, 2))
        // Bound to viewLifecycleOwner, so the observers detach with the view and are added again
        // when it is recreated; codes 0 and 1 pick the handler.
        homeViewModel.addSignatureRequest.observe(viewLifecycleOwner, FunctionLiveDataObserver(SignatureResultCallback(this, 0)))
        homeViewModel.addSignature.observe(viewLifecycleOwner, FunctionLiveDataObserver(SignatureResultCallback(this, 1)))
    }

    fun submitSignature() {
        // An empty name or an empty pad is refused; a name of just spaces passes.
        if (binding.signedText.text.toString().isEmpty()) {
            CommonUtils.showErrorDialog(
                requireActivity(),
                getResources().getString(R.string.alert),
                getResources().getString(R.string.please_enter_name)
            )
        } else if (!binding.mainDrawingView.hasDrawing) {
            CommonUtils.showErrorDialog(
                requireActivity(),
                getResources().getString(R.string.alert),
                getResources().getString(R.string.please_draw_the_signature)
            )
        } else {
            try {
                val bitmap = binding.mainDrawingView.getBitmap()
                // For imie "123" this is "123_signature.jpg"; createNewFile leaves an existing
                // file in place and FileOutputStream then overwrites it, so a resubmission
                // replaces the earlier image.
                val file = File(requireActivity().cacheDir, "${imie}_signature" + ".jpg")
                file.createNewFile()
                val bos = ByteArrayOutputStream()
                bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                val bitmapdata: ByteArray = bos.toByteArray()
                // use closes the stream even when write throws.
                FileOutputStream(file).use { fos ->
                    fos.write(bitmapdata)
                    fos.flush()
                }
                // Reached only after the file has been fully written and closed.
                homeViewModel.addCustomerSignature(file, imie)

            } catch (e: IOException) {
                // An IOException from creating or writing the file is shown in a dialog; when the
                // message is null, the exception's text is used instead.
                e.printStackTrace()
                CommonUtils.showErrorDialog(
                    requireActivity(),
                    getResources().getString(R.string.alert),
                    e.message ?: e.toString()
                )
            }

        }
    }
}

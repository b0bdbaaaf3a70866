/*
 * Acts as one callback type for several observers of RegisterDeviceFragment, with observerCase
 * fixed at construction deciding how the untyped value is cast and handled. Cases 0 to 7 cover the
 * loading dialog, the country and brand pickers, the key type label from settings, the eligibility
 * dialog, and registration and update responses. Any other case stores a signature bitmap. Most
 * cases unwrap an Event first, while cases 5 and 7 take a bare Result. requireActivity is used
 * throughout, so the fragment must be attached whenever a value arrives.
 */
package com.brivatro.retailer.ui.fragment

import app.adapter.BrandAdapter
import app.adapter.CountryAdapter
import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.data.model.Brand
import com.brivatro.retailer.data.model.BrandListRespone
import com.brivatro.retailer.data.model.CountryCode
import com.brivatro.retailer.data.model.CountryCodeResponseModel
import com.brivatro.retailer.data.model.ElegibilityCheckResponse
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.SettingResponse
import com.brivatro.retailer.ui.DeviceActionClickListener
import com.brivatro.retailer.ui.InputTextWatcher
import com.brivatro.retailer.ui.CountrySelectCallback
import com.brivatro.retailer.utils.CommonUtils
import com.brivatro.retailer.utils.Event
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.qnextechnologies.retailer.R
import kotlin.Result

/**
 * observerCase must match what the observed source emits. A wrong outer type throws
 * ClassCastException at the cast, while generic arguments are unchecked and only fail once the
 * content is used.
 */
class RegisterDeviceResultHandler(
    val fragment: RegisterDeviceFragment,
    val observerCase: Int,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (observerCase) {
            0 -> {
                // p1 must be a non-null Boolean. True shows the shared loading dialog. False
                // dismisses whatever CommonUtils.activeDialog holds and does nothing when that is
                // null.
                val isLoading = p1 as Boolean
                if (isLoading) {
                    CommonUtils.showLoadingDialog(fragment.requireActivity())
                } else {
                    CommonUtils.activeDialog?.dismiss()
                }
            }
            1 -> {
                // When getContentIfNotHandled returns null, the safe calls skip both onSuccess and
                // onFailure, so nothing is shown.
                val event = (p1 as Event<Result<CountryCodeResponseModel>>).getContentIfNotHandled()
                // onSuccess returns the same Result, which lets ?.onFailure chain on it; only one
                // of the two blocks runs for any given Result.
                event?.onSuccess {
                    // A false status shows the generic fetch error, but a true status with null or
                    // empty data does nothing at all.
                    if (it.status) {
                        if (!it.data.isNullOrEmpty()) {
                            val activity = fragment.requireActivity()
                            // The runtime check here is for ArrayList specifically, so a List of
                            // another class would throw even though data passed the emptiness
                            // check.
                            val countries = it.data as ArrayList<CountryCode>
                            val countryCodeText = fragment.binding.countryCodeText
                            // The dialog is created before the adapter because the selection
                            // callback needs it in order to close it after a pick.
                            val dialog = AlertDialog.Builder(activity).create()
                            // Callback kind 0 writes "+<phonecode>" and closes this dialog; watcher
                            // id 5 picks behaviour inside that shared class.
                            val adapter = CountryAdapter(countries, CountrySelectCallback(null, countryCodeText, dialog, 0))
                            val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_country_list, null)
                            val recyclerView = dialogView.findViewById<RecyclerView>(R.id.recyclerView)
                            dialogView.findViewById<EditText>(R.id.et_search)
                                .addTextChangedListener(InputTextWatcher(adapter, 5))
                            recyclerView.layoutManager = LinearLayoutManager(activity)
                            recyclerView.adapter = adapter
                            // The list is wired up before setView and show, so rows are already
                            // bound when the dialog appears.
                            dialog.setView(dialogView)
                            dialog.show()
                        }
                    } else {
                        Toast.makeText(
                            fragment.requireActivity(),
                            fragment.getString(R.string.unable_to_fetch_data_),
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                }?.onFailure {
                    Toast.makeText(
                        fragment.requireActivity(),
                        it.localizedMessage ?: fragment.getString(R.string.something_went_wrong),
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            }
            2 -> {
                // Follows the same flow as case 1, but for brands: the callback receives the
                // fragment and kind 3, and the search box uses FilterTextWatcher instead of
                // InputTextWatcher.
                val event = (p1 as Event<Result<BrandListRespone>>).getContentIfNotHandled()
                event?.onSuccess {
                    if (it.status) {
                        if (!it.data.isNullOrEmpty()) {
                            val activity = fragment.requireActivity()
                            val brands = it.data as ArrayList<Brand>
                            val brandInput = fragment.binding.brandInput
                            val dialog = AlertDialog.Builder(activity).create()
                            // The picked brand goes through CountrySelectCallback with brandInput
                            // as its field. Unlike the country picker, the fragment is passed in
                            // place of null.
                            val adapter = BrandAdapter(brands, CountrySelectCallback(fragment, brandInput, dialog, 3))
                            // This reuses the dialog_country_list layout from case 1, so both
                            // pickers share the same view ids.
                            val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_country_list, null)
                            val recyclerView = dialogView.findViewById<RecyclerView>(R.id.recyclerView)
                            dialogView.findViewById<EditText>(R.id.et_search)
                                .addTextChangedListener(FilterTextWatcher(adapter, 1))
                            recyclerView.layoutManager = LinearLayoutManager(activity)
                            recyclerView.adapter = adapter
                            dialog.setView(dialogView)
                            dialog.show()
                        }
                    } else {
                        Toast.makeText(
                            fragment.requireActivity(),
                            fragment.getString(R.string.unable_to_fetch_data_),
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                }?.onFailure {
                    Toast.makeText(
                        fragment.requireActivity(),
                        it.localizedMessage ?: fragment.getString(R.string.something_went_wrong),
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            }
            3 -> {
                // Here status is compared with the string "true", unlike the Boolean status checks
                // in cases 1, 2 and 4.
                val returnResult = (p1 as Event<Result<SettingResponse>>).getContentIfNotHandled()
                returnResult?.onSuccess { response ->
                    if (response.status == "true") {
                        // Only the first setting is kept. A null or empty list stores null, so
                        // every root name read below also becomes null.
                        fragment.setting = response.data?.getOrNull(0)
                        // Runs only when the fragment already has a deviceItem. Otherwise the
                        // setting is stored but keyTypeInput is left untouched.
                        fragment.deviceItem?.also {
                            // Maps keyType codes to labels: "5" shows rootThreeName, "4" shows
                            // rootNineName, "6" shows fixed text, and any unlisted code gives an
                            // empty string.
                            fragment.binding.keyTypeInput.setText(when (it.keyType) {
                                "1" -> {
                                    fragment.setting?.rootOneName
                                }
                                "2" -> {
                                    fragment.setting?.rootTwoName
                                }
                                "5" -> {
                                    fragment.setting?.rootThreeName
                                }
                                "6" -> {
                                    "Google TV"
                                }
                                "4" -> {
                                    fragment.setting?.rootNineName
                                }
                                "12" -> {
                                    fragment.setting?.rootTenName
                                }
                                else -> ""
                            })
                            // The field is locked once filled, even when the label came out empty
                            // or null.
                            fragment.binding.keyTypeInput.isEnabled = false
                        }
                    }
                }?.onFailure {
                    Toast.makeText(fragment.requireActivity(), it.localizedMessage ?: fragment.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                }
            }
            4 -> {
                val event = (p1 as Event<Result<ElegibilityCheckResponse>>).getContentIfNotHandled()
                event?.onSuccess { response ->
                    // Inflate custom eligibility dialog layout
                    val dialogView = fragment.layoutInflater.inflate(R.layout.dialog_eligibility_result, null)

                    // Get views from custom layout
                    val cardHeader = dialogView.findViewById<MaterialCardView>(R.id.cardHeader)
                    val ivStatusIcon = dialogView.findViewById<ImageView>(R.id.ivStatusIcon)
                    val tvStatusTitle = dialogView.findViewById<TextView>(R.id.tvStatusTitle)
                    val tvModel = dialogView.findViewById<TextView>(R.id.tvModel)
                    val tvBrand = dialogView.findViewById<TextView>(R.id.tvBrand)
                    val tvImei1 = dialogView.findViewById<TextView>(R.id.tvImei1)
                    val layoutNotice = dialogView.findViewById<LinearLayout>(R.id.layoutNotice)
                    val ivNoticeIcon = dialogView.findViewById<ImageView>(R.id.ivNoticeIcon)
                    val tvNoticeMessage = dialogView.findViewById<TextView>(R.id.tvNoticeMessage)
                    val btnDone = dialogView.findViewById<MaterialButton>(R.id.btnDone)

                    // Build dialog
                    val dialog = MaterialAlertDialogBuilder(fragment.requireContext())
                        .setView(dialogView)
                        .setCancelable(true)
                        .create()

                    // Populate device details from response
                    val deviceDetails = response.data
                    // Each of these three values falls back to "N/A" separately, so a missing data
                    // object shows "N/A" in every field.
                    tvModel.text = deviceDetails?.model ?: "N/A"
                    tvBrand.text = deviceDetails?.brand ?: "N/A"
                    tvImei1.text = deviceDetails?.imei1 ?: "N/A"

                    // Handle eligibility status from API response
                    if (response.status) {
                        // Eligible - Green theme
                        cardHeader.setCardBackgroundColor(Color.parseColor("#2E7D32")) // Green 800
                        ivStatusIcon.setImageResource(R.drawable.ic_check_circle)
                        tvStatusTitle.text = fragment.getString(R.string.device_eligible)

                        // Orange notice - device verification warning
                        layoutNotice.setBackgroundColor(Color.parseColor("#FFF3E0")) // Orange 50
                        ivNoticeIcon.setColorFilter(Color.parseColor("#E65100")) // Orange 900
                        tvNoticeMessage.setTextColor(Color.parseColor("#E65100")) // Orange 900
                        tvNoticeMessage.text = fragment.getString(R.string.please_verify_imei_after_registration_you_cannot_change_it)

                        // The button reads Continue or Go back depending on status, but one
                        // listener handles both outcomes: DeviceActionClickListener case 5 gets
                        // the dialog, the full response and the fragment.
                        btnDone.text = fragment.getString(R.string.continue_process)
                    } else {
                        // Not eligible - Red theme
                        cardHeader.setCardBackgroundColor(Color.parseColor("#C62828")) // Red 800
                        ivStatusIcon.setImageResource(R.drawable.ic_error)
                        tvStatusTitle.text = fragment.getString(R.string.device_not_eligible)

                        // Red notice - not eligible message
                        layoutNotice.setBackgroundColor(Color.parseColor("#FFEBEE")) // Red 50
                        ivNoticeIcon.setImageResource(R.drawable.ic_error)
                        ivNoticeIcon.setColorFilter(Color.parseColor("#C62828")) // Red 800
                        tvNoticeMessage.setTextColor(Color.parseColor("#C62828")) // Red 800
                        tvNoticeMessage.text = fragment.getString(R.string.this_device_is_not_eligible_for_the_selected_key_please_choose_another_key)

                        btnDone.text = fragment.getString(R.string.go_back)
                    }

                    // Button click handler
                    btnDone.setOnClickListener(
                        DeviceActionClickListener(
                            dialog,
                            response,
                            fragment,
                            5
                        )
                    )
                    // setCancelable(true) means the dialog can also be closed without pressing
                    // btnDone, which skips the listener.
                    dialog.show()
                }?.onFailure {
                    Toast.makeText(fragment.requireActivity(), it.localizedMessage ?: fragment.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                }
            }
            5 -> {
                // p1 is a bare Result with no Event wrapper, so there is no handled check, and
                // each delivery is handed on to onRegisterResponse.
                RegisterDeviceFragment.onRegisterResponse(fragment, p1 as Result<LoginResponse>)
            }
            6 -> {
                // Unlike case 7, this LoginResponse comes wrapped in an Event.
                val event = (p1 as Event<Result<LoginResponse>>).getContentIfNotHandled()
                event?.onSuccess { response ->
                    CommonUtils.showToast(fragment.requireActivity(),response.message)
                    if (response.status == "true") {
                        // On success, a HomeFragment built with a null argument replaces the
                        // content of frameContainer under the tag homeFragment.
                        val homeFragment = HomeFragment(null)
                        CommonUtils.showFragmentInContainer(
                            homeFragment,
                            fragment.requireActivity().supportFragmentManager,
                            "homeFragment",
                            fragment.requireActivity().findViewById<View>(R.id.frameContainer)
                        )
                    }
                }?.onFailure {
                    Toast.makeText(fragment.requireActivity(), it.localizedMessage ?: fragment.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                }
            }
            7 -> {
                // After this bare cast, p1 is smart-cast to Result<LoginResponse> for the rest of
                // the branch.
                p1 as Result<LoginResponse>
                p1.onSuccess { response ->
                    Toast.makeText(fragment.requireActivity(), response.message, Toast.LENGTH_SHORT).show()
                    // A "true" status adds a second toast after the server message, so the user
                    // sees two toasts before leaving the screen.
                    if (response.status == "true") {
                        Toast.makeText(fragment.requireActivity(), fragment.getString(R.string.updated_successfully), Toast.LENGTH_SHORT).show()
                        // Going back through the activity closes this screen once the update
                        // succeeds.
                        fragment.requireActivity().onBackPressed()
                    }
                }
                // This is called on p1 separately rather than chained, which has the same effect,
                // because a Result is either a success or a failure.
                p1.onFailure {
                    Toast.makeText(fragment.requireActivity(), it.localizedMessage ?: fragment.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                // Every observerCase not listed above ends up here and must deliver a non-null
                // Bitmap. It is kept on the fragment and also shown in signaturePreview.
                val bitmap = p1 as Bitmap
                fragment.signatureBitmap = bitmap
                fragment.binding.signaturePreview.setImageBitmap(bitmap)
            }
        }
    }
}

/*
 * Applies results that HomeFragment observes to its views, fields and UserPrefs, with one instance
 * per kind. invoke casts its argument to the one type its kind expects, so each instance must be
 * attached only to the source that delivers that type. Most Result failures go through showError,
 * which toasts the throwable's message or a fallback string. Kind 9 builds RecentActivationAdapter
 * with a kind 11 handler, and the else branch catches 11 to open DeviceDetailsFragment for the
 * clicked DeviceItem.
 */
package com.brivatro.retailer.ui.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.brivatro.retailer.data.model.BannerResponse
import com.brivatro.retailer.data.model.CustomerSupportResponse
import com.brivatro.retailer.data.model.DeviceItem
import com.brivatro.retailer.data.model.DeviceListResponse
import com.brivatro.retailer.data.model.DeviceStaticCountResponse
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.ProfileResponse
import com.brivatro.retailer.data.model.RetailerEnachStatusResponse
import com.brivatro.retailer.data.model.SaleSummaryResponse
import com.brivatro.retailer.data.model.SettingResponse
import com.brivatro.retailer.data.model.WalletResponse
import com.brivatro.retailer.utils.CommonUtils
import com.brivatro.retailer.utils.Event
import com.brivatro.retailer.utils.UserPrefs
import app.adapter.BannerSliderAdapter
import app.adapter.RecentActivationAdapter
import com.qnextechnologies.retailer.R

// Callback for the home screen; kind selects which observed value this instance handles.
class HomeResultHandler(
    val fragment: HomeFragment, val kind: Int,
) : (Any?) -> Unit {

    /**
     * Each branch assumes the payload type of its kind; a false status or null data mostly leaves
     * the views as they were.
     */
    override fun invoke(p: Any?) {
        when (kind) {
            // Kind 10 receives the Result wrapped in an Event; when getContentIfNotHandled gives
            // null, the ?.let skips everything.
            10 -> { val event = p as Event<*>; (event.getContentIfNotHandled() as Result<SettingResponse>?)?.let { result ->
                result.onSuccess { response -> if (response.status == "true") { val base = when (fragment.filterMode) {
                            // status is compared as the string "true". filterMode 1 to 4 picks one
                            // URL from the first data entry, and any other value gives an empty
                            // base; for example, filterMode 3 yields newLiteQrCodeUrl.
                            1 -> response.data[0].newQrCodeUrl; 2 -> response.data[0].oldQrCodeUrl; 3 -> response.data[0].newLiteQrCodeUrl; 4 -> response.data[0].deviceQcUrl; else -> ""
                        }

                        // The title is chosen from the same filterMode values as the URL, so
                        // filterMode 3 pairs the lite URL with "Lite".
                        CommonUtils.showQrCodeSheet(fragment.requireActivity(), base, when (fragment.filterMode) {
                            1 -> "New"; 2 -> "Old"; 3 -> "Lite"; 4 -> "Diagnostic Device"; else -> ""
                        })
                    } else Toast.makeText(fragment.requireActivity(), "Can not load QR !!", Toast.LENGTH_SHORT).show() }

                // A failed settings request toasts the error message, or something_went_wrong when
                // it has none.
                result.onFailure { showError(it, R.string.something_went_wrong) } } }
            // Kind 9 puts the list size in labelText and attaches a fresh adapter on each
            // delivery; item clicks come back through a HomeResultHandler of kind 11, which lands
            // in the else branch below.
            9 -> { val result = p as Result<DeviceListResponse>; result.onSuccess { res -> if (res.status) { val list = res.data; if (list != null) { fragment.binding.labelText.text = list.size.toString(); fragment.binding.itemsRecycler.layoutManager = LinearLayoutManager(fragment.requireActivity()); val adapter = RecentActivationAdapter(fragment.requireActivity(), list, HomeResultHandler(fragment, 11)); fragment.binding.itemsRecycler.adapter = adapter } } }; result.onFailure { showError(it, R.string.something_went_wrong) } }
            // Kind 8 writes the EMI device count to dateText, total sales to label2Text, the
            // finance total to nameText and total_dp to label3Text; view ids do not match their
            // contents. A false status toasts the server message.
            8 -> { val result = p as Result<SaleSummaryResponse>; result.onSuccess { res -> if (res.status) { val summary = res.data; if (summary != null) { fragment.binding.dateText.text = summary.emi_device_count.toString(); fragment.binding.label2Text.text = summary.total_sales; fragment.binding.nameText.text = summary.total_finance_values_plus_other_and_int; fragment.binding.label3Text.text = summary.total_dp } } else Toast.makeText(fragment.requireActivity(), res.message, Toast.LENGTH_SHORT).show() }; result.onFailure { showError(it, R.string.something_went_wrong) } }
            // Kind 7 hands the device count result to HomeFragment.onDeviceCountResult.
            7 -> HomeFragment.onDeviceCountResult(fragment, p as Result<DeviceStaticCountResponse>)
            // Kind 6 keeps the full wallet data, then shows the sum of available_balance over
            // eleven wallet entries, counting a missing entry as 0; rootone 100 and enach 50 with
            // all others null shows "150".
            6 -> { val result = p as Result<WalletResponse>; result.onSuccess { res -> if (res.status) { fragment.walletData = res.data; val sum = listOf(res.data.rootone?.available_balance ?: 0, res.data.roottwo?.available_balance ?: 0, res.data.enach?.available_balance ?: 0, res.data.GoogleTV?.available_balance ?: 0, res.data.lite?.available_balance ?: 0, res.data.rootFive?.available_balance ?: 0, res.data.rootSix?.available_balance ?: 0, res.data.antitheft?.available_balance ?: 0, res.data.Parentalpro?.available_balance ?: 0, res.data.rootNine?.available_balance ?: 0, res.data.rootTen?.available_balance ?: 0).sum(); fragment.binding.balanceText.text = sum.toString() } else Toast.makeText(fragment.requireActivity(), res.message, Toast.LENGTH_SHORT).show() }; result.onFailure { showError(it, R.string.something_went_wrong) } }
            // Kind 5 toasts the server message on every successful response.
            5 -> { val result = p as Result<LoginResponse>; result.onSuccess { res -> val loginSuccessful = res.message == "successs"; Toast.makeText(fragment.requireActivity(), res.message, Toast.LENGTH_SHORT).show(); if (loginSuccessful) { } }; result.onFailure { showError(it, R.string.something_went_wrong) } }
            // Kind 4 sets the slider adapter and starts auto-cycling only for a true status with a
            // non-empty list; it has no failure branch, so an error leaves the slider unchanged.
            4 -> { val result = p as Result<BannerResponse>; result.onSuccess { banners -> val data = banners.data; if (banners.status && !data.isNullOrEmpty()) { fragment.binding.bannerSlider.setSliderAdapter(BannerSliderAdapter(data)); fragment.binding.bannerSlider.startAutoCycle() } } }
            // enachKyc returns eligibility and a label, and only enach true, creation true and kyc
            // "2" are eligible; enach true, creation true and kyc "3" gives (false, "Enach KYC
            // (Rejected)"), and a null creation gives "Can't Load Permission".
            3 -> { val result = p as Result<RetailerEnachStatusResponse>; result.onSuccess { eStatus -> if (eStatus.status) { val status = eStatus.enachStatus; val firstAttemptStatus = eStatus.enachCreation; val s = eStatus.kycApproveStatus; fun enachKyc(enach: Boolean?, ec: Boolean?, kyc: String?) = when { enach == true -> if (ec == true) when (kyc) { "1" -> false to "Enach KYC (In Process)"; "2" -> true to "Enach KYC (Approved)"; "3" -> false to "Enach KYC (Rejected)"; else -> false to "Enach KYC (Status Not Found)" } else if (ec == false) false to "Enach KYC (Not Completed)" else false to "Enach KYC (Can't Load Permission)"; enach == false -> false to "Enach KYC (Not Allowed)"; else -> false to "Enach KYC (Can't Load)" }

                        // enachKycStatus keeps the label, and the icon only shows verified when
                        // eligible.
                        val (eligible, reason) = enachKyc(status, firstAttemptStatus, s); fragment.enachKycStatus = reason; if (eligible) fragment.binding.iconD.setImageDrawable(fragment.resources.getDrawable(R.drawable.ic_enach_verified)) else fragment.binding.iconD.setImageDrawable(fragment.resources.getDrawable(R.drawable.ic_error)) } }; result.onFailure { showError(it, R.string.something_went_wrong) } }
            // Kind 2 copies feature flags from the first profile into UserPrefs, turning each null
            // into an empty string; a false status or empty data writes nothing.
            2 -> { val result = p as Result<ProfileResponse>; result.onSuccess { res -> if (res.status) res.data?.getOrNull(0)?.let { profile -> UserPrefs.OLDDEVICE = profile.oldDevice ?: ""; UserPrefs.NEWDEVICE = profile.newDevice ?: ""; UserPrefs.ENACH = profile.enach ?: ""; UserPrefs.ROOTONEENABLED = profile.rootOneEnable ?: ""; UserPrefs.ROOTTWOENABLED = profile.rootTwoEnable ?: ""; UserPrefs.ROOTNINEENABLED = profile.rootNineEnable ?: ""; UserPrefs.ROOTTENNABLED = profile.rootTenEnable ?: "" } }; result.onFailure { showError(it, R.string.something_went_wrong) } }
            // Kind 1 needs status "true" and a non-empty list. It clears sectionWLayout before
            // adding rows so repeat deliveries do not stack. It strips surrounding quotes, splits
            // on commas and adds one weighted TextView row per trimmed number, so "\"111, 222\""
            // gives rows "111" and "222". Margins of 8 are in pixels.
            1 -> { val result = p as Result<CustomerSupportResponse>?; result?.onSuccess { response -> val supportList = response.data; if (response.status == "true" && supportList != null && supportList.isNotEmpty()) { val supporItem = supportList.getOrNull(0); fragment.supportNumbers = supporItem?.supportNumber ?: ""; fragment.oldVideoLink = HomeFragment.parseJsonString(supporItem?.installationYoutubeOldLink); fragment.newVideoLink = HomeFragment.parseJsonString(supporItem?.installationYoutubeNewLink); val delimitedSupportNumbers = supporItem!!.supportNumber; if (delimitedSupportNumbers != null) { val container = fragment.binding.sectionWLayout; container.removeAllViews(); val number = delimitedSupportNumbers.trim('"').split(","); for (index in number) { val itemLayout = LinearLayout(fragment.requireActivity()); itemLayout.orientation = LinearLayout.HORIZONTAL; itemLayout.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { setMargins(0, 8, 0, 8) }; val numberText = TextView(fragment.requireActivity()); numberText.text = index.trim(); numberText.textSize = 14f; numberText.setTextColor(ContextCompat.getColor(fragment.requireActivity(), R.color.black)); numberText.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f); itemLayout.addView(numberText); container.addView(itemLayout) } } } }; result?.onFailure { showError(it, R.string.failed_to_load_support_details) } }
            // Kind 0 shows listCard for true; false uses GONE, which also frees its layout space.
            0 -> { val x = p as Boolean; if (x) fragment.binding.listCard.visibility = View.VISIBLE else fragment.binding.listCard.visibility = View.GONE }
            else -> { val item = p as DeviceItem; CommonUtils.showFragmentInContainer(DeviceDetailsFragment(item), fragment.requireActivity().supportFragmentManager, "deviceDetailsFragment", fragment.requireActivity().findViewById<View>(R.id.frameContainer)) }
        }
    }

    // Shows the error's message, or the given fallback text when it has none.
    private fun showError(error: Throwable, fallbackRes: Int) {
        // requireActivity throws if the fragment is no longer attached when a late result arrives.
        val activity = fragment.requireActivity()
        val message = error.localizedMessage ?: fragment.getString(fallbackRes)
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }
}

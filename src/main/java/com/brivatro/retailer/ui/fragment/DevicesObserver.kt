/*
 * Handles values delivered by the devices screen's observables, choosing the handling by kind.
 * Kind 0 shows or hides a loading dialog. Kind 1 shows a short confirmation dialog, and kind 2
 * passes the device list to DevicesFragment.onDeviceListResult. Kinds 3 to 5 build the parental,
 * anti-theft or diagnostics adapter, put it on the shared rvDevices list and show the item count
 * in the search hint. Any other kind fills the four static count fields. Each value is cast
 * without a check, so an instance must only receive the value type its kind expects. Its (Any?) ->
 * Unit shape lets FunctionObserver wrap it as an Observer.
 */
package com.brivatro.retailer.ui.fragment

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.Window
import android.widget.Toast
import app.adapter.DiagnosticsAdapter
import app.adapter.ParentalAdapter
import app.adapter.ParentalAdapter2
import com.brivatro.retailer.data.model.DeviceStaticCountResponse
import com.brivatro.retailer.data.model.DeviceListResponse
import com.brivatro.retailer.data.model.DiagnosticsDevicelistResponse
import com.brivatro.retailer.data.model.ParentalListResponse
import com.brivatro.retailer.utils.CommonUtils
import com.brivatro.retailer.utils.Event
import com.qnextechnologies.retailer.R
import okhttp3.ResponseBody

class DevicesObserver(
    private val fragment: DevicesFragment,
    val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // True opens the loading dialog. False dismisses whatever CommonUtils.activeDialog
                // holds, and nothing happens if that is null.
                if (value as Boolean) CommonUtils.showLoadingDialog(fragment.requireActivity()) else CommonUtils.activeDialog?.dismiss()
            }

            1 -> {
                (value as Event<Result<ResponseBody>>).contentIfNotHandled?.onSuccess { result ->
                    val dialog =
                        Dialog(fragment.requireActivity(), R.style.Theme_Dialog1)
                    // The dialog cannot be cancelled by the user, so the delayed dismiss below is
                    // the only way it closes, one second after it is shown.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setCancelable(false)
                    dialog.setContentView(R.layout.retry_dialog_account_verify)
                    dialog.show()
                    Handler(Looper.getMainLooper()).postDelayed({
                        dialog.dismiss()
                    }, 1000)
                }
            }

            2 -> {
                DevicesFragment.onDeviceListResult(fragment, value as Event<Result<DeviceListResponse>>)
            }

            3 -> {
                (value as Event<Result<ParentalListResponse>>).contentIfNotHandled?.let {
                    // If contentIfNotHandled returns null, the whole branch is skipped and the
                    // screen stays as it was.
                    it.onSuccess {
                        if (it.status) {
                            // A successful status with null data leaves both the hint and the
                            // current adapter unchanged.
                            if (it.data != null) {
                                // For example, 12 items give the hint "( Parental 12 )".
                                fragment.binding.searchEditText.hint = "( Parental ${it.data.size} )"
                                fragment.parentalAdapter = ParentalAdapter2(it.data)
                                val query =
                                    fragment.binding.searchEditText.text.toString().trim()
                                if (query.isNotEmpty()) {
                                    fragment.deviceAdapter?.filter(query)
                                }
                                // Branches 3, 4 and 5 all set rvDevices' adapter, so whichever
                                // response is handled last decides what the list shows.
                                fragment.binding.rvDevices.adapter = fragment.parentalAdapter
                            }
                        } else {
                            // A failed status keeps the previous adapter and shows the hint
                            // without a count.
                            fragment.binding.searchEditText.hint = "( Parental )"
                        }
                    }.onFailure { error ->
                        val errorMsg = error.localizedMessage
                            ?: fragment.getString(R.string.something_went_wrong)
                        // Network or parsing failures show the exception's message, falling back
                        // to the generic string resource when it has none.
                        Toast.makeText(
                            fragment.requireActivity(),
                            errorMsg,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            4 -> {
                (value as Event<Result<ParentalListResponse>>).contentIfNotHandled?.let {
                    it.onSuccess {
                        if (it.status) {
                            if (it.data != null) {
                                fragment.binding.searchEditText.hint =
                                    "( AntiTheft ${it.data.size} )"
                                // This branch uses ParentalAdapter, while the parental branch
                                // above uses ParentalAdapter2, even though both take
                                // ParentalListResponse data.
                                fragment.antiTheftAdapter = ParentalAdapter(it.data)
                                val query =
                                    fragment.binding.searchEditText.text.toString().trim()
                                if (query.isNotEmpty()) {
                                    fragment.deviceAdapter?.filter(query)
                                }
                                fragment.binding.rvDevices.adapter = fragment.antiTheftAdapter
                            }
                        } else {
                            fragment.binding.searchEditText.hint = "( AntiTheft )"
                        }
                    }.onFailure { error ->
                        val errorMsg = error.localizedMessage
                            ?: fragment.getString(R.string.something_went_wrong)
                        Toast.makeText(
                            fragment.requireActivity(),
                            errorMsg,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            5 -> {
                (value as Event<Result<DiagnosticsDevicelistResponse>>).contentIfNotHandled?.let {
                    it.onSuccess {
                        if (it.status) {
                            if (it.data != null) {
                                fragment.binding.searchEditText.hint =
                                    "( Diagnostics ${it.data.size} )"
                                // The diagnostics response type differs from the other two list
                                // branches, but the hint, filter and adapter swap follow the same
                                // steps.
                                fragment.diagnosticsAdapter = DiagnosticsAdapter(it.data)
                                val query =
                                    fragment.binding.searchEditText.text.toString().trim()
                                if (query.isNotEmpty()) {
                                    fragment.deviceAdapter?.filter(query)
                                }
                                fragment.binding.rvDevices.adapter = fragment.diagnosticsAdapter
                            }
                        } else {
                            fragment.binding.searchEditText.hint = "( Diagnostics )"
                        }
                    }.onFailure { error ->
                        val errorMsg = error.localizedMessage
                            ?: fragment.getString(R.string.something_went_wrong)
                        Toast.makeText(
                            fragment.requireActivity(),
                            errorMsg,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            else -> {
                (value as Result<DeviceStaticCountResponse>).onSuccess {
                    // This branch receives a bare Result rather than an Event, so every delivery
                    // writes the counts again.
                    if (it.status) {
                        if (it.data != null) {
                            // The response fields are assigned straight to the TextViews, so they
                            // appear exactly as the server sent them.
                            fragment.binding.totalCount.text = it.data.counttotal
                            fragment.binding.activeCount.text = it.data.countactive
                            fragment.binding.inactiveCount.text = it.data.countInactive
                            fragment.binding.lockCount.text = it.data.countLock
                        }
                    } else {
                        // When the status is false, the server's own message is shown instead of
                        // the counts.
                        Toast.makeText(
                            fragment.requireActivity(),
                            it.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }.onFailure { error ->
                    val errorMsg = error.localizedMessage
                        ?: fragment.getString(R.string.something_went_wrong)
                    Toast.makeText(fragment.requireActivity(), errorMsg, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}

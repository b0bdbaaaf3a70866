/*
 * Turns results observed on the device details screen into UI updates on a DeviceDetailsFragment,
 * with the integer type choosing which payload invoke expects and what it does with it. Each
 * branch casts its argument, then reacts to success by updating fragment state, views or dialogs
 * and to failure by showing a toast, while a few branches pass the whole result to a fragment
 * method. Several branches unwrap an Event first and do nothing when getContentIfNotHandled
 * returns no content, and most plain Result branches skip a null argument. Fragment fields such as
 * setting, mpinText, deviceItem and emiList are written here, so the fragment's binding must be
 * usable whenever a value arrives.
 */
package com.brivatro.retailer.ui.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.os.CountDownTimer
import android.util.Log
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.brivatro.retailer.data.model.AddEnachResponse
import com.brivatro.retailer.data.model.DeviceDetailsResponse
import com.brivatro.retailer.data.model.EMIData
import com.brivatro.retailer.data.model.IphoneActivationRequest
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.MandateViewResponse
import com.brivatro.retailer.data.model.OtpLoginResponse
import com.brivatro.retailer.data.model.RemoveDeviceCodeResponse
import com.brivatro.retailer.data.model.SettingResponse
import com.brivatro.retailer.ui.ConfirmClickListener
import com.brivatro.retailer.utils.CommonUtils
import com.brivatro.retailer.utils.Event
import com.google.android.material.textfield.TextInputLayout
import com.qnextechnologies.retailer.R
import android.sun.security.pkcs.ResultBinder
import kotlin.jvm.internal.Ref

// Observer for the device details screen; `type` selects which result is handled.
class ChangePasswordClickHandler(
    private val fragment: DeviceDetailsFragment,
    private val type: Int
) : (Any?) -> Any? {

    /**
     * Runs once per emitted value. The argument must have the shape that the branch for type casts
     * to; otherwise the cast, or the later use of its content, throws. It returns Unit in every
     * case to fit the (Any?) -> Any? function type.
     */
    override fun invoke(p1: Any?): Any? {
        when (type) {
            // Type 0 applies the settings response. Success counts only when the status string
            // equals "true".
            0 -> {
                (p1 as Event<Result<SettingResponse>>).getContentIfNotHandled()?.let { settingResponse ->
                    if (settingResponse.isSuccess && settingResponse.getOrNull()?.status == "true") {
                        // Only the first settings entry is used. A null or empty data list leaves
                        // settings null, and that null is still stored and makes the key-type
                        // label below blank.
                        val settings =
                            settingResponse.getOrNull()?.data?.getOrNull(0)

                        // Assigned even when null, replacing any settings stored earlier.
                        fragment.setting = settings
                        settings?.let {
                            // mpinText is overwritten only when wallpaperImageUrl is non-null;
                            // otherwise it keeps its earlier value.
                            it.wallpaperImageUrl?.let { url ->
                                fragment.mpinText = url
                            }
                        }
                        // The label is updated only when a device is already loaded. Example:
                        // keyType "5" shows rootThreeName, while "3" or any unlisted value shows
                        // an empty string.
                        fragment.deviceItem?.let{ deviceItem ->
                            fragment.binding.let { binding ->
                                // Show the root name configured for the device's key type
                                binding.tvKeyTypeName.text = when (deviceItem.keyType) {
                                    "1" -> settings?.rootOneName
                                    "2" -> settings?.rootTwoName
                                    "4" -> settings?.rootNineName
                                    "5" -> settings?.rootThreeName
                                    "6" -> settings?.rootFourName
                                    "12" -> settings?.rootTenName
                                    else -> ""
                                }
                            }
                        }

                    }
                    // A Result holds either a value or an exception, so this toast and the success
                    // block never both run. A success whose status is not "true" shows nothing at
                    // all.
                    settingResponse.exceptionOrNull()?.let {error->
                        Toast.makeText(
                            fragment.requireActivity(),
                            error.localizedMessage ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            // Type 1: a null result is skipped, and a success toasts the server message or a
            // fallback text.
            1 -> {
                (p1 as Result<AddEnachResponse>?)?.let { result ->
                    if (result.isSuccess)
                        Toast.makeText(
                            fragment.requireActivity(),
                            result.getOrNull()?.message ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()

                    result.exceptionOrNull()?.let { error ->
                        Toast.makeText(
                            fragment.requireActivity(),
                            error.localizedMessage ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            // Type 2 hands the login result straight to the fragment, unchecked here.
            2 -> fragment.onDeviceLoginResult(p1 as Result<LoginResponse>)

            // Type 3 shows the generated verification code in a dialog with a 30-second countdown,
            // but only when status is true.
            3 -> {
                (p1 as Result<RemoveDeviceCodeResponse>?)?.let { result ->
                    if (result.isSuccess && result.getOrNull()?.status == true) {
                        val success = result.getOrNull()
                        // This string is both displayed and passed to the copy button's listener,
                        // so both show the same text.
                        val code = success?.VerificationCode.toString()
                        val view = fragment.layoutInflater.inflate(R.layout.dialog_generated_password, null)
                        // Not cancellable, so back presses and outside taps leave it open. Closing
                        // is left to the listeners and the timer helper, which all receive this
                        // dialog.
                        val dialog = AlertDialog.Builder(fragment.requireActivity())
                            .setView(view)
                            .setCancelable(false)
                            .create()
                        val tvGeneratedPassword = view.findViewById<TextView>(R.id.tvGeneratedPassword)
                        val btnCopyPassword = view.findViewById<Button>(R.id.btnCopyPassword)
                        val tvCountdownTimer = view.findViewById<TextView>(R.id.tvCountdownTimer)
                        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
                        val ivClose = view.findViewById<ImageView>(R.id.iv_close_dailog)
                        tvGeneratedPassword.text = code
                        // The bar maximum and the starting count below are both 30, so the bar and
                        // the counter share one scale; change them together.
                        progressBar.max = 30
                        // Seconds left before the generated password expires
                        val secondsLeft = Ref.IntRef()
                        secondsLeft.element = 30
                        // The helper shares the secondsLeft holder, the countdown text, the bar
                        // and the dialog.
                        val timer: CountDownTimer =
                            CountdownTimerHelper(secondsLeft, tvCountdownTimer, progressBar, dialog)
                        // The close icon gets the timer as well as the dialog.
                        ivClose.setOnClickListener(DetailActionClickListener(3, timer, dialog))
                        // The copy button gets the fragment and the code shown in the dialog.
                        btnCopyPassword.setOnClickListener(DetailActionClickListener(4, fragment, code))
                        // The timer starts just before the dialog is shown.
                        timer.start()
                        dialog.show()
                    }

                    result.exceptionOrNull()?.let { error ->
                        Toast.makeText(
                            fragment.requireActivity(),
                            error.localizedMessage ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            // Type 4: true opens the shared loading dialog, and false dismisses
            // CommonUtils.activeDialog if one exists. A null or non-Boolean value throws at the
            // cast.
            4 -> {
                if (p1 as Boolean) CommonUtils.showLoadingDialog(
                    fragment.requireActivity()
                ) else CommonUtils.activeDialog?.dismiss()
            }
            // Type 5 accepts a Result with any payload. Because exactly one of success or
            // exception holds, showRetryDialog runs once per unhandled event either way.
            5 -> {
                (p1 as Event<Result<*>>).getContentIfNotHandled()?.let { settingResponse ->
                    if (settingResponse.isSuccess) {
                        fragment.showRetryDialog()
                    }
                    settingResponse.exceptionOrNull()?.let {
                        fragment.showRetryDialog()
                    }
                }
            }
            // Type 6 confirms saved changes only when the status string equals "true".
            6 -> {
                (p1 as Result<LoginResponse>?)?.let {  result ->
                    if (result.isSuccess && (result.getOrNull()?.status == "true"))
                        ResultBinder.showMessage(
                            fragment,
                            "Saved changes !!",
                            0
                        )

                    // A failure gives a toast with the exception text instead of the confirmation.
                    result.exceptionOrNull()?.let { error ->
                        Toast.makeText(
                            fragment.requireActivity(),
                            error.localizedMessage ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            // Type 7 delegates the remove-code result to the fragment.
            7 -> fragment.onRemoveCodeResult(p1 as Result<RemoveDeviceCodeResponse>)

            // Type 8 delegates the device details result to the fragment to fill the screen.
            8 -> fragment.populateDeviceDetails(p1 as Result<DeviceDetailsResponse>)

            // Type 9 refreshes payment figures. It needs a non-null argument and a loaded
            // fragment.deviceItem, because both are forced with !! and throw if null.
            9 -> {
                (p1 as Result<DeviceDetailsResponse>?)!!.let { result ->
                    if (result.isSuccess) {
                        // A false status shows "Something went wrong". A true status with null
                        // data changes nothing.
                        if (result.getOrNull()?.status == true) {
                            result.getOrNull()?.data?.let { data ->
                                fragment.binding.let { binding ->
                                    fragment.deviceItem!!.let { deviceDetail ->
                                        binding.tvPaidAmount.text = data.paid_amount ?: " --"
                                        // A missing amount shows " --", and the raw value, null
                                        // included, is then copied onto the device item.
                                        binding.tvPendingAmount.text = data.pending_amount ?: " --"
                                        deviceDetail.pending_amount = data.pending_amount
                                        data.emi?.let {
                                            // A null emi list leaves the device item, emiList and
                                            // the shown list as they were. Otherwise emiList gets
                                            // its own ArrayList copy before the list is shown.
                                            deviceDetail.emi = it
                                            fragment.emiList = ArrayList(it)
                                            fragment.showEmiList(it)
                                        }
                                        // Every field below is refreshed only when
                                        // customer_emi_detail is present.
                                        data.customer_emi_detail?.let { customerEmiDetail ->
                                            deviceDetail.customer_emi_detail = customerEmiDetail
                                            // Other charges fall back to " __", unlike the " --"
                                            // used by the other fields.
                                            binding.tvOtherCharges.text =
                                                customerEmiDetail.otherCharges ?: " __"
                                            binding.tvTotalEmiAmount.text =
                                                customerEmiDetail.customer_total_emi_amount ?: " --"

                                            try {
                                                // A missing paid amount is stored as an empty string
                                                // rather than null.
                                                deviceDetail.paid_amount = result.getOrNull()?.data?.paid_amount.orEmpty()
                                                deviceDetail.customer_total_emi_amount = customerEmiDetail.customer_total_emi_amount
                                                // Progress is paid over total times 100, truncated.
                                                // Example: "2500" and "10000" give 0.25 * 100 = 25,
                                                // and "1000" over "3000" gives 33.33, which becomes
                                                // 33. A missing or non-numeric string makes toFloat
                                                // throw NumberFormatException, so the bar keeps its
                                                // previous progress.
                                                val progressInt = ((result.getOrNull()?.data?.paid_amount ?: "").toFloat() /((customerEmiDetail.customer_total_emi_amount ?: "").toFloat() ) *100).toInt()
                                                Log.d("progess,,",progressInt.toString())

                                                binding.loadingBar.setProgress(progressInt)
                                            } catch ( e : Exception) {
                                                // The failure is only logged; the fields below are
                                                // still filled.
                                                Log.d("progess,,",e.localizedMessage)
                                            }


                                            // Each of these falls back to " --" when its value is
                                            // null.
                                            binding.tvEmiAmount.text =
                                                customerEmiDetail.customer_emi_amount ?: " --"
                                            binding.tvDownPayment.text =
                                                customerEmiDetail.customer_mobile_down_payment
                                                    ?: " --"
                                            binding.tvTotalAmount.text =
                                                customerEmiDetail.customer_mobile_total_amount
                                                    ?: " --"

                                            // A missing customer_emi_duration shows "--". Example: 12
                                            // gives "12 Month", and 0 or less gives "--".
                                            binding.tvEmiDuration.text =
                                                if (customerEmiDetail.customer_emi_duration?.let { it > 0 } == true) customerEmiDetail.customer_emi_duration.toString() + " Month" else "--"
                                            // Example: "12.5" shows "12.5 %", and a null or empty
                                            // rate shows "--".
                                            binding.tvInterestRate.text =
                                                if (!customerEmiDetail.customer_mobile_interest_rate.isNullOrEmpty()) customerEmiDetail.customer_mobile_interest_rate + " %" else "--"
                                            // This shows the raw duration. A duration of 0 shows
                                            // "0" here while tvEmiDuration shows "--".
                                            binding.tvEmiCount.text =
                                                customerEmiDetail.customer_emi_duration?.toString()
                                                    ?: " --"
                                            binding.tvEmiDueDate.text =
                                                customerEmiDetail.customer_emi_due_date ?: " --"
                                        }
                                    }
                                }
                            }
                        } else
                            ResultBinder.showMessage(
                                fragment,
                                "Something went wrong",
                                0
                            )
                    }

                    // Failure path for type 9; it runs instead of the success block.
                    result.exceptionOrNull()?.let { error ->
                        Toast.makeText(
                            fragment.requireActivity(),
                            error.localizedMessage ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            // Type 10: a successful response with status false shows an MPIN failure message, and
            // status true shows nothing.
            10 -> {
                (p1 as Event<Result<OtpLoginResponse>>?)?.getContentIfNotHandled()?.let { result ->
                    if (result.isSuccess && result.getOrNull()?.status == false) {
                        ResultBinder.showMessage(
                            fragment,
                            "Mpin Authentication Failed !!",
                            0
                        )
                    }
                    // On an exception, the toast is followed by a fresh PIN dialog, so the MPIN
                    // can be entered again.
                    result.exceptionOrNull()?.let { error ->
                        Toast.makeText(
                            fragment.requireActivity(),
                            error.localizedMessage ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()

                        // A new non-cancellable dialog is built for each failure, with a rounded
                        // white background.
                        val dialog = Dialog(fragment.requireActivity())
                        dialog.setContentView(R.layout.dialog_pin)
                        dialog.setCancelable(false)
                        // The window can be null, so the background is set only when a window
                        // exists.
                        val window: Window? = dialog.window
                        window?.setBackgroundDrawable(
                            fragment.resources.getDrawable(
                                R.drawable.d_round_corner_white_bkg
                            )
                        )

                        // These views must exist in dialog_pin. The explicitly typed TextView and
                        // Button lookups throw if a lookup returns null.
                        val tvTitle: TextView = dialog.findViewById(R.id.tvTitle)
                        val etPin = dialog.findViewById<EditText>(R.id.etPin)
                        val tilPin = dialog.findViewById<TextInputLayout>(R.id.tilPin)
                        val btnSubmit: Button = dialog.findViewById(R.id.btnSubmit)
                        val btnCancel: Button = dialog.findViewById(R.id.btnCancel)
                        tvTitle.text = "Enter MPIN"
                        tilPin.hint = "Enter MPIN"

                        // The submit listener gets the input field, its layout, the fragment, the
                        // dialog and the value 3.
                        btnSubmit.setOnClickListener(
                            ConfirmClickListener(
                                etPin,
                                tilPin,
                                fragment,
                                dialog,
                                3
                            )
                        )
                        // Cancel is wired to DialogButtonListener with the dialog and the value 2.
                        btnCancel.setOnClickListener(
                            DialogButtonListener(
                                dialog,
                                2
                            )
                        )

                        dialog.show()
                    }
                }
            }

            // Type 11: any success opens an alert tagged "activation", whatever the payload.
            // Failures toast error.message rather than the localized message.
            11 -> {
                (p1 as Event<Result<IphoneActivationRequest>>).getContentIfNotHandled()?.let { result ->
                    if (result.isSuccess)
                        fragment.showAlertDialog(
                            "Success",
                            "Activation request successful.Now Reset your iPhone !!",
                            "activation"
                        )

                    result.exceptionOrNull()?.let { error ->
                        Toast.makeText(
                            fragment.requireActivity(),
                            error.message ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            // Type 12 confirms the initiated call only when status is true. A success with status
            // false shows nothing.
            12 -> {
                (p1 as Event<Result<MandateViewResponse>>).getContentIfNotHandled()?.let { result ->
                    if (result.isSuccess)
                        if (result.getOrNull()?.status == true)
                            ResultBinder.showMessage(
                                fragment,
                                "Call has been initiated to user !!",
                                0
                            )
                    // The raw exception message is passed to the toast without a fallback text.
                    result.exceptionOrNull()?.let { error ->
                        Toast.makeText(
                            fragment.requireActivity(),
                            error.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            // Type 13 opens the info tab on any success, whatever the payload says.
            13 -> {
                (p1 as Result<AddEnachResponse>?)?.let { result ->
                    if (result.isSuccess)
                        fragment.showInfoTab()

                    result.exceptionOrNull()?.let { error ->
                        Toast.makeText(
                            fragment.requireActivity(),
                            error.localizedMessage ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            else ->
                (p1 as Event<Result<LoginResponse>>).getContentIfNotHandled()?.let {  result ->
                    if (result.isSuccess) {
                        // Reached for any type outside 0 to 13. A status of "true" opens the info
                        // tab; any other status toasts the server message.
                        if (result.getOrNull()?.status == "true")
                            fragment.showInfoTab()
                        else
                            Toast.makeText(
                                fragment.requireActivity(),
                                result.getOrNull()?.message,
                                Toast.LENGTH_SHORT
                            ).show()
                    }

                    // The exception toast is shown on failure, and the status check above is then
                    // skipped.
                    result.exceptionOrNull()?.let { error ->
                        Toast.makeText(
                            fragment.requireActivity(),
                            error.localizedMessage ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
        }
        // Unit is returned on every path, since callers of this function type expect Any?.
        return Unit
    }

}

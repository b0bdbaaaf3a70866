/*
 * Handles the clicks of a multi-step direct-mandate form, choosing the behaviour from the integer
 * `action` fixed at construction. Every branch works through the activity's view binding and its
 * mutable fields rather than local state. Action 7 validates the customer details and computes
 * `totalAmount`; action 1 later reads that field to build installment options. The final summary
 * comes from the activity's installment fields through `updateSummary`. Action 4 and the fallback
 * branch hide panels to move the form back to customer entry, so which layouts are visible decides
 * what action 7 does.
 */
package com.brivatro.retailer.ui

import android.sun.security.pkcs.ResultBinder
import android.util.Patterns
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.data.model.InstallmentOption
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.qnextechnologies.retailer.R
import app.adapter.InstallmentAdapter
import java.util.Locale

/**
 * Click listener for [DirectMandateActivity]; [action] selects which click is handled.
 */
class DirectMandateClickListener(
    val activity: DirectMandateActivity,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                activity.finish()
            }
            // Builds plans of 2 to 9 months from the last computed `totalAmount` and shows them in
            // a bottom sheet.
            1 -> {
                val binding = activity.binding
                // Lowercased with `Locale.ROOT` so the result does not depend on the device
                // locale. The same string is attached to every option.
                val freq = binding.etFrequency.text.toString().lowercase(Locale.ROOT)
                val total = activity.totalAmount
                val sheet = BottomSheetDialog(activity)
                val view = activity.layoutInflater.inflate(R.layout.bottomsheet_installments, null)
                sheet.setContentView(view)

                val rv = view.findViewById<RecyclerView>(R.id.rvInstallments)
                rv.layoutManager = LinearLayoutManager(activity)
                // For a total of 1000 over 3 months, emi = ceil(333.33) = 334. With the fee box
                // checked, fee = ceil(334 × 2.36 / 100) = ceil(7.88) = 8. Rounding up means months
                // × emi can exceed the total (3 × 334 = 1002).
                val emiList = (2..9).map { months ->
                    val emi = Math.ceil(total / months)
                    val fee = if (binding.cbIncludeFee.isChecked) Math.ceil(emi * 2.36 / 100) else 0.0
                    InstallmentOption(months, emi, fee, freq)
                }
                // `SelectionCallback` receives the activity and this sheet, so the selection
                // handler can reach both.
                rv.adapter = InstallmentAdapter(
                    binding.cbIncludeFee.isChecked,
                    emiList,
                    SelectionCallback(activity, sheet, 0),
                )
                sheet.show()
            }
            2 -> {
                activity.fetchFrequencyList()
            }
            3 -> {
                activity.submitMandate()
            }
            // Hides the mandate status, link and info panels and returns the form to
            // customer-detail entry with Proceed shown.
            4 -> {
                val binding = activity.binding
                binding.layoutMandateStatus.setVisibility(View.GONE)
                binding.layoutMandateLink.setVisibility(View.GONE)
                binding.layoutMandateInfo.setVisibility(View.GONE)
                binding.layoutCustomerDetails.setVisibility(View.VISIBLE)
                binding.btnProceed.setVisibility(View.VISIBLE)
            }
            // Actions 5 and 6 open the same picker for different target fields: the one-time date
            // or the installment date.
            5 -> {
                activity.showDatePicker(activity.binding.etCollectionDateOneTime)
            }
            6 -> {
                activity.showDatePicker(activity.binding.etCollectionDateInstallment)
            }
            // Has two independent phases in one click. The first validates details only while the
            // customer panel is visible. The second builds a summary only while the
            // collection-type panel is visible. A successful first phase makes that panel visible,
            // so the second phase runs in the same click and does nothing if neither radio button
            // is checked.
            7 -> {
                val binding = activity.binding
                if (binding.layoutCustomerDetails.visibility == View.VISIBLE) {
                    // These strings are used only for the checks below. The numbers are parsed
                    // again straight from the fields in the final branch.
                    val amountStr = ResultBinder.textOf(binding.etAmount)
                    val downPaymentStr = ResultBinder.textOf(binding.etDownPayment)
                    val rateStr = ResultBinder.textOf(binding.etInterestRate)
                    val processingFeeStr = ResultBinder.textOf(binding.etProcessingFee)
                    val otherChargeStr = ResultBinder.textOf(binding.etOtherCharges)
                    val mobile = ResultBinder.textOf(binding.etMobile)
                    val customerName = ResultBinder.textOf(binding.etCustomerName)
                    val email = ResultBinder.textOf(binding.etEmail)
                    val purpose = ResultBinder.textOf(binding.etPurpose)
                    val billDetails = ResultBinder.textOf(binding.etBillDetails)
                    // Checks run in order and only the first failure is shown. Only the amount
                    // must parse and be positive. Down payment, rate and charges need only be
                    // non-empty, so non-numeric text passes here and later becomes 0.0. The mobile
                    // check tests length alone, and an empty email fails the pattern match.
                    when {
                        amountStr.isEmpty() || amountStr.toDoubleOrNull() == null || amountStr.toDouble() <= 0.0 -> {
                            activity.showToast(activity.getString(R.string.enter_a_valid_amount))
                        }
                        downPaymentStr.isEmpty() -> {
                            activity.showToast(activity.getString(R.string.enter_a_valid_down_payment))
                        }
                        rateStr.isEmpty() -> {
                            activity.showToast(activity.getString(R.string.enter_a_valid_interest_rate))
                        }
                        processingFeeStr.isEmpty() -> {
                            activity.showToast(activity.getString(R.string.enter_a_valid_processing_fee))
                        }
                        otherChargeStr.isEmpty() -> {
                            activity.showToast(activity.getString(R.string.enter_a_valid_other_charges_value))
                        }
                        mobile.length != 10 -> {
                            activity.showToast(activity.getString(R.string.enter_a_valid_10_digit_mobile_number))
                        }
                        customerName.isEmpty() -> {
                            activity.showToast(activity.getString(R.string.enter_customer_name))
                        }
                        !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> {
                            activity.showToast(activity.getString(R.string.enter_a_valid_email_address))
                        }
                        purpose.isEmpty() -> {
                            activity.showToast(activity.getString(R.string.enter_purpose_of_collection))
                        }
                        billDetails.isEmpty() -> {
                            activity.showToast(activity.getString(R.string.enter_bill_details))
                        }
                        else -> {
                            val amount = binding.etAmount.text.toString().toDoubleOrNull() ?: 0.0
                            val downPayment = binding.etDownPayment.text.toString().toDoubleOrNull() ?: 0.0
                            val processingFee = binding.etProcessingFee.text.toString().toDoubleOrNull() ?: 0.0
                            val otherCharge = binding.etOtherCharges.text.toString().toDoubleOrNull() ?: 0.0
                            val rate = binding.etInterestRate.text.toString().toDoubleOrNull() ?: 0.0
                            // Clamped so that a down payment larger than the amount yields a zero
                            // principal, not a negative one.
                            val principal = (amount - downPayment).coerceAtLeast(0.0)
                            // Interest is a flat percentage of principal, rounded up; fees are
                            // added without interest. Example: amount 10000, down 2000, rate 12,
                            // fee 100, other 50 gives principal 8000, interest 960 and total 9110.
                            activity.totalAmount = Math.ceil((principal * rate) / 100) + principal + processingFee + otherCharge
                            val customerNameUpdated = binding.etCustomerName.text.toString()
                            // The total can still be zero, for example when the down payment
                            // covers the amount and the rate and charges are all 0. In that case
                            // the form stays on customer details.
                            if (activity.totalAmount > 0.0) {
                                binding.layoutCustomerDetails.setVisibility(View.GONE)
                                binding.layoutSummary.setVisibility(View.VISIBLE)
                                binding.layoutCollectionType.setVisibility(View.VISIBLE)
                                binding.btnProceed.setVisibility(View.GONE)
                                // `totalAmount` is a `Double`, so the title shows text such as
                                // "9110.0 • name".
                                binding.tvSummaryTitle.text = "${activity.totalAmount} • $customerNameUpdated"
                                binding.tvSummaryBill.text = binding.etBillDetails.text.toString()
                            } else {
                                Toast.makeText(
                                    activity,
                                    activity.getString(R.string.please_fill_required_fields),
                                    Toast.LENGTH_SHORT,
                                ).show()
                            }
                        }
                    }
                }
                if (binding.layoutCollectionType.visibility == View.VISIBLE) {
                    if (binding.rbOneTime.isChecked) {
                        if (binding.etCollectionDateOneTime.text.toString().isNotEmpty()) {
                            // The fee is 2.36% of the total, rounded up: 9110 gives ceil(214.996)
                            // = 215. It is added to `total` only when the box is checked, but it
                            // is passed to `updateSummary` either way.
                            val gst = Math.ceil(activity.totalAmount * 2.36 / 100)
                            var total = activity.totalAmount
                            if (binding.cbIncludeFee.isChecked) total += gst
                            // A one-time collection is recorded as one installment, with mode
                            // "DAIL" and frequency "1".
                            activity.installmentCount = 1
                            activity.paymentMode = "DAIL"
                            activity.collectionFrequency = "1"
                            activity.updateSummary(
                                binding.etCollectionDateOneTime.text.toString(),
                                total,
                                gst,
                                "One Time",
                                1,
                            )
                        } else {
                            Toast.makeText(
                                activity,
                                activity.getString(R.string.please_enter_collection_date__),
                                Toast.LENGTH_SHORT,
                            ).show()
                        }
                    } else if (binding.rbInstallment.isChecked) {
                        // Frequency, installment count and date are checked in that order, and the
                        // first empty one is reported.
                        if (binding.etFrequency.text.toString().isEmpty()) {
                            Toast.makeText(
                                activity,
                                activity.getString(R.string.select_frequency__),
                                Toast.LENGTH_SHORT,
                            ).show()
                        } else if (binding.etInstallments.text.toString().isEmpty()) {
                            Toast.makeText(
                                activity,
                                activity.getString(R.string.select_installments__),
                                Toast.LENGTH_SHORT,
                            ).show()
                        } else if (binding.etCollectionDateInstallment.text.toString().isEmpty()) {
                            Toast.makeText(
                                activity,
                                activity.getString(R.string.please_enter_collection_date__),
                                Toast.LENGTH_SHORT,
                            ).show()
                        } else {
                            // Uses the amount, count and fee already stored on the activity
                            // instead of recomputing them here. The summary therefore reflects
                            // whatever was last written to those fields.
                            val amount = activity.baseAmount
                            val installmentCount = activity.installmentCount
                            val gst = activity.installmentFee
                            val freq = binding.etFrequency.text.toString()
                            activity.updateSummary(
                                binding.etCollectionDateInstallment.text.toString(),
                                amount,
                                gst,
                                freq,
                                installmentCount,
                            )
                        }
                    }
                }
            }
            else -> {
                // Resets the collection step: it hides the summary and collection panels, clears
                // the radio selection and the date and frequency fields, and shows customer
                // details again. The activity's `totalAmount` and installment fields are left
                // unchanged.
                val binding = activity.binding
                binding.layoutSummary.setVisibility(View.GONE)
                binding.layoutInstallmentSummary.setVisibility(View.GONE)
                binding.layoutCollectionType.setVisibility(View.GONE)
                binding.rgCollectionType.clearCheck()
                binding.layoutOneTimeDate.setVisibility(View.GONE)
                binding.layoutFrequency.setVisibility(View.GONE)
                binding.layoutInstallmentCount.setVisibility(View.GONE)
                binding.layoutInstallmentDate.setVisibility(View.GONE)
                binding.etFrequency.setText("")
                binding.etInstallments.setText("")
                binding.etCollectionDateOneTime.setText("")
                binding.etCollectionDateInstallment.setText("")
                binding.layoutCustomerDetails.setVisibility(View.VISIBLE)
                binding.btnProceed.setVisibility(View.VISIBLE)
            }
        }
    }
}

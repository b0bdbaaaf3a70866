/*
 * Watches EMI form fields. Type 0 shows or hides the "others" inputs based on the text. Any other
 * type recomputes the finance, total and EMI amounts from the current field values after every
 * edit.
 */
package com.brivatro.retailer.ui.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class EmiAmountTextWatcher(
    private val fragment: AddEmiFragment,
    private val type: Int
) : TextWatcher {

    /**
     * Only afterTextChanged reacts; the two earlier callbacks do nothing for any type.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (type) {
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (type) {
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (type) {

            0 -> {
                // The text is trimmed and lowercased, so " Others " and "OTHERS" both show the
                // extra field.
                val text = s?.toString()?.trim()?.lowercase()
                if (text == "others") {
                    fragment.binding.othersField.visibility = View.VISIBLE
                    fragment.binding.othersLabel.visibility = View.VISIBLE
                } else {
                    fragment.binding.othersField.visibility = View.GONE
                    fragment.binding.othersLabel.visibility = View.GONE
                }
            }

            else -> {
                // The finance amount is rebuilt only when both price and down payment parse.
                // Otherwise the field keeps its current text, and that text is still used below.
                // Example: price 10000, charge 500 and down payment 2000 give 8500.
                val price = fragment.binding.productPrice.text.toString().toDoubleOrNull()
                var fileCharge = 0.0
                if (price != null) {
                    val downPayment = fragment.binding.downPayment.text.toString().toDoubleOrNull()
                    if (downPayment != null) {
                        val charge = fragment.binding.fileCharge.text.toString().toDoubleOrNull()
                        // A blank or non-numeric charge counts as 0 here.
                        val financeAmount = price + (charge ?: 0.0) - downPayment
                        fragment.binding.financeAmount.setText(financeAmount.toString())
                    }
                }
                // This reads back the value just written above, or whatever the user typed when it
                // wasn't rebuilt.
                val financeAmount = fragment.binding.financeAmount.text.toString().toDoubleOrNull()
                if (financeAmount != null) {
                    val charge = fragment.binding.fileCharge.text.toString().toDoubleOrNull()
                    if (charge != null) {
                        fileCharge = charge
                    }
                    // The charge is taken off again, so 8500 with a 500 charge leaves a loan of
                    // 8000.
                    val loanAmount = financeAmount - fileCharge
                    val interestRate = fragment.binding.interestRate.text.toString().toDoubleOrNull()
                    val months = fragment.emiMonths
                    // Until a duration is picked there is nothing to split.
                    if (interestRate != null && months > 0) {
                        // interest on the loan plus the file charge, split into whole monthly instalments
                        val payable = interestRate * loanAmount / 100 + loanAmount + fileCharge
                        // With rate 10, a loan of 8000, a charge of 500 and 6 months, payable is
                        // 800 + 8000 + 500 = 9300, the EMI is 1550 and the total is 9300.
                        val monthCount = months.toDouble()
                        // Rounding up can make total exceed payable: 1000 over 3 months gives emi
                        // 334 and total 1002.
                        val emi = Math.ceil(payable / monthCount)
                        val total = Math.ceil(monthCount * emi)
                        fragment.binding.totalAmount.setText(total.toString())
                        fragment.binding.emiAmount.setText(emi.toString())
                    }
                }
            }

        }
    }
}

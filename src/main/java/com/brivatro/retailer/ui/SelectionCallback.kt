package com.brivatro.retailer.ui

import android.app.Dialog
import com.brivatro.retailer.data.model.InstallmentOption

/**
 * A choice made in a list sheet or dialog; kind says whose. Kind 0: an instalment option picked
 * in the direct mandate's sheet (first is the DirectMandateActivity, second the sheet). Kind 2: a
 * key picked in RegistrationActivity's key list (through DialogActionListener kind 2): the label
 * goes into the key field and its code ("8", "10", ...; second maps labels to codes) into
 * deviceType.
 */
class SelectionCallback(
    val first: Any?,
    val second: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val activity = first as DirectMandateActivity
                val option = value as InstallmentOption
                // The summary reads these when the collection step is completed.
                activity.installmentCount = option.count
                activity.baseAmount = option.amount
                activity.installmentFee = option.enachAmount
                activity.binding.etInstallments.setText(option.count.toString())
                (second as Dialog).dismiss()
            }
            2 -> {
                val activity = first as RegistrationActivity
                val label = value as String
                activity.binding.keyTypeInput.setText(label)
                activity.binding.keyTypeInput.error = null
                activity.deviceType = (second as Map<*, *>)[label] as String?
            }
        }
        return Unit
    }
}

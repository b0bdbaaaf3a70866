/*
 * Applies a frequency picked in a bottom sheet's radio group to DirectMandateActivity. The checked
 * button's label is matched against item descriptions, and the first match sets the shown text,
 * payment mode and collection frequency.
 */
package com.brivatro.retailer.ui

import android.widget.RadioButton
import android.widget.RadioGroup
import com.brivatro.retailer.data.model.FrequencyItem

class FrequencySelectionListener(
    private val items: List<FrequencyItem>,
    private val bottomSheet: com.google.android.material.bottomsheet.BottomSheetDialog,
    private val activity: DirectMandateActivity,
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val selected = group.findViewById<RadioButton>(checkedId)?.text?.toString()
        items.find { it.description == selected }?.let {
            with(activity) {
                binding.tvFrequency.text = it.description
                paymentMode = it.key
                collectionFrequency = it.day
            }
        }
        // The sheet closes even when no item matched, and then the activity's values stay
        // unchanged.
        bottomSheet.dismiss()
    }
}

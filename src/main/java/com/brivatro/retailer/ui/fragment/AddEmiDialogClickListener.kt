package com.brivatro.retailer.ui.fragment

import android.content.DialogInterface
import android.util.Log

class AddEmiDialogClickListener(private val fragment: AddEmiFragment, private val items: Array<String>, private val branch:Int) :
    DialogInterface.OnClickListener {
    /**
     * p1 is the index of the tapped entry in items.
     */
    override fun onClick(p0: DialogInterface?, p1: Int) {
        when(branch) {
            0 -> {
                fragment.binding.bankNameText.setText(
                        items[p1]
                )
            }
            // The due day of the month
            2 -> {
                fragment.binding.tvEmiDate.setText(items[p1])
            }else -> {
            // The stored duration is the number of months the entry starts with, so "3 Months"
            // stores 3.
            fragment.selectedDuration = items[p1].substringBefore(" ").toInt()
            Log.d("selectedDuration-{}", fragment.selectedDuration.toString())
            fragment.binding.durationText.setText(
                items[p1]
            )
        }
        }
    }
}

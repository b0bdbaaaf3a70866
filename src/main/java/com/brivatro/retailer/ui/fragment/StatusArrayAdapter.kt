/*
 * Lists status labels in a one-line row layout and colours each row by its exact text. Size and
 * style are set on every call so that recycled rows look alike.
 */
package com.brivatro.retailer.ui.fragment

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.qnextechnologies.retailer.R
import androidx.core.content.ContextCompat
import java.util.ArrayList

class StatusArrayAdapter(
    val items: ArrayList<String>,
    context: Context
) : ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
    override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View {
        // The base adapter inflates or reuses the row and fills text1 from items, which is the
        // same list given to the superclass, so index i points at the shown label.
        val view2: View = super.getView(i, view, viewGroup)
        val textView = view2.findViewById<View>(android.R.id.text1) as TextView
        // 16 is in sp, the unit setTextSize(float) uses. The typeface style 0 is Typeface.NORMAL,
        // which clears any bold or italic left on a reused view.
        textView.textSize = 16.0f
        textView.setTypeface(null as Typeface?, 0)
        // Matching is exact and case-sensitive, so a label spelled any other way is black. Every
        // branch sets a colour, so a reused view never keeps an earlier row's colour.
        when (items[i]) {
            "Anti Theft" -> textView.setTextColor(
                ContextCompat.getColor(context, R.color.yellow)
            )
            "Android Device" -> textView.setTextColor(ContextCompat.getColor(context, R.color.green))
            "New Device" -> textView.setTextColor(ContextCompat.getColor(context, R.color.green))
            "Old Device" -> textView.setTextColor(ContextCompat.getColor(context, R.color.orange))
            "Supreme Key" -> textView.setTextColor(ContextCompat.getColor(context, R.color.green))
            "Google TV" -> textView.setTextColor(ContextCompat.getColor(context, R.color.blue))
            else -> textView.setTextColor(ContextCompat.getColor(context, R.color.black))
        }
        return view2
    }
}

/*
 * Shows each LocationItem as a list row with its date, its address and a map button. A row view
 * the list offers for reuse is filled again rather than inflated anew. The map button sends action
 * 5 and the row's item to DetailActionClickListener.
 */
package com.brivatro.retailer.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.brivatro.retailer.data.model.LocationItem
import com.qnextechnologies.retailer.R

class LocationAdapter(
    private val activity: FragmentActivity,
    private val locations: ArrayList<LocationItem>
) : ArrayAdapter<LocationItem>(activity, R.layout.item_location, locations) {

    /**
     * The position indexes the same list given to ArrayAdapter, so the list and the adapter must
     * stay in step.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        // -------------------------------------------------------
        // VIEW RECYCLING
        // -------------------------------------------------------
        val view: View = convertView
            ?: LayoutInflater
                .from(activity)
                .inflate(R.layout.item_location, parent, false)

        // Views are looked up again on every bind, with no holder kept on the row.
        val txtAddress=view.findViewById<TextView>(R.id.txtAddress)
        val txtDateTime=view.findViewById<TextView>(R.id.txtDateTime)
        val btnMap=view.findViewById<ImageView>(R.id.btnMap)

        // -------------------------------------------------------
        // GET DATA
        // -------------------------------------------------------
        val item = locations[position]

        // -------------------------------------------------------
        // BIND DATA
        // -------------------------------------------------------
        txtDateTime.text = item.date
        txtAddress.text = item.address

        // -------------------------------------------------------
        // MAP BUTTON CLICK
        // -------------------------------------------------------
        btnMap.setOnClickListener (
            DetailActionClickListener(
                5,
                item,
                activity
            )
        )

        // The click listener above is set on every bind, so a reused row's map button never keeps
        // the item it showed before.
        return view
    }

}

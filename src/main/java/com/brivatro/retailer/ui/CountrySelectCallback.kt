/*
 * Runs when an item is picked in one of the selection dialogs and writes the choice back. The kind
 * decides how target, dialog and result are cast, which field on the target receives the value,
 * and which dependent inputs are reset. Each branch sets the visible text view and then dismisses
 * the dialog.
 */
package com.brivatro.retailer.ui

import android.app.AlertDialog
import android.app.Dialog
import android.widget.TextView
import com.brivatro.retailer.data.model.Brand
import com.brivatro.retailer.data.model.CountryCode
import com.brivatro.retailer.ui.fragment.RegisterDeviceFragment

class CountrySelectCallback(
    private val target: Any?,
    private val textView: TextView,
    private val dialog: Dialog,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {

        when (kind) {

            0 -> {
                val alertDialog = dialog as AlertDialog
                val country = result as CountryCode

                // A phonecode of 91 shows as "+91".
                // Login sends "91". The registration forms pass no target: they read the code
                // from the text view.
                textView.text = "+${country.phonecode}"
                (target as? LoginActivity)?.countryCode = country.phonecode.orEmpty()
                alertDialog.dismiss()
            }

            1 -> {
                // This cast throws if anything other than a RetailerFormActivity is passed with
                // kind 1 or 2.
                val activity = target as RetailerFormActivity
                val alertDialog = dialog as AlertDialog
                val country = result as CountryCode

                // The form stores the country's id, not its phone code, and clears state and city
                // because they were picked under the previous country.
                activity.selectedCountryCode =
                    country.id.toString()

                textView.text = country.name.toString()

                activity.binding.stateInput.setText("")
                activity.binding.cityInput.setText("")

                alertDialog.dismiss()
            }

            2 -> {
                val activity = target as RetailerFormActivity
                val alertDialog = dialog
                val country = result as CountryCode

                activity.selectedStateCode =
                    country.id.toString()

                textView.text = country.name.toString()

                // Picking a state keeps the country but clears the city, which belonged to the old
                // state.
                activity.binding.cityInput.setText("")

                alertDialog.dismiss()
            }

            else -> {
                val fragment = target as RegisterDeviceFragment
                val alertDialog = dialog as AlertDialog
                val brand = result as Brand

                fragment.selectedBrandId = brand.brand_id

                textView.text = brand.brand_name.toString()

                alertDialog.dismiss()
            }
        }
    }
}

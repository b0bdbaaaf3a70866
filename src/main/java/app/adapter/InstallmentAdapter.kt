/*
 * Shows installment options as radio-button rows, each labelled with its count and a price per
 * frequency, and passes the tapped option to onSelected. The price adds enachAmount to amount only
 * when includeEnach is true, and each bind builds the row text from the current item.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.data.model.InstallmentOption
import com.qnextechnologies.retailer.R

class InstallmentAdapter(
    private val includeEnach: Boolean,
    private val installments: List<InstallmentOption>,
    val onSelected: (Any?) -> Any?

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class InstallmentViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val radioBtn = view.findViewById<RadioButton>(R.id.radioBtn)
        val priceText = view.findViewById<TextView>(R.id.tvPrice)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_installment_option, parent, false)
        return InstallmentViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = installments[position]
        holder as InstallmentViewHolder

        holder.radioBtn.text = "${item.count} installments"

        // With includeEnach true, amount 500.0 and enachAmount 20.0 give 520.0; with it false the
        // row shows 500.0.
        val amountToDisplay = if (includeEnach) {
            item.amount +  item.enachAmount
        } else {
            item.amount
        }

        // For example, 520.0 with frequency "month" gives "520.00 / month". The format uses the
        // default locale, so the decimal separator can differ.
        holder.priceText.text = "%.2f / ${item.frequency}".format(amountToDisplay)

        // The adapter stores no selected position, and the click listener is replaced on each bind
        // so a recycled row reports its current item.
        holder.radioBtn.setOnClickListener {
            onSelected(item)
        }
    }
    override fun getItemCount(): Int = installments.size



}

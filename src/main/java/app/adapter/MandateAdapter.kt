/*
 * Lists mandates as cards with customer, mobile, start date, maximum amount and a colour-coded
 * status, and passes a tapped card's mandate to onViewMoreClick. The constructor copies the given
 * list into two public ArrayLists. Rows are drawn only from mandates, so any caller that edits it
 * must notify the adapter.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.data.model.Mandate
import com.qnextechnologies.retailer.R

class MandateAdapter(
    originalMandateList: List<Mandate>,
    val onViewMoreClick: (Any?) -> Any?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * These are the rows shown: getItemCount and onBindViewHolder read this list, so a change
     * without a notify call leaves the view out of step.
     */
    val mandates = ArrayList<Mandate>()
    /**
     * Holds the full list taken at construction. Nothing in this class reads it.
     */
    val allMandates = ArrayList<Mandate>()

    inner class MandateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val tvCustomerName = itemView.findViewById<TextView>(R.id.tvCustomerName)
        val tvMobile = itemView.findViewById<TextView>(R.id.tvMobile)
        val tvStartDate = itemView.findViewById<TextView>(R.id.tvStartDate)
        val tvMaxAmount = itemView.findViewById<TextView>(R.id.tvMaxAmount)
        val tvStatus = itemView.findViewById<TextView>(R.id.tvStatus)
        val btnViewMore = itemView.findViewById<Button>(R.id.btnViewMore)

    }

    /**
     * Copying means later changes to the caller's list don't alter the rows. Both lists hold the
     * same Mandate objects, not copies of them.
     */
    init {
        mandates.addAll(originalMandateList)
        allMandates.addAll(originalMandateList)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_mandate, parent, false)
        return MandateViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val mandate = mandates[position]
         holder as MandateViewHolder
        // String templates print a null field as "null", for example "Customer: null".
        holder.tvCustomerName.text = "Customer: ${mandate.customer_name}"
        holder.tvMobile.text = "Mobile: ${mandate.customer_mobile}"
        holder.tvStartDate.text = "Start Date: ${mandate.start_date}"
        holder.tvMaxAmount.text = "Max Amount: ${mandate.max_amount}"

        // mandate_status is matched as a string: "0", "1", "2" or "false". Any other value clears
        // the status text and background, so a recycled holder shows nothing from the previous row.
        val status = mandate.mandate_status
        when (status) {
            "0" -> {
                holder.tvStatus.text = "In-Process"
                holder.tvStatus.setBackgroundResource(R.drawable.bg_status_pending)
            }
            "1" -> {
                holder.tvStatus.text = "Success"
                holder.tvStatus.setBackgroundResource(R.drawable.bg_status_approved)
            }
            "2" -> {
                holder.tvStatus.text = "Failed"
                holder.tvStatus.setBackgroundResource(R.drawable.bg_status_failed)
            }
            "false" -> {
                holder.tvStatus.text = "Not Applied"
                holder.tvStatus.setBackgroundResource(R.drawable.bg_status_failed)
            }
            else -> {
                holder.tvStatus.text = ""
                holder.tvStatus.background = null
            }
        }
        // The listener passes the bound Mandate itself and ignores whatever onViewMoreClick
        // returns. It is reset on every bind, so recycled rows never report a stale mandate.
        holder.btnViewMore.setOnClickListener {
            onViewMoreClick(mandate)
        }

    }

    override fun getItemCount(): Int = mandates.size
}

/*
 * Shows EMI records in the shared transaction row layout. Each row has the name, the due date, the
 * amount as "EMI <amount>", a fixed "EMI" source label and the same amount again as the total.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.data.model.CustomerEmiDetail
import com.qnextechnologies.retailer.R

class EmiTransactionAdapter(originalItems: List<CustomerEmiDetail>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Both lists are copies of originalItems, so later changes to the caller's list do not reach
     * the adapter. allItems starts identical to items.
     */
    val items = mutableListOf<CustomerEmiDetail>()

    val allItems = mutableListOf<CustomerEmiDetail>()

    init {
        items.addAll(originalItems)
        allItems.addAll(originalItems)

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val customerEmiDetail = items[position]
        val viewHolder = holder as EmiViewHolder
        viewHolder.date.text = customerEmiDetail.customer_emi_due_date
        viewHolder.credit.text = "EMI ${customerEmiDetail.customer_emi_amount}"
        viewHolder.titleText.text   = customerEmiDetail.Customer_Name
        viewHolder.source.text = "EMI"
        viewHolder.credit.text
        // The total repeats customer_emi_amount for this row; no sum over rows is made.
        viewHolder.total.text = "Total ${customerEmiDetail.customer_emi_amount}"

    }

    /**
     * Uses the same item_transaction layout as ParentalAdapter, with the same five view ids.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_transaction, parent, false)
        return EmiViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    inner class EmiViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleText: TextView = view.findViewById(R.id.titleText)
        val date: TextView = view.findViewById(R.id.dateTextView)
        val credit: TextView = view.findViewById(R.id.creditTextView)
        val source: TextView = view.findViewById(R.id.sourceTextView)
        val total: TextView = view.findViewById(R.id.totalTextView)
    }
}

/*
 * Shows anti-theft customer records in the transaction row layout, putting the mobile number in
 * the credit slot and the key count in the total slot. clearAll empties it.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.data.model.Parental
import com.qnextechnologies.retailer.R

class ParentalAdapter(originalItems: List<Parental>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These are the adapter's own copies of originalItems, so clearAll empties the adapter without
     * touching the caller's list.
     */
    val items = mutableListOf<Parental>()
    val allItems = mutableListOf<Parental>()

    init {
        items.addAll(originalItems)
        allItems.addAll(originalItems)
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val customerEmiDetail = items[position]
        val viewHolder = holder as ParentalViewHolder
        viewHolder.date.text = customerEmiDetail.created_at
        viewHolder.credit.text = "M: ${customerEmiDetail.mobile_number}"
        viewHolder.titleText.text   = customerEmiDetail.customer_name
        // This label is fixed, so every row in this adapter shows the same source.
        viewHolder.source.text = "ANTITHEFT"
        viewHolder.total.text = "Total Keys: ${customerEmiDetail.total_key}"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_transaction, parent, false)
        return ParentalViewHolder(view)
    }
    /**
     * Clears both lists, so nothing can be restored from allItems, then redraws. getItemCount
     * returns 0 afterwards.
     */
    fun clearAll() {
        items.clear()
        allItems.clear()
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int = items.size

    inner class ParentalViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleText: TextView = view.findViewById(R.id.titleText)
        val date: TextView = view.findViewById(R.id.dateTextView)
        val credit: TextView = view.findViewById(R.id.creditTextView)
        val source: TextView = view.findViewById(R.id.sourceTextView)
        val total: TextView = view.findViewById(R.id.totalTextView)
    }
}

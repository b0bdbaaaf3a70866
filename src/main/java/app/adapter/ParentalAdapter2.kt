package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.data.model.Parental
import com.qnextechnologies.retailer.R

/**
 * Shows Parental records as transaction-style rows with the customer name, creation date, mobile
 * number, a fixed "PARENTAL" source label and the total key count. The constructor copies the
 * given list into items, which rows are drawn from, and into originalItems, which is only filled
 * and cleared. clearAll empties both and redraws, and no method adds records back, so after
 * clearAll the adapter stays empty.
 */
class ParentalAdapter2(originalItems: List<Parental>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = ArrayList<Parental>()
    private val originalItems = ArrayList<Parental>()

    init {
        items.addAll(originalItems) // Initially, display all data
        this.originalItems.addAll(originalItems) // Backup of original data
    }
    inner class ParentalViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleText = view.findViewById<TextView>(R.id.titleText)
        val date = view.findViewById<TextView>(R.id.dateTextView)
        val credit = view.findViewById<TextView>(R.id.creditTextView)
        val source = view.findViewById<TextView>(R.id.sourceTextView)
        val total = view.findViewById<TextView>(R.id.totalTextView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_transaction, parent, false)
        return ParentalViewHolder(view)
    }

    /**
     * onCreateViewHolder only ever returns ParentalViewHolder, so this cast holds for every bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ParentalViewHolder
        val item = items[position]
        holder.date.text = item.created_at
        holder.credit.text = "M: ${item.mobile_number}"
        holder.titleText.text = item.customer_name
        // Every row gets the same source label, whatever the record holds.
        holder.source.text = "PARENTAL"
        holder.total.text = "Total Keys: ${item.total_key}"
    }

    override fun getItemCount(): Int = items.size

    /**
     * Afterwards getItemCount returns 0, so the data cannot be restored from originalItems.
     * notifyDataSetChanged redraws everything because no removed positions are tracked.
     */
    fun clearAll() {
        items.clear()
        originalItems.clear()
        notifyDataSetChanged()
    }
}

/*
 * Shows wallet ledger entries in a RecyclerView and lets the caller narrow them by direction. The
 * constructor's list is kept as allItems. filterByType rebuilds filteredItems from it and copies
 * the result into visibleItems, which is the list that binding and counting read, then redraws
 * every row. Each row is inflated from item_ledger and filled according to its wallet_log_type.
 */
package app.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.data.model.Transaction
import com.qnextechnologies.retailer.R

class LedgerAdapter(items: ArrayList<Transaction>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the very list passed to the constructor, not a copy, so changes its owner makes show
     * up the next time filterByType runs.
     */
    private val allItems = items
    /**
     * These are the rows shown now, since bind and count both read this list; it changes only
     * together with a notifyDataSetChanged call.
     */
    private val visibleItems = ArrayList<Transaction>()
    /**
     * Replaced on every filterByType call, so a caller keeping an earlier reference still holds
     * the old list.
     */
    var filteredItems: ArrayList<Transaction> = ArrayList()

    init {
        visibleItems.addAll(items)
        filteredItems.addAll(items)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_ledger, parent, false)
        return LedgerViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentItem = visibleItems[position]
        holder as LedgerViewHolder
        holder.date.text = currentItem.wallet_applied_date

        // Type 1 fills the credit column and blanks debit, while types 2 and 3 do the reverse with
        // the debit amount; any other type leaves both columns as they were.
        when (currentItem.wallet_log_type) {
            1 -> {
                holder.credit.text = "+ ${currentItem.wallet_amount_credit}"
                holder.credit.setTextColor(Color.parseColor("#2E7D32"))
                holder.debit.text = "--"
            }

            2 -> {
                holder.debit.text = "- ${currentItem.wallet_amount_debit}"
                holder.debit.setTextColor(Color.parseColor("#C62828"))
                holder.credit.text = "--"
            }

            3 -> {
                holder.debit.text = "- ${currentItem.wallet_amount_debit}"
                holder.debit.setTextColor(Color.parseColor("#C62828"))
                holder.credit.text = "--"
            }

        }
        holder.source.text = when (currentItem.wallet_log_type) {
            1 -> {
                "TopUp"
            }

            2 -> {
                "Balance transfer"
            }

            3 -> {
                "Order"
            }

            else -> ""
        }

        holder.titleText.text = "${currentItem.fromUser}"
        // This copies the amount text set above, so it must stay after the when.
        holder.total.text = "Total ${if (currentItem.wallet_log_type == 1) holder.credit.text else holder.debit.text}"
    }

    override fun getItemCount(): Int = visibleItems.size

    /**
     * Type 0 keeps entries of log type 1 and type 1 keeps log types 2 and 3, while any other
     * value, such as 5, restores all entries.
     */
    fun filterByType(type: Int) {
        visibleItems.clear()
        filteredItems = when (type) {
            0 -> ArrayList(allItems.filter { it.wallet_log_type == 1 })

            1 -> ArrayList(allItems.filter { it.wallet_log_type == 2 || it.wallet_log_type == 3 })

            else -> ArrayList(allItems)
        }
        visibleItems.addAll(filteredItems)
        notifyDataSetChanged()
    }

    inner class LedgerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleText = view.findViewById<TextView>(R.id.titleText)
        val date = view.findViewById<TextView>(R.id.dateTextView)
        val credit = view.findViewById<TextView>(R.id.creditTextView)
        val debit = view.findViewById<TextView>(R.id.debitTextView)
        val source = view.findViewById<TextView>(R.id.sourceTextView)
        val total = view.findViewById<TextView>(R.id.totalTextView)
    }

}

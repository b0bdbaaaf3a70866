/*
 * Shows payment history rows and reports delete taps back to the caller. Each row shows the date,
 * the received amount as text, the payment mode and the remark. The delete icon's listener
 * captures that row's TransactionHistory and passes it to onDeleteTrx. The adapter keeps the
 * caller's list without copying it and never edits it, so the caller must change the list and
 * notify the adapter to remove a row.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.data.model.TransactionHistory
import com.qnextechnologies.retailer.R

class TransactionAdapter(
    private val transactions: List<TransactionHistory>,
    val onDeleteTrx: (TransactionHistory) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class TransactionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvDate:                TextView  = itemView.findViewById(R.id.tv_date)
        val tvAmount:              TextView  = itemView.findViewById(R.id.tv_amount)
        val tvMode:                TextView  = itemView.findViewById(R.id.tv_mode)
        val tvRemark:              TextView  = itemView.findViewById(R.id.tv_remark)
        val ivDeleteTransaction:   ImageView = itemView.findViewById(R.id.iv_delete_transaction)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TransactionViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_sales_row, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as TransactionViewHolder
        val tx = transactions[position]
        h.tvDate.text   = tx.payment_date
        h.tvAmount.text = tx.received_amount.toString()
        h.tvMode.text   = tx.payment_mode
        h.tvRemark.text = tx.remark
        // The listener is set again on every bind, so a recycled row always reports its current
        // item.
        h.ivDeleteTransaction.setOnClickListener { onDeleteTrx(tx) }
    }

    override fun getItemCount(): Int = transactions.size
}

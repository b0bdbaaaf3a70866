/*
 * Shows each code as one line of text prefixed with "Code: ", using the platform's
 * simple_list_item_1 row.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.data.model.CodeItem

/**
 * codes is read as given and never changed here, and rows have no click handling.
 */
class CodeAdapter(val codes: List<CodeItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_1, parent, false)
        return CodeViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val codeItem = codes[position]
        val viewHolder = holder as CodeViewHolder
        viewHolder.codeText.text = "Code: ${codeItem.code}"
    }

    override fun getItemCount(): Int = codes.size

    inner class CodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * text1 is the single TextView id inside simple_list_item_1.
         */
        val codeText: TextView = itemView.findViewById(android.R.id.text1)
    }
}

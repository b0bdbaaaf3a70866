/*
 * Shows a mixed list of header rows and app rows with checkboxes, and reports the current
 * selection to the caller. The view type comes straight from each item's type: 0 inflates a
 * header, and any other value inflates an app row. Selection is stored in the AppItem objects
 * themselves. selectPackages and toggleSelection change those objects, then call selectionListener
 * with the count and package list rebuilt from items.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.data.model.AppItem
import com.brivatro.retailer.ui.DeviceActionClickListener
import com.qnextechnologies.retailer.R

/**
 * items is kept as given, not copied, so isSelected changes made here are visible to whoever owns
 * the list.
 */
class AppListAdapter(
    val items: List<AppItem>,
    val selectionListener: (Int, ArrayList<String>) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_header, parent, false)
            HeaderViewHolder(v)
        } else {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_app, parent, false)
            AppViewHolder(v)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is HeaderViewHolder) {
            holder.title.text = item.title
        } else if (holder is AppViewHolder) {
            holder.name.text = item.title
            holder.packageName.text = item.packageName
            holder.icon.setImageResource(item.icon)
            // Remove listener before updating to avoid recycling issues
            holder.checkBox.setOnCheckedChangeListener(null)
            // No checked-change listener is set again, so the checkbox only mirrors
            // item.isSelected. The row click goes to DeviceActionClickListener with this item,
            // holder, adapter and the code 6.
            holder.checkBox.isChecked = item.isSelected
            holder.itemView.setOnClickListener(DeviceActionClickListener(item, holder, this, 6))
        }
    }

    override fun getItemCount(): Int = items.size

    fun getSelectedPackages(): ArrayList<String> {
        val selected = ArrayList<String>()
        for (item in items) {
            // Only type 1 rows count, so headers and any other type are skipped even when flagged
            // selected.
            if (item.type == 1 && item.isSelected) selected.add(item.packageName)
        }
        return selected
    }

    fun selectPackages(selectedPackages: List<String>) {
        items.forEachIndexed { index, app ->
            if (app.type == 1) {
                // Example: selectedPackages = [a], with row a unselected and row b selected. Both
                // flip, two rows are redrawn, and the listener gets (1, [a]). The listener fires
                // even when nothing changed.
                val shouldSelect = selectedPackages.contains(app.packageName)
                if (app.isSelected != shouldSelect) {
                    app.isSelected = shouldSelect
                    notifyItemChanged(index)   // fast update only that row
                }
            }
        }
        selectionListener(getSelectedCount(), getSelectedPackages())
    }

    private fun getSelectedCount(): Int {
        return items.count { it.type == 1 && it.isSelected }
    }

    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.txtHeader)
    }

    inner class AppViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tvName)
        val packageName: TextView = view.findViewById(R.id.tvPackage)
        val icon: ImageView = view.findViewById(R.id.imgIcon)
        val checkBox: CheckBox = view.findViewById(R.id.checkBox)
    }

    companion object {
        /**
         * Flips one item and sets its checkbox directly instead of rebinding. holder must be an
         * AppViewHolder, or the cast throws.
         */
        fun toggleSelection(item: AppItem, holder: RecyclerView.ViewHolder, adapter: AppListAdapter) {
                item.isSelected = !item.isSelected
                (holder as AppViewHolder).checkBox.isChecked = item.isSelected
                adapter.selectionListener(adapter.getSelectedCount(), adapter.getSelectedPackages())

        }
    }
}

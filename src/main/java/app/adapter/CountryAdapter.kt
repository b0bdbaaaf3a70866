/*
 * Lists countries by name with a case-insensitive search, and clicks go to
 * DetailActionClickListener with code 9. filter rebuilds items from the allItems snapshot taken at
 * construction, then redraws every row.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.data.model.CountryCode
import com.brivatro.retailer.ui.fragment.DetailActionClickListener
import com.qnextechnologies.retailer.R
import java.util.Locale

class CountryAdapter (
    countries: ArrayList<CountryCode>,
    onClick: (CountryCode) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * items is the caller's list itself, so filter clears and refills that same list.
     */
    val items: ArrayList<CountryCode> = countries
    val allItems: ArrayList<CountryCode> = ArrayList()
    val clickCallback= onClick
    init {
        allItems.addAll(countries)
    }
  companion object {
        const val DEFAULT_INDEX = 0

    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val brand = items[position]
        val viewHolder = holder as CountryViewHolder
        viewHolder.nameText.text = brand.name.toString()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_country, parent, false)
        return CountryViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    inner class CountryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val root: View = view
        val nameText: TextView = view.findViewById(R.id.textCountryName)
        init {
            view.setOnClickListener ( DetailActionClickListener(9, this@CountryAdapter,this))
        }
    }
    fun filter(text: String) {
        // Example: "In" becomes "in" and matches both "India" and "Spain", because the test is a
        // substring check on the lowercased name.
        val query = text.lowercase(Locale.getDefault())
        items.clear()

        if (query.isEmpty() || query.isEmpty()) {
            allItems?.let { items.addAll(it) }
        } else {
            allItems?.forEach { device ->
                val name = device.name?.lowercase(Locale.getDefault()) ?: ""
                if (name.contains(query)) {
                    items.add(device)
                }
            }
        }
        // A full refresh is used because any number of rows may have been removed or added.
        notifyDataSetChanged()
    }
}

/*
 * Lists brands by name and passes row clicks to DetailActionClickListener with the code 8.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.data.model.Brand
import com.brivatro.retailer.ui.fragment.DetailActionClickListener
import com.qnextechnologies.retailer.R

class BrandAdapter(countries: ArrayList<Brand>,onClick: (Brand) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * items is the caller's own list, while allItems is a copy taken at construction. Later
     * changes to the caller's list therefore show in items but not in allItems.
     */
    val items: ArrayList<Brand> = countries
    val allItems: ArrayList<Brand> = ArrayList()
    val clickCallback= onClick
    init {
        allItems.addAll(countries)
    }
    companion object {
        const val DEFAULT_INDEX = 0

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val brand = items[position]
        val viewHolder = holder as BrandViewHolder
        viewHolder.nameText.text = brand.brand_name.toString()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_country, parent, false)
        return BrandViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    inner class BrandViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val root: View = view
        val nameText: TextView = view.findViewById(R.id.textCountryName)
        init {
            // The click listener is set once per holder, not on each bind, so it is given the
            // holder rather than a fixed position.
            view.setOnClickListener(DetailActionClickListener(8,this@BrandAdapter,this))
        }
    }
}

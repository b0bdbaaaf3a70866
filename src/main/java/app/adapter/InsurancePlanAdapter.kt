/*
 * Binds insurance plans into cards showing name, annual premium, duration, company and a logo
 * fetched from the backend, and gives each card's button a DetailActionClickListener. The
 * adapter's context is used only to inflate rows, while the logo is loaded with the row view's own
 * context.
 */
package app.adapter

import api.backendUrl
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brivatro.retailer.data.model.InsurancePlan
import com.brivatro.retailer.ui.fragment.DetailActionClickListener
import com.qnextechnologies.retailer.R

class InsurancePlanAdapter(
    val context: Context,
    private val plans: List<InsurancePlan>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Looks up the views once per inflated row. The fields are named by what onBindViewHolder puts
     * in them, not by their view ids.
     */
    class InsurancePlanViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val logo: ImageView = itemView.findViewById(R.id.Imbanklogo)
        val name: TextView = itemView.findViewById(R.id.tvbankname)
        val premium: TextView = itemView.findViewById(R.id.tvaccontcharge)
        val duration: TextView = itemView.findViewById(R.id.tvminbalance)
        val company: TextView = itemView.findViewById(R.id.tvinterestrate)
        val applyBtn: Button = itemView.findViewById(R.id.Btnviewdetail)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_insurance_plan, parent, false)
        return InsurancePlanViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val plan = plans[position]
        holder as InsurancePlanViewHolder
        holder.name.text = plan.plan_name
        // The premium is shown as it comes, only prefixed with the rupee sign, so 1200 becomes
        // "₹1200" with no grouping or decimals.
        holder.premium.text = "₹${plan.plan_annual_premium}"
        holder.duration.text = plan.plan_duration
        // The URL is backendUrl() followed directly by "upload/insurance/" and plan_image, so
        // backendUrl() must end with a slash. Glide loads it asynchronously, and calling into() on
        // a recycled ImageView cancels that view's earlier request.
        Glide.with(holder.itemView.context)
            .load("${backendUrl()}upload/insurance/${plan.plan_image}")
            .into(holder.logo)

        holder.company.text = plan.company_name

        // The listener gets the integer 13, the bound plan and this adapter. A new listener is set
        // on each bind, so a recycled button always acts on its current plan.
        holder.applyBtn.setOnClickListener(DetailActionClickListener(13, plan, this))
    }

    override fun getItemCount(): Int = plans.size
}

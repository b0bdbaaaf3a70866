/*
 * Acts as a callback function object for TransactionFragment, and its type picks how the argument
 * is read. The loading case shows or hides the dialog that CommonUtils tracks. Each result case
 * casts its argument to Result. On success, with status true and non-null data, it builds an
 * adapter, stores it on the owner and attaches it to the one shared recyclerView, so whichever
 * result arrives last replaces the list on screen. On failure it shows a toast. Every branch
 * returns Unit.
 */
package com.brivatro.retailer.ui.fragment

import android.content.Intent
import android.widget.Toast
import app.adapter.EmiTransactionAdapter
import app.adapter.LedgerAdapter
import app.adapter.MandateAdapter
import com.brivatro.retailer.data.model.Mandate
import com.brivatro.retailer.data.model.MandateListResponse
import com.brivatro.retailer.data.model.Transaction
import com.brivatro.retailer.data.model.UpcomingEmiDetails
import com.brivatro.retailer.data.model.WalletTransactionResponse
import com.brivatro.retailer.ui.MandateDetailsActivity
import com.brivatro.retailer.utils.CommonUtils
import com.qnextechnologies.retailer.R

// type selects the job: 0 loading dialog, 1 mandates, 2 wallet ledger, 3 upcoming EMIs, else a mandate click
class TransactionResultHandler(
    val owner: TransactionFragment,
    val type: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> {
                // The argument must be a Boolean. Null or any other type makes the cast throw.
                val show = p1 as Boolean
                if (show) {
                    CommonUtils.showLoadingDialog(owner.requireActivity())
                } else {
                    // The dialog is hidden through CommonUtils.activeDialog, not through a
                    // reference kept from the show call. The safe call makes a hide with no active
                    // dialog do nothing.
                    CommonUtils.activeDialog?.dismiss()
                }
                return Unit
            }
            1 -> {
                val result = p1 as Result<*>
                val it = result.getOrNull()
                // If the status is false or the data is null, the current adapter stays and no
                // message is shown.
                if (!result.isFailure) {
                    it as MandateListResponse
                    if (it.status) {
                        it.data?.let {
                            // The row handler is built with type 4, which no numbered branch
                            // matches, so it ends in the else branch, which expects a Mandate.
                            val adapter = MandateAdapter(it, TransactionResultHandler(owner, 4))
                            owner.emiAdapter = adapter
                            owner.binding.recyclerView.adapter = adapter
                        }
                    }
                }
                // exceptionOrNull is non-null only for a failed Result, so each call runs either
                // the adapter path or this toast, never both. If localizedMessage is null, the
                // message falls back to the something_went_wrong string.
                val exception = result.exceptionOrNull()
                exception?.let {
                    Toast.makeText(
                        owner.requireActivity(), exception.localizedMessage
                            ?: owner.getString(R.string.something_went_wrong),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
                return Unit
            }
            2 -> {
                val result = p1 as Result<*>
                val it = result.getOrNull()
                if (!result.isFailure) {
                    it as WalletTransactionResponse
                    if (it.status) {
                        it.data?.let {
                            // The data is copied into a new ArrayList before it goes to the
                            // adapter.
                            val adapter = LedgerAdapter(ArrayList(it))
                            owner.enachAdapter = adapter
                            owner.binding.recyclerView.adapter = adapter
                            // The filter runs after the adapter is attached. The label is set to
                            // "Credit" together with filter type 0, so the text matches the first
                            // view of the ledger.
                            owner.enachAdapter?.filterByType(0)
                            owner.binding.typeText.text = "Credit"
                        }
                    }
                }
                val exception = result.exceptionOrNull()
                exception?.let {
                    Toast.makeText(
                        owner.requireActivity(), exception.localizedMessage
                            ?: owner.getString(R.string.something_went_wrong),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
                return Unit
            }
            3 -> {
                val result = p1 as Result<*>
                val it = result.getOrNull()
                if (!result.isFailure) {
                    it as UpcomingEmiDetails
                    if (it.status) {
                        it.data?.let {
                            // Same pattern as the mandate list, but this adapter is given no click
                            // handler.
                            val adapter = EmiTransactionAdapter(it)
                            owner.transactionAdapter = adapter
                            owner.binding.recyclerView.adapter = adapter
                        }
                    }
                }
                val exception = result.exceptionOrNull()
                exception?.let {
                    Toast.makeText(
                        owner.requireActivity(), exception.localizedMessage
                            ?: owner.getString(R.string.something_went_wrong),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
                return Unit
            }
            else -> {
                // This branch runs for type 4 and for any other unmatched value. The argument must
                // be a Mandate, or the cast throws.
                val mandate = p1 as Mandate
                val customerId = mandate.consumer_id
                // The mandate id is turned into a string before both values are sent to
                // MandateDetailsActivity under the extras "customerid" and "enachMandateId".
                val mandateId = mandate.enachMandateId.toString()
                owner.startActivity(
                    Intent(owner.requireActivity(), MandateDetailsActivity::class.java)
                        .putExtra("customerid", customerId)
                        .putExtra("enachMandateId", mandateId)
                )
                // Unit satisfies the (Any?) -> Any? signature, so callers get no useful value
                // back.
                return Unit
            }
        }
    }

}

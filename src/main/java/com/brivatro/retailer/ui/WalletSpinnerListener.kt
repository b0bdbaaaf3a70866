/*
 * Keeps the transfer screen in step with the wallet spinner: a selected position is looked up in
 * walletNames, then that wallet's available balance is shown and its type is recorded on the
 * activity.
 */
package com.brivatro.retailer.ui

import android.view.View
import android.widget.AdapterView
import com.brivatro.retailer.data.model.WalletDetails

class WalletSpinnerListener(
    val walletNames: ArrayList<String>,
    val walletNamesByWallet: LinkedHashMap<String, WalletDetails>,
    val activity: TransferPointActivity,
    val walletNametypeByWallet: LinkedHashMap<String, Int>
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // A position outside walletNames, or a name missing from the maps, shows a balance of 0
        // and sets the type to 0.
        val selectedWalletName = walletNames.getOrNull(position)
        val wallet = walletNamesByWallet[selectedWalletName]
        activity.binding.balanceText.setText((wallet?.available_balance ?: 0).toString())
        activity.selectedWalletType = walletNametypeByWallet[selectedWalletName] ?: 0
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        activity.binding.balanceText.setText("")
    }
}

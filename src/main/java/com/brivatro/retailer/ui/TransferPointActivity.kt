/*
 * Runs a screen where the user moves points from one of their wallets to a retailer. onCreate
 * requests the wallet balances if a network is up. It also wires observers that pass the wallet,
 * retailer-list and transfer replies to showWallets, showRetailerList and showTransferResult.
 * Tapping the retailer field fetches the retailer list and opens a picker that fills retailerId.
 * showWallets fills the spinner and selectedWalletType. submitTransfer reads those two fields
 * together with the form's text boxes into a PointTransferRequest.
 */
package com.brivatro.retailer.ui

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.sun.security.pkcs.toText
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.brivatro.retailer.data.model.GetRetailerListResponse
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.PointTransferRequest
import com.brivatro.retailer.data.model.WalletDetails
import com.brivatro.retailer.data.model.WalletResponse
import com.brivatro.retailer.utils.UserPrefs
import com.brivatro.retailer.viewmodel.PointTransferViewModel
import com.qnextechnologies.retailer.R
import com.qnextechnologies.retailer.databinding.ActivityTransferPointBinding
import kotlinx.coroutines.launch

class TransferPointActivity : BaseActivity() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Holds the userId of the retailer picked in the dialog that showRetailerList builds; it stays
     * null until a pick is made and goes into the transfer request as it is.
     */
    var retailerId: String? = null
    lateinit var binding: ActivityTransferPointBinding
    private val pointTransferViewModel: PointTransferViewModel by viewModels {
        RetailerViewModelFactory()
    }
    private lateinit var walletAdapter: ArrayAdapter<String>
    /**
     * Numeric wallet code that showWallets sets for the first listed wallet, for example 4 when
     * only the enach wallet is available; while it is still null, the request's wallet field
     * becomes the text "null".
     */
    var selectedWalletType: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTransferPointBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Prefills the TPIN box from stored preferences; submitTransfer later reads this box as
        // its amount value.
        binding.etTpin.setText(UserPrefs.TPIN)
        binding.recentActivationBackArrow.setOnClickListener(TransferPointClickListener(this, 0))


        // Setup Spinner
        walletAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, arrayListOf())
        walletAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerProType.adapter = walletAdapter

        // Despite its name, loadWallets fetches the retailer list, and the reply reaches
        // showRetailerList through the kind 0 observer.
        binding.tvSelectedRetailer.setOnClickListener {
            loadWallets()
        }

        binding.btnSubmit.setOnClickListener {
            submitTransfer()
        }
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo

        // Wallet balances are requested here only when a network is connected or connecting; when
        // offline, this method only shows a toast and requests nothing.
        if (activeNetwork?.isConnectedOrConnecting == true) {
            // Internet is available
          var callGetOfferCheckCoupans =  hashMapOf<String, String>()
            // The request body is a single userId entry taken from preferences.
            callGetOfferCheckCoupans["userId"] = UserPrefs.USER_ID
            pointTransferViewModel.fetchAllWalletBalance(callGetOfferCheckCoupans)
        } else {
            Toast.makeText(this, getString(R.string.no_internet_connection_), Toast.LENGTH_SHORT)
                .show()
        }

        // Each observer hands its value to TransferPointObserver with a kind number that selects
        // the handling method; the four streams use kinds 3, 0, 1 and 2.
        pointTransferViewModel.allWalletBalanceRequest.observe(this, ObserverCallbackAdapter(TransferPointObserver(this, 3)))

        // Observe retailer list
        pointTransferViewModel.retailerListState.observe(this, ObserverCallbackAdapter(TransferPointObserver(this, 0)))

        // Observe point transfer
        pointTransferViewModel.pointTransferResult.observe(this, ObserverCallbackAdapter(TransferPointObserver(this, 1)))

        // Wallet spinner observer
        pointTransferViewModel.allWalletBalance.observe(this, ObserverCallbackAdapter(TransferPointObserver(this, 2)))
    }

    // The observers' bodies, run by TransferPointObserver: kind 0 the retailer list, kind 1 a
    // transfer's outcome, kind 2 the wallet balances.
    @Suppress("UNCHECKED_CAST")
    fun showRetailerList(value: Any?) {
        // The value is cast without a check, and the work runs in lifecycleScope, so it is
        // cancelled if the activity is destroyed first.
        val result = value as Result<GetRetailerListResponse>
            lifecycleScope.launch {
                result.onSuccess {
                    if (it.status) {
                        val response = it.data
                        if (!response.isNullOrEmpty()) {
                            // Each entry reads as name followed by phone in brackets;
                            // retailerNames is built from response in order, so the dialog's index
                            // which points to the same retailer in both lists.
                            val retailerNames = response.map { r -> "${r.fullName} (${r.phoneNumber})" }
                            val builder = AlertDialog.Builder(this@TransferPointActivity)
                            builder.setTitle(getString(R.string.select_retailer_))
                            builder.setItems(retailerNames.toTypedArray()) { _, which ->
                                val selectedRetailer = response[which]
                                binding.tvSelectedRetailer.text = retailerNames[which]
                                // Only this dialog choice sets retailerId, and the label written
                                // just above is what submitTransfer checks for a selected
                                // retailer.
                                retailerId = selectedRetailer.userId
                            }
                            builder.setNegativeButton(getString(R.string.cancel), null)
                            builder.show()
                        } else {
                            // A successful reply whose list is null or empty gets the same
                            // no-retailers toast as a reply whose status is false.
                            Toast.makeText(this@TransferPointActivity, getString(R.string.no_retailers_found), Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toast.makeText(this@TransferPointActivity, getString(R.string.no_retailers_found), Toast.LENGTH_SHORT).show()
                    }
                }
                result.onFailure {
                    // Falls back to a generic string resource when the error carries no localized
                    // message.
                    val msg = it.localizedMessage ?: getString(R.string.something_went_wrong)
                    Toast.makeText(this@TransferPointActivity, msg, Toast.LENGTH_SHORT).show()
                }
            }
    }

    @Suppress("UNCHECKED_CAST")
    fun showTransferResult(value: Any?) {
        val result = value as Result<LoginResponse>
            lifecycleScope.launch {
                result.onSuccess {
                    // The server's message is shown for every successful reply, whatever its
                    // status.
                    Toast.makeText(this@TransferPointActivity, it.message, Toast.LENGTH_SHORT).show()
                    // Here status is compared with the text "true", unlike the Boolean status of
                    // the retailer and wallet replies; on a match the point, remark and rate boxes
                    // are cleared while the chosen retailer and the TPIN box stay filled.
                    if (it.status == "true") {
                        binding.etTransferPoint.setText("")
                        binding.etRemark.setText("")
                        binding.etRate.setText("")
                    }
                }
                result.onFailure {
                    val msg = it.localizedMessage ?: getString(R.string.something_went_wrong)
                    Toast.makeText(this@TransferPointActivity, msg, Toast.LENGTH_SHORT).show()
                }
            }
    }

    @Suppress("UNCHECKED_CAST")
    fun showWallets(value: Any?) {
        val result = value as Result<WalletResponse>
            lifecycleScope.launch {

                result.onSuccess { walletResponse ->
                    if (walletResponse.status) {
                        val data = walletResponse.data
                        // Three collections keyed by wallet name: spinner labels in display order,
                        // each wallet's details for the balance text, and each wallet's numeric
                        // type code for the request.
                        val walletNames = arrayListOf<String>()
                        val detailsMap = linkedMapOf<String, WalletDetails>()
                        val typeMap = linkedMapOf<String, Int>()

                        if (data != null) {
                            // A wallet is listed only if it is present and isAvailable, in this
                            // fixed order, with codes 1, 2, 4, 5, 6, 7, 8, 9 and 10. For example,
                            // if only roottwo and lite are available, the spinner shows their two
                            // names and the codes are 2 and 5. Two wallets with the same name give
                            // two spinner rows but one map entry, which holds the later wallet's
                            // details and code.
                            val availableWallets = listOfNotNull(
                                data.rootone?.takeIf { it.isAvailable }?.also {
                                    walletNames.add(it.name)
                                    detailsMap[it.name] = it
                                    typeMap[it.name] = 1
                                },
                                data.roottwo?.takeIf { it.isAvailable }?.also {
                                    walletNames.add(it.name)
                                    detailsMap[it.name] = it
                                    typeMap[it.name] = 2
                                },
                                data.enach?.takeIf { it.isAvailable }?.also {
                                    walletNames.add(it.name)
                                    detailsMap[it.name] = it
                                    typeMap[it.name] = 4
                                },
                                data.lite?.takeIf { it.isAvailable }?.also {
                                    walletNames.add(it.name)
                                    detailsMap[it.name] = it
                                    typeMap[it.name] = 5
                                },
                                data.GoogleTV?.takeIf { it.isAvailable }?.also {
                                    walletNames.add(it.name)
                                    detailsMap[it.name] = it
                                    typeMap[it.name] = 6
                                },
                                data.rootFive?.takeIf { it.isAvailable }?.also {
                                    walletNames.add(it.name)
                                    detailsMap[it.name] = it
                                    typeMap[it.name] = 7
                                },
                                data.rootSix?.takeIf { it.isAvailable }?.also {
                                    walletNames.add(it.name)
                                    detailsMap[it.name] = it
                                    typeMap[it.name] = 8
                                },
                                data.antitheft?.takeIf { it.isAvailable }?.also {
                                    walletNames.add(it.name)
                                    detailsMap[it.name] = it
                                    typeMap[it.name] = 9
                                },
                                data.Parentalpro?.takeIf { it.isAvailable }?.also {
                                    walletNames.add(it.name)
                                    detailsMap[it.name] = it
                                    typeMap[it.name] = 10
                                },
                            )

                        }

                        // Old rows are cleared on every reply whose status is true, so repeated
                        // fetches replace the spinner contents instead of adding to them.
                        walletAdapter.clear()
                        walletAdapter.addAll(walletNames)
                        walletAdapter.notifyDataSetChanged()

                        if (walletNames.isNotEmpty()) {
                            // Select the first wallet by default
                            binding.spinnerProType.setSelection(0)
                            // The balance text falls back to "0" when the first wallet has no
                            // available_balance.
                            binding.tvAvailableBalance.text =
                                detailsMap[walletNames[0]]?.available_balance?.toString() ?: "0"
                            selectedWalletType = typeMap[walletNames[0]] ?: 0
                        } else {
                            Toast.makeText(
                                this@TransferPointActivity,
                                getString(R.string.no_available_wallets_found),
                                Toast.LENGTH_SHORT
                            ).show()
                            // The placeholder row goes only into the adapter, so walletNames stays
                            // empty, and selectedWalletType keeps whatever value it had before.
                            walletAdapter.add(getString(R.string.no_wallets_available))
                        }

                        // Listen for spinner selection changes
                        binding.spinnerProType.onItemSelectedListener =
                            WalletSpinnerListener(walletNames, detailsMap, this@TransferPointActivity, typeMap)
                    } else {
                        // A false status shows the server's message, or a fixed English text when
                        // that message is null.
                        val message = walletResponse.message ?: "Failed to load wallet data"
                        Toast.makeText(this@TransferPointActivity, message, Toast.LENGTH_SHORT).show()
                    }
                }

                // Transport or parsing errors end here and leave the spinner and
                // selectedWalletType unchanged.
                result.onFailure { error ->
                    Toast.makeText(
                        this@TransferPointActivity,
                        error.localizedMessage ?: getString(R.string.something_went_wrong),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
    }

    fun loadWallets() {
        // Requests the retailer list for the current user, and showRetailerList handles the reply.
        pointTransferViewModel.fetchRetailerList(UserPrefs.USER_ID)
    }

    fun submitTransfer() {
        // Only a retailer label and a point count are required; rate, remark and the TPIN box may
        // be empty, and no wallet check is made before sending.
        if (binding.tvSelectedRetailer.text.toString().length == 0) {
            Toast.makeText(this, getString(R.string.select_retailer_), Toast.LENGTH_SHORT).show()
            return
        }
        if (binding.etTransferPoint.text.toString().length == 0) {
            Toast.makeText(this, getString(R.string.enter_transfer_point_), Toast.LENGTH_SHORT)
                .show()
            return
        }

        val rate = binding.etRate.toText()
        // The request's amount value comes from the TPIN box, not from a separate amount field.
        val amount = binding.etTpin.toText()
        val point = binding.etTransferPoint.toText()
        val useId = UserPrefs.USER_ID
        val remark = binding.etRemark.toText()
        // Arguments follow PointTransferRequest's positional order: wallet code as text, rate, the
        // TPIN box text, points, sender id, retailerId, the fixed "1", and remark.
        val request =
            PointTransferRequest(
                selectedWalletType.toString(),
                rate,
                amount,
                point,
                useId,
                retailerId,
                "1",
                remark
            )
        // The outcome comes back to showTransferResult through the kind 1 observer.
        pointTransferViewModel.pointTransfer(request)
    }

}

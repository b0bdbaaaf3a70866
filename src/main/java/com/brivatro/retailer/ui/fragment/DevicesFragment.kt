/*
 * Shows the retailer's device list with its filters and the other device list types, and sends
 * lock commands for single devices. onCreateView builds a DevicesBinding from views it checks one
 * by one. onViewCreated turns the filters argument into status codes, fetches the list when a
 * network is up, and wires the search, filter, date and layout controls and the ViewModel
 * observers. Filter state lives in fields (statusType, lockStatus, enachStatus, fromDate, toDate,
 * keyType) that loadDevices packs into each request, and the companion functions apply list
 * results, switch list types and reset. openDeviceDetails parks the scroll position and search
 * text on deviceViewModel, and restoreScrollState reads them back once a new list arrives.
 */
package com.brivatro.retailer.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBindings
import app.adapter.DeviceClickListener
import app.adapter.DeviceListAdapter
import app.adapter.DeviceLockListener
import app.adapter.DeviceUnlockListener
import app.adapter.DiagnosticsAdapter
import app.adapter.ParentalAdapter
import app.adapter.ParentalAdapter2
import app.ui.DevicesBinding
import com.brivatro.retailer.data.model.DeviceItem
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.data.model.DeviceListResponse
import com.brivatro.retailer.data.model.WalletTransactionRequest
import com.brivatro.retailer.ui.RetailerViewModelFactory
import com.brivatro.retailer.utils.CommonUtils
import com.brivatro.retailer.utils.Event
import com.brivatro.retailer.utils.UserPrefs
import com.brivatro.retailer.viewmodel.DeviceViewModel
import com.brivatro.retailer.viewmodel.HomeViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.qnextechnologies.retailer.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The fragment itself is handed to DeviceListAdapter as its click, lock and unlock listener, so
 * rows call back into this instance. filters is read once, in onViewCreated, to pick the starting
 * status codes.
 */
class DevicesFragment(val filters: String) : Fragment(), DeviceClickListener,
    DeviceLockListener, DeviceUnlockListener {

    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DevicesBinding

    /**
     * Lock filter code sent in the request: "1" locked, "2" unlocked, null for no lock filter.
     * setInitialSelection reads the same codes.
     */
    var lockStatus: String? = null
    /**
     * e-NACH filter code. setInitialSelection reads "0" as in process, "1" as approved, "2" as
     * failed and "false" as not applied; null highlights nothing and is sent as it is.
     */
    var enachStatus: String? = null
    /**
     * Status code: "1" initiated, "2" active, "3" uninstalled, "4" inactive. The "all" filter sets
     * it to an empty string, while reset sets it to null.
     */
    var statusType: String? = null
    /** The list type's key type ("6" Google TV, "12" iPhone), null for all devices; reloads keep it. */
    var keyType: String? = null

    /**
     * Besides loading, it holds savedScrollPosition, savedScrollOffset, isFiltered and
     * lastFilterQuery between openDeviceDetails and restoreScrollState. It is scoped to the
     * fragment by viewModels(), so these values outlive the view for as long as the fragment
     * instance lives.
     */
    val deviceViewModel by viewModels<DeviceViewModel> { RetailerViewModelFactory() }
    private val homeViewModel by viewModels<HomeViewModel> { RetailerViewModelFactory() }
    /**
     * The one list object handed to DeviceListAdapter. onDeviceListResult clears and refills it
     * rather than replacing it, so the index used by the runCommand observer points into the list
     * the adapter holds.
     */
    private var devices: ArrayList<DeviceItem>? = null
    /**
     * Read by the runCommand observer to pick the row to update and, through selectedCommad,
     * whether that row is now locked ("lock") or unlocked (any other value).
     */
    var selectedItemIndexForLockCommad: Int? = null
    var selectedCommad: String? = null
    /**
     * Rebuilt on each successful list result and null until the first one, so search and tab calls
     * made earlier do nothing through ?.
     */
    var deviceAdapter: DeviceListAdapter? = null
    /**
     * In this class the parental, anti-theft and diagnostics adapters are only cleared, by
     * selectTab.
     */
    var parentalAdapter: ParentalAdapter2? = null
    var antiTheftAdapter: ParentalAdapter? = null
    var diagnosticsAdapter: DiagnosticsAdapter? = null
    /**
     * Created in onViewCreated after the first load is started; getDateRange dereferences it with
     * !!, so it must not run before then.
     */
    var dateFormat: SimpleDateFormat? = null

    /** The start date of the range (yyyy-MM-dd), sent as the request's fromDate. */
    var fromDate: String = ""
    /** The end date of the range (yyyy-MM-dd), sent as the request's toDate. */
    var toDate: String = ""
    var filter: Boolean = true

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val root: View =
            layoutInflater.inflate(R.layout.fragment_devices, container, false)

        // Every view of the layout must be present, as a generated view binding demands
        fun <T : View> bindView(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(id)
                )

        // Views that are looked up but not stored (cardSearch, layoutPagination, the loading
        // views, radio buttons, header) are still checked, so a layout missing one fails here
        // instead of later.
        val btnFilter = bindView<Button>(R.id.btn_filter)
        bindView<FrameLayout>(R.id.cardSearch)
        val etSearch = bindView<EditText>(R.id.etSearch)
        val ivCalendar = bindView<ImageView>(R.id.ivCalendar)
        val ivFilter = bindView<ImageView>(R.id.ivFilter)
        val ivSort = bindView<ImageView>(R.id.ivSort)
        val layoutFilters = bindView<LinearLayout>(R.id.layoutFilters)
        bindView<LinearLayout>(R.id.layoutPagination)
        val activeDevices = bindView<TextView>(R.id.ll_devices_active_devices)
        val inactiveDevices = bindView<TextView>(R.id.ll_devices_inactive_devices)
        val lockDevices = bindView<TextView>(R.id.ll_devices_lock_devices)
        val totalDevices = bindView<TextView>(R.id.ll_devices_total_devices)
        val llEndDate = bindView<LinearLayout>(R.id.ll_end_date)
        val llFilterControl = bindView<LinearLayout>(R.id.llFilterControl)
        val llStartDate = bindView<LinearLayout>(R.id.ll_start_date)
        bindView<LinearLayout>(R.id.ll_total_device_new_device)
        bindView<TextView>(R.id.loadingText)
        bindView<ProgressBar>(R.id.progressBar)
        bindView<CardView>(R.id.progressCard)
        bindView<RadioButton>(R.id.radioCurrentMonth)
        bindView<RadioButton>(R.id.radioCustomDate)
        val radioGroup = bindView<RadioGroup>(R.id.radioGroup)
        bindView<RadioButton>(R.id.radioToday)
        val rvDevices = bindView<androidx.recyclerview.widget.RecyclerView>(R.id.rvDevices)
        val switchToggle = bindView<Switch>(R.id.switchToggle)
        val tvEndDate = bindView<TextView>(R.id.tvEndDate)
        bindView<TextView>(R.id.tv_header)
        val tvReset = bindView<TextView>(R.id.tv_reset)
        val tvStartDate = bindView<TextView>(R.id.tvStartDate)

        // The arguments are positional and must follow DevicesBinding's constructor order. The
        // root cast requires fragment_devices to have a ConstraintLayout root, or it throws
        // ClassCastException.
        binding = DevicesBinding(
            root as ConstraintLayout,
            btnFilter,
            etSearch,
            ivCalendar,
            ivFilter,
            ivSort,
            layoutFilters,
            activeDevices,
            inactiveDevices,
            lockDevices,
            totalDevices,
            llEndDate,
            llFilterControl,
            llStartDate,
            radioGroup,
            rvDevices,
            switchToggle,
            tvEndDate,
            tvReset,
            tvStartDate
        )
        return binding.root
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts as a single-column list; switchToggle swaps between this and a two-column grid.
        binding.rvDevices.layoutManager = LinearLayoutManager(requireActivity())
        // Maps the filters argument onto the request codes. "lock" and "unlock" set only
        // lockStatus and leave statusType null, and any string not listed leaves all three codes
        // null.
        when (filters) {
            "active" -> {
                statusType = "2"
            }

            "inactive" -> {
                statusType = "4"
            }

            "lock" -> {
                lockStatus = "1"
            }

            "unlock" -> {
                lockStatus = "2"
            }

            "initiate" -> {
                statusType = "1"
            }

            "uninstall" -> {
                statusType = "3"
            }

            "all" -> {
                statusType = ""
            }
        }
        // Created before any result can arrive, since onDeviceListResult passes devices!! to the
        // adapter.
        devices = ArrayList()
        val connectivityManager =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // With no active network nothing is requested and no message is shown; the list stays
        // empty until a reset, a filter apply or a list type choice starts a fetch.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
            loadDevices(null)
        }

        dateFormat =
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        // Searching goes through the adapter's own filter, so it works on the rows already loaded
        // and sends no request.
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(filterText: CharSequence?, start: Int, before: Int, count: Int) {
                // The text, empty or not, is sent to the adapter. The filter field records whether
                // the box is empty.
                if (filterText != null && filterText.isNotEmpty()) {
                    filter=false
                    deviceAdapter?.filter(filterText.toString())
                }else{
                    filter=true
                    deviceAdapter?.filter("")
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Reset clears every filter and the saved scroll state, then fetches with those cleared
        // values. It keeps the device type, and the search box text is left as it is.
        binding.tvReset.setOnClickListener(DevicesClickListener(this, 6))
        binding.ivFilter.setOnClickListener {
            // Any visibility other than GONE, INVISIBLE included, counts as shown, so a tap then
            // hides the controls.
            if(binding.llFilterControl.visibility==View.GONE){
                binding.llFilterControl.visibility = View.VISIBLE
            }else{
                binding.llFilterControl.visibility = View.GONE
            }

        }

        binding.ivCalendar.setOnClickListener {
            // Both date pickers are toggled together, keyed on the start picker's visibility
            // alone.
            if (binding.llStartDate.visibility == View.GONE) {
                binding.llStartDate.visibility = View.VISIBLE
                binding.llEndDate.visibility = View.VISIBLE
            } else {
                binding.llStartDate.visibility = View.GONE
                binding.llEndDate.visibility = View.GONE

            }

        }

        // Opens the status, lock and e-NACH filter sheet.
        binding.ivSort.setOnClickListener(DevicesClickListener(this, 0))

        // Only the layout manager is swapped and the adapter stays. GridLayoutManager extends
        // LinearLayoutManager, so the casts in openDeviceDetails and restoreScrollState hold in
        // both modes.
        binding.switchToggle.setOnCheckedChangeListener { _, isChecked ->
            binding.rvDevices.layoutManager = if (isChecked) {
                GridLayoutManager(requireActivity(), 2)
            } else {
                LinearLayoutManager(requireActivity())
            }
        }

        // Today and this month set the range and reload; custom dates shows the two pickers.
        binding.radioGroup.setOnCheckedChangeListener(DeviceFilterListener(this))

        binding.llStartDate.setOnClickListener(DevicesClickListener(this, 5))
        binding.llEndDate.setOnClickListener(DevicesClickListener(this, 3))


        // Offers the list types (devices, parental, diagnostics, anti-theft, Google TV, iPhone);
        // the chosen position goes to selectTab.
        binding.btnFilter.setOnClickListener(DevicesClickListener(this, 4))

        // The count request carries only the user ID; its result comes back through
        // userStaticCount, observed below.
        homeViewModel.loadUserStaticCount(
            WalletTransactionRequest(
                UserPrefs.USER_ID,
                null
            )
        )

        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and added again for a new view.
        deviceViewModel.deviceStatus.observe(viewLifecycleOwner, FunctionObserverAdapter(DevicesObserver(this, 0)))
        deviceViewModel.runCommand.observe(viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.onSuccess {
                // devices is the adapter's list, the rows on screen (a search filters it in place),
                // so setting deivce_lock here changes the row that was tapped ("1" locked, "2"
                // unlocked). A null index falls back to row 0.
                devices?.get(selectedItemIndexForLockCommad ?: 0)?.deivce_lock =
                    if (selectedCommad == "lock") "1" else "2"
                // Redraws only that row, using the same fallback to 0 so the redraw lands on the
                // row whose value was just set.
                deviceAdapter?.notifyItemChanged(selectedItemIndexForLockCommad ?: 0)
            }
        }

        deviceViewModel.deviceListResult.observe(viewLifecycleOwner, FunctionObserverAdapter(DevicesObserver(this, 2)))

        // Replaces the adapter with the parental list. A response with status false or null data
        // leaves the previous adapter attached.
        // The anti-theft and diagnostics lists below are handled the same way.
        deviceViewModel.parentalListResult.observe(viewLifecycleOwner, FunctionObserverAdapter(DevicesObserver(this, 3)))
        deviceViewModel.antitheftDeviceListResult.observe(viewLifecycleOwner, FunctionObserverAdapter(DevicesObserver(this, 4)))
        deviceViewModel.diagnosticsDeviceListResult.observe(viewLifecycleOwner, FunctionObserverAdapter(DevicesObserver(this, 5)))

        homeViewModel.userStaticCount.observe(viewLifecycleOwner, FunctionObserverAdapter(DevicesObserver(this, 6)))
    }

    /**
     * Builds a new sheet each time it opens. The findViewById results use !!, so the sheet layout
     * must contain every option or this throws NullPointerException. Closing with imgClose or a
     * touch outside only dismisses it; only btnApply fetches, using the current filter fields and
     * keyType.
     */
    fun showFilterSheet() {
        val dialog = BottomSheetDialog(requireActivity(), R.style.AppBottomSheetDialogTheme)
        dialog.setContentView(R.layout.bottom_filter_devices)
        dialog.setCanceledOnTouchOutside(true)
        val imgClose = dialog.findViewById<View>(R.id.imgClose)
        imgClose!!.setOnClickListener { dialog.dismiss() }
        val txtInitiated = dialog.findViewById<TextView>(R.id.txtInitiated)
        val txtActive = dialog.findViewById<TextView>(R.id.txtActive)
        val txtInActive = dialog.findViewById<TextView>(R.id.txtInActive)
        val txtUninstall = dialog.findViewById<TextView>(R.id.txtUninstall)
        val txtLock = dialog.findViewById<TextView>(R.id.txtLock)
        val txtUnlock = dialog.findViewById<TextView>(R.id.txtUnlock)
        val txtEnachApproved = dialog.findViewById<TextView>(R.id.txtEnachApproved)
        val txtEnachFailed = dialog.findViewById<TextView>(R.id.txtEnachFailed)
        val txtEnachInProcess = dialog.findViewById<TextView>(R.id.txtEnachInProcess)
        val txtEnachNotApplied = dialog.findViewById<TextView>(R.id.txtEnachNotApplied)
        val btnApply = dialog.findViewById<Button>(R.id.btnApply)
        btnApply!!.setOnClickListener {
            loadDevices(keyType)
            dialog.dismiss()
        }
        // Each status option gets itself, the other three status options and a number. The e-NACH
        // options below follow the same pattern within their own group of four, and lock and
        // unlock each get the other one of the pair.
        txtInitiated!!.setOnClickListener(FilterOptionClickListener(txtInitiated, this, txtActive!!, txtInActive!!, txtUninstall!!, 2))
        txtActive.setOnClickListener(FilterOptionClickListener(txtActive, this, txtInitiated, txtInActive, txtUninstall, 3))
        txtInActive.setOnClickListener(FilterOptionClickListener(txtInActive, this, txtInitiated, txtActive, txtUninstall, 4))
        txtUninstall.setOnClickListener(FilterOptionClickListener(txtUninstall, this, txtInitiated, txtActive, txtInActive, 5))
        txtUnlock!!.setOnClickListener(ToggleOptionClickListener(txtLock!!, this, txtUnlock, 0))
        txtLock.setOnClickListener(ToggleOptionClickListener(txtUnlock, this, txtLock, 1))
        txtEnachApproved!!.setOnClickListener(FilterOptionClickListener(txtEnachApproved, this, txtEnachFailed!!, txtEnachInProcess!!, txtEnachNotApplied!!, 6))
        txtEnachFailed.setOnClickListener(FilterOptionClickListener(txtEnachFailed, this, txtEnachApproved, txtEnachInProcess, txtEnachNotApplied, 7))
        txtEnachInProcess.setOnClickListener(FilterOptionClickListener(txtEnachInProcess, this, txtEnachApproved, txtEnachFailed, txtEnachNotApplied, 0))
        txtEnachNotApplied.setOnClickListener(FilterOptionClickListener(txtEnachNotApplied, this, txtEnachApproved, txtEnachFailed, txtEnachInProcess, 1))
        // Runs after the listeners are set and before show, so the sheet opens with the current
        // codes already highlighted.
        setInitialSelection(dialog)
        dialog.show()
    }

    /**
     * "today" gives the same date twice. "month" moves the calendar to the 1st and formats it,
     * then moves to getActualMaximum for that month (28, 29, 30 or 31), so a 30-day month gives
     * the 1st and the 30th. Any other type returns a pair of empty strings. The current date and
     * default time zone are used.
     */
    fun getDateRange(type: String): Pair<String, String> {
        val calendar = Calendar.getInstance()
        if (type == "today") {
            val today = dateFormat!!.format(calendar.time)
            return Pair(today, today)
        }
        if (type == "month") {
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            val startDate = dateFormat!!.format(calendar.time)
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
            val endDate = dateFormat!!.format(calendar.time)
            return Pair(startDate, endDate)
        }
        return Pair("", "")
    }

    /**
     * Needs the fragment attached, since resources throws otherwise. Null views are skipped, and
     * only the listed views are reset, so options in other groups keep their look.
     */
    fun highlightSelection(view: TextView?, unselected: List<TextView?>) {
        view?.setTextColor(resources.getColor(R.color.white))
        view?.setBackgroundResource(R.drawable.bg_select_botton_sheet_btn)
        for (item in unselected) {
            item?.setTextColor(resources.getColor(R.color.black))
            item?.setBackgroundResource(R.drawable.bg_bottom_layout_wallet)
        }
    }

    /**
     * LinkedHashMap keeps the keys in the order deviceId, command, status. Sent by a row's lock
     * button (DeviceLockClickListener).
     */
    fun lockDevice(deviceId: Int, command: String, status: String) {
        val params = LinkedHashMap<String, String>()
        params["deviceId"] = deviceId.toString()
        params["command"] = command
        params["status"] = status
        // The result arrives through runCommand, whose observer in onViewCreated updates the row
        // at selectedItemIndexForLockCommad.
        deviceViewModel.runCommand(params, "api/DeviceLock")
    }

    fun loadDevices(deviceType: String?) {
        // Stores deviceType first, so a later filter apply or reset, which both pass keyType,
        // stays on the same type. The request is built fresh from the current fields on each call,
        // and its sixth field is always null here.
        keyType = deviceType
        deviceViewModel.loadDeviceList(
            DeviceListRequest(
                UserPrefs.USER_ID,
                fromDate,
                toDate,
                enachStatus,
                lockStatus,
                null,
                statusType,
                deviceType
            )
        )
    }

    fun openDeviceDetails(item: DeviceItem) {
        // findFirstVisibleItemPosition returns -1 when no row is shown; position and offset then
        // fall back to 0. top is the row's pixel distance from the list's top edge and is negative
        // when the row is partly scrolled off. For example, row 12 at top -40 is restored as row
        // 12 shifted up 40 px.
        val manager = binding.rvDevices.layoutManager as LinearLayoutManager
        val firstVisible = manager.findFirstVisibleItemPosition()
        val firstView = manager.findViewByPosition(firstVisible)
        val offset = if (firstView != null && firstVisible != -1) firstView.top else 0
        deviceViewModel.savedScrollPosition = if (firstVisible != -1) firstVisible else 0
        deviceViewModel.savedScrollOffset = offset
        deviceViewModel.savedScrollPosition = if (firstVisible == -1) 0 else firstVisible
        deviceViewModel.savedScrollOffset = offset
        // The search text is kept too, because a rebuilt adapter starts unfiltered.
        val query = binding.etSearch.text.toString()
        deviceViewModel.isFiltered = query.isNotEmpty()
        deviceViewModel.lastFilterQuery = query
        val fragment = DeviceDetailsFragment(item)
        val supportFragmentManager = requireActivity().supportFragmentManager
        val container = requireActivity().findViewById<View>(R.id.frameContainer)
        // The details screen goes into frameContainer under the tag "deviceDetailsFragment";
        // CommonUtils decides how it is placed.
        CommonUtils.showFragmentInContainer(fragment, supportFragmentManager, "deviceDetailsFragment", container)
    }

    /**
     * Looks the views up again rather than receiving them. A code with no matching branch (null,
     * empty or any other value) leaves that group as the layout draws it.
     */
    fun setInitialSelection(dialog: BottomSheetDialog) {
        val txtInitiated = dialog.findViewById<TextView>(R.id.txtInitiated)
        val txtActive = dialog.findViewById<TextView>(R.id.txtActive)
        val txtInActive = dialog.findViewById<TextView>(R.id.txtInActive)
        val txtUninstall = dialog.findViewById<TextView>(R.id.txtUninstall)
        val txtLock = dialog.findViewById<TextView>(R.id.txtLock)
        val txtUnlock = dialog.findViewById<TextView>(R.id.txtUnlock)
        val txtEnachApproved = dialog.findViewById<TextView>(R.id.txtEnachApproved)
        val txtEnachFailed = dialog.findViewById<TextView>(R.id.txtEnachFailed)
        val txtEnachInProcess = dialog.findViewById<TextView>(R.id.txtEnachInProcess)
        val txtEnachNotApplied = dialog.findViewById<TextView>(R.id.txtEnachNotApplied)
        when (statusType) {
            "1" -> highlightSelection(txtInitiated, listOf(txtActive, txtInActive, txtUninstall))
            "2" -> highlightSelection(txtActive, listOf(txtInitiated, txtInActive, txtUninstall))
            "3" -> highlightSelection(txtUninstall, listOf(txtInitiated, txtActive, txtInActive))
            "4" -> highlightSelection(txtInActive, listOf(txtInitiated, txtActive, txtUninstall))
        }
        when (lockStatus) {
            "1" -> highlightSelection(txtLock, listOf(txtUnlock))
            "2" -> highlightSelection(txtUnlock, listOf(txtLock))
        }
        when (enachStatus) {
            "0" -> highlightSelection(
                txtEnachInProcess,
                listOf(txtEnachApproved, txtEnachFailed, txtEnachNotApplied)
            )

            "1" -> highlightSelection(
                txtEnachApproved,
                listOf(txtEnachFailed, txtEnachInProcess, txtEnachNotApplied)
            )

            "2" -> highlightSelection(
                txtEnachFailed,
                listOf(txtEnachApproved, txtEnachInProcess, txtEnachNotApplied)
            )

            "false" -> highlightSelection(
                txtEnachNotApplied,
                listOf(txtEnachApproved, txtEnachFailed, txtEnachInProcess)
            )
        }
    }

    companion object {
        /**
         * The device list result: rebuilds the adapter, re-applies the search text and, when a
         * row was opened before, restores the scroll position (restoreScrollState).
         */
        fun onDeviceListResult(fragment: DevicesFragment, event: Event<Result<DeviceListResponse>>) {
            // A null from contentIfNotHandled ends the call, so an event already handled does not
            // rebuild the list again.
            val result = event.contentIfNotHandled ?: return
            with(fragment) {
                result.onSuccess { response ->
                    if (response.status) {
                        response.data?.let { deviceList ->
                            devices?.clear()
                            devices?.addAll(deviceList)
                            // Counts the full response, not the filtered rows; for example, 25
                            // devices give "( Devices 25 )" even while a search shows fewer.
                            binding.etSearch.hint = "( Devices ${deviceList.size} )"
                            deviceAdapter =
                                DeviceListAdapter(
                                    devices!!,
                                    fragment,
                                    this,
                                    this,
                                    requireActivity()
                                )
                            // The search is applied before the adapter is attached, so the first
                            // draw shows only matching rows.
                            val query = binding.etSearch.text.toString()
                            if (query.isNotEmpty()) {
                                deviceAdapter?.filter(query)
                            }
                            binding.rvDevices.adapter = deviceAdapter
                            // Posting defers the work until after the new adapter is laid out. A
                            // saved position of 0 skips the post, so in that case nothing saved is
                            // applied from here.
                            if (deviceViewModel.savedScrollPosition > 0) {
                                binding.rvDevices.post(FragmentRunnable(fragment, 1))
                            }
                        }
                    }
                }
                // Shows the exception's message, or the fallback string when it has none; the list
                // on screen is left unchanged.
                result.onFailure {
                    Toast.makeText(
                        requireActivity(), it.localizedMessage
                            ?: getString(R.string.something_went_wrong), Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        @JvmStatic
        fun restoreScrollState(fragment: DevicesFragment) {
            with(fragment) {
                val layoutManager = binding.rvDevices.layoutManager as LinearLayoutManager
                // Sets the saved query back into the box with the cursor at its end, and filters
                // the rebuilt adapter by it.
                if (deviceViewModel.isFiltered && deviceViewModel.lastFilterQuery.isNotEmpty()) {
                    binding.etSearch.setText(deviceViewModel.lastFilterQuery)
                    binding.etSearch.setSelection(deviceViewModel.lastFilterQuery.length)
                    deviceAdapter?.filter(deviceViewModel.lastFilterQuery)
                }
                // Never scroll past the last item of the restored list
                val lastIndex = (deviceAdapter?.itemCount ?: 1) - 1
                // For example, with 10 rows and a saved position of 14, lastIndex is 9 and the
                // list scrolls to row 9 with the saved offset.
                val position = deviceViewModel.savedScrollPosition.coerceAtMost(lastIndex)
                layoutManager.scrollToPositionWithOffset(
                    position,
                    deviceViewModel.savedScrollOffset
                )
                // Clears the saved state so that later list results do not scroll again.
                deviceViewModel.savedScrollPosition = 0
                deviceViewModel.savedScrollOffset = 0
                deviceViewModel.isFiltered = false
                deviceViewModel.lastFilterQuery = ""
            }
        }

        /**
         * The list type picked in the btnFilter list (DevicesClickListener 4 and
         * DialogClickListener 0): 0 devices, 1 parental starter, 2 parental pro, 3 diagnostics,
         * 4 anti-theft, 5 Google TV, 6 iPhone.
         */
        fun selectTab(fragment: DevicesFragment, position: Int) {
            with(fragment) {
                // Each branch clears all four adapters, empties the search box (the TextWatcher
                // then calls deviceAdapter.filter with empty text), sets the button label and
                // fetches. A position outside 0 to 6 matches nothing and changes nothing. The
                // status, lock, e-NACH and date filters keep their values across a switch.
                when (position) {
                    0 -> {
                        parentalAdapter?.clearAll()
                        diagnosticsAdapter?.clearAll()
                        deviceAdapter?.clearAll()
                        antiTheftAdapter?.clearAll()
                        binding.layoutFilters.visibility = View.VISIBLE
                        binding.switchToggle.visibility=View.VISIBLE
                        binding.etSearch.setText("")
                        binding.btnFilter.text = getString(R.string.devices)
                        loadDevices(null)
                    }

                    // Types 1 to 4 hide the filters and the layout switch and load through their
                    // own ViewModel calls. They do not call loadDevices, so keyType keeps its last
                    // value; types 1 and 2 differ only in the endpoint path.
                    1 -> {
                        parentalAdapter?.clearAll()
                        diagnosticsAdapter?.clearAll()
                        deviceAdapter?.clearAll()
                        antiTheftAdapter?.clearAll()
                        binding.layoutFilters.visibility = View.GONE
                        binding.switchToggle.visibility=View.GONE
                        binding.etSearch.setText("")
                        binding.btnFilter.text = "Parental Starter"
                        deviceViewModel.loadParentalDeviceList("api/parentalDevicelist")
                    }

                    2 -> {
                        parentalAdapter?.clearAll()
                        diagnosticsAdapter?.clearAll()
                        deviceAdapter?.clearAll()
                        antiTheftAdapter?.clearAll()
                        binding.layoutFilters.visibility = View.GONE
                        binding.switchToggle.visibility=View.GONE
                        binding.etSearch.setText("")
                        binding.btnFilter.text = "Parental Pro"
                        deviceViewModel.loadParentalDeviceList("api/parentalproDevicelist")
                    }

                    3 -> {
                        parentalAdapter?.clearAll()
                        diagnosticsAdapter?.clearAll()
                        deviceAdapter?.clearAll()
                        antiTheftAdapter?.clearAll()
                        binding.layoutFilters.visibility = View.GONE
                        binding.switchToggle.visibility=View.GONE
                        binding.etSearch.setText("")
                        binding.btnFilter.text = "Diagnostics Devices"
                        deviceViewModel.loadDiagnosticsDeviceList()
                    }

                    4 -> {
                        parentalAdapter?.clearAll()
                        diagnosticsAdapter?.clearAll()
                        deviceAdapter?.clearAll()
                        antiTheftAdapter?.clearAll()
                        binding.layoutFilters.visibility = View.GONE
                        binding.switchToggle.visibility=View.GONE
                        binding.etSearch.setText("")
                        binding.btnFilter.text = "Anti Theft"
                        deviceViewModel.loadAntiTheftList()
                    }

                    // Types 5 and 6 reuse the device list request with key type "6" or "12", which
                    // loadDevices stores in keyType.
                    5 -> {
                        parentalAdapter?.clearAll()
                        diagnosticsAdapter?.clearAll()
                        deviceAdapter?.clearAll()
                        antiTheftAdapter?.clearAll()
                        binding.layoutFilters.visibility = View.VISIBLE
                        binding.switchToggle.visibility=View.VISIBLE
                        binding.etSearch.setText("")
                        binding.btnFilter.text = "Google T.V."
                        loadDevices("6")
                    }

                    6 -> {
                        parentalAdapter?.clearAll()
                        diagnosticsAdapter?.clearAll()
                        deviceAdapter?.clearAll()
                        antiTheftAdapter?.clearAll()
                        binding.layoutFilters.visibility = View.VISIBLE
                        binding.switchToggle.visibility=View.VISIBLE
                        binding.etSearch.setText("")
                        binding.btnFilter.text = "IPHONE"
                        loadDevices("12")
                    }
                }

            }
        }

        /**
         * Reset: clears every filter and the saved scroll state, then fetches with those cleared
         * values. It keeps the device type, and the search box text is left as it is.
         */
        fun reloadDevices(fragment: DevicesFragment) {
            with(fragment) {
                // The date views are cleared too, so the pickers show no date; the radio group's
                // checked button is not changed.
                fromDate = ""
                toDate = ""
                binding.tvStartDate.text = ""
                binding.tvEndDate.text = ""
                lockStatus = null
                enachStatus = null
                statusType = null
                // isFiltered and lastFilterQuery are not cleared here; restoreScrollState clears
                // them when it runs.
                deviceViewModel.savedScrollPosition = 0
                deviceViewModel.savedScrollOffset = 0
                val manager =
                    requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetworkInfo = manager.activeNetworkInfo
                // Same network check as in onViewCreated: when offline, the filters are cleared
                // but nothing is fetched and the old list stays on screen.
                if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {
                    loadDevices(keyType)
                }
            }
        }
    }
}

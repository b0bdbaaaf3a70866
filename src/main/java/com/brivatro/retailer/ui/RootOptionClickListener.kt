/*
 * Click listener for RegistrationActivity whose behaviour is fixed by the constructor used. Mode 0
 * submits the registration with the given value. Mode 1 builds a list of the enabled options from
 * activity.setting and shows them in a selection dialog, whose clicks go to DialogActionListener
 * with a SelectionCallback.
 */
package com.brivatro.retailer.ui

import android.view.View
import android.widget.Toast
import com.brivatro.retailer.data.model.Setting
import com.qnextechnologies.retailer.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class RootOptionClickListener private constructor(
    private val mode: Int,
    private val activity: RegistrationActivity,
    private val value: String?,
) : View.OnClickListener {

    /**
     * The two constructors differ only in argument order. Activity first gives mode 1 with value
     * as the key, and value first gives mode 0.
     */
    constructor(activity: RegistrationActivity, key: String?) : this(1, activity, key)
    constructor(value: String?, activity: RegistrationActivity) : this(0, activity, value)

    override fun onClick(view: View) {
        when (mode) {
            0 -> RegistrationActivity.submitRegistration(activity, value)
            else -> {
                // Without a loaded setting the click does nothing.
                val config: Setting = activity.setting ?: return
                val sessionList = ArrayList<String>()
                // Maps each shown label to its code. A repeated label appears twice in the list,
                // but the map keeps only its last code.
                val sessionIndices = LinkedHashMap<String, String>()
                // Key "5" offers the sixth and eighth options; any other key, including null,
                // offers the first three. An option is added only when its flag is exactly "1" and
                // its name is non-empty. For example, key "5" with rootSixEnable "1" named A and
                // rootEightEnable "0" gives the list [A] and the map {A to "8"}.
                if (value == "5") {
                    if (config.rootSixEnable == "1") {
                        val label = config.rootSixName
                        if (!label.isNullOrEmpty()) {
                            sessionList.add(label)
                            sessionIndices[label] = "8"
                        }
                    }
                    if (config.rootEightEnable == "1") {
                        val label = config.rootEightName
                        if (!label.isNullOrEmpty()) {
                            sessionList.add(label)
                            sessionIndices[label] = "10"
                        }
                    }
                } else {
                    if (config.rootOneEnable == "1") {
                        val label = config.rootOneName
                        if (!label.isNullOrEmpty()) {
                            sessionList.add(label)
                            sessionIndices[label] = "1"
                        }
                    }
                    if (config.rootTwoEnable == "1") {
                        val label = config.rootTwoName
                        if (!label.isNullOrEmpty()) {
                            sessionList.add(label)
                            sessionIndices[label] = "2"
                        }
                    }
                    if (config.liteEnable == "1") {
                        val label = config.rootThreeName
                        if (!label.isNullOrEmpty()) {
                            sessionList.add(label)
                            sessionIndices[label] = "5"
                        }
                    }
                }
                if (sessionList.isEmpty()) {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.no_options_available),
                        Toast.LENGTH_SHORT,
                    ).show()
                    return
                }
                val selectionDialog = MaterialAlertDialogBuilder(activity)
                // dialog title
                selectionDialog.setTitle(activity.getString(R.string.select_key))
                // The listener gets the same sessionList, whose order matches the dialog items.
                selectionDialog.setItems(
                    sessionList.toTypedArray(),
                    DialogActionListener(
                        2,
                        SelectionCallback(activity, sessionIndices, 2),
                        sessionList,
                    ),
                )
                // A null listener on the cancel button only closes the dialog.
                selectionDialog.setNegativeButton(activity.getString(R.string.cancel), null)
                selectionDialog.show()
            }
        }
    }
}

/*
 * Handles upload outcomes and loading-dialog toggles for DocumentDetailsFragment as a function
 * object whose behaviour is set by executorType. Types 0 to 6 run the same code on a Result. A
 * success with status true shows the response message and calls showSelectedImage with the
 * fragment's selectedType and pendingUri. A success with status false shows a fixed failure
 * string. A failure shows the exception's localized message, or a fallback string. Other types
 * show or dismiss the loading dialog kept in CommonUtils. The fragment must hold non-null
 * selectedType and pendingUri before any successful result arrives, since both are read with !!.
 */
package com.brivatro.retailer.ui.fragment

import android.widget.Toast
import com.brivatro.retailer.data.model.AddEnachResponse
import com.brivatro.retailer.data.model.CreateEnachOnboardingResponse
import com.brivatro.retailer.utils.CommonUtils
import com.qnextechnologies.retailer.R

/**
 * The class implements (Any?) -> Any? rather than a typed function, so each branch casts the
 * argument itself. Passing a value whose runtime type does not fit the configured executorType
 * makes that cast throw.
 */
class DocumentDetailsResultCallback(val fragment: DocumentDetailsFragment, val executorType: Int) :
    (Any?) -> Any? {
    /**
     * Types 0 to 6 expect a Result<CreateEnachOnboardingResponse>. Any other type expects a
     * non-null Boolean: true shows the loading
     * dialog and false dismisses the active one. A null result does nothing in the Result
     * branches.
     */
    override fun invoke(result: Any?): Any? {
        // The seven Result branches differ only in the executorType that selects them, so a change
        // to one normally has to be made in all of them.
        when (executorType) {
            0 -> {
                // The type argument of this cast is unchecked. A Result holding some other payload
                // only fails later, when status or message is read from it.
                result as Result<CreateEnachOnboardingResponse>?
                result?.fold(
                    onSuccess = {
                        if (it.status) {
                            // requireActivity throws IllegalStateException if the fragment is no
                            // longer attached when the result arrives. The toast is shown before
                            // showSelectedImage, so the message still appears if a !! below
                            // throws.
                            Toast.makeText(
                                fragment.requireActivity(),
                                it.message,
                                Toast.LENGTH_SHORT
                            ).show()
                            // pendingUri is the compressed copy that DocumentPickerResultCallback
                            // stores just before calling uploadImage. If selectedType or
                            // pendingUri is null at this point, a NullPointerException is thrown.
                            fragment.showSelectedImage(fragment.selectedType!!, fragment.pendingUri!!)

                        } else {
                            // The response arrived but its status flag is false, so a fixed string
                            // replaces the response message.
                            Toast.makeText(
                                fragment.requireActivity(),
                                fragment.getString(R.string.failed_to_add_document__),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    },
                    onFailure = {
                        Toast.makeText(
                            fragment.requireActivity(),
                            it.localizedMessage ?: fragment.getString(R.string.something_went_wrong),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                )
            }

            // Same handling as type 0: on status true, show the message and then the image; on
            // status false or a failure, show a toast.
            1 -> {
                result as Result<CreateEnachOnboardingResponse>?
                result?.fold(
                    onSuccess = {
                        if (it.status) {
                            Toast.makeText(
                                fragment.requireActivity(),
                                it.message,
                                Toast.LENGTH_SHORT
                            ).show()
                            // This reads the same selectedType and pendingUri fields as every
                            // other branch, so the image shown is whatever the fragment holds when
                            // the result arrives.
                            fragment.showSelectedImage(fragment.selectedType!!, fragment.pendingUri!!)
                        } else {
                            Toast.makeText(
                                fragment.requireActivity(),
                                fragment.getString(R.string.failed_to_add_document__),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    },
                    onFailure = {
                        Toast.makeText(
                            fragment.requireActivity(),
                            it.localizedMessage ?: fragment.getString(R.string.something_went_wrong),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                )

            }

            // Same handling as type 0.
            2 -> {
                result as Result<CreateEnachOnboardingResponse>?
                result?.fold(
                    onSuccess = {
                        if (it.status) {
                            Toast.makeText(
                                fragment.requireActivity(),
                                it.message,
                                Toast.LENGTH_SHORT
                            ).show()
                            // This is the only place in this branch that changes the fragment's
                            // displayed image; on false status or failure, the previous image
                            // stays.
                            fragment.showSelectedImage(fragment.selectedType!!, fragment.pendingUri!!)

                        } else {
                            Toast.makeText(
                                fragment.requireActivity(),
                                fragment.getString(R.string.failed_to_add_document__),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    },
                    onFailure = {
                        Toast.makeText(
                            fragment.requireActivity(),
                            it.localizedMessage ?: fragment.getString(R.string.something_went_wrong),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                )

            }

            // Same handling as type 0.
            3 -> {
                result as Result<CreateEnachOnboardingResponse>?
                result?.fold(
                    onSuccess = {
                        if (it.status) {
                            Toast.makeText(
                                fragment.requireActivity(),
                                it.message,
                                Toast.LENGTH_SHORT
                            ).show()
                            // Both fields are read again here, not captured at upload time. A
                            // second selection started before this result arrives would be the one
                            // shown.
                            fragment.showSelectedImage(fragment.selectedType!!, fragment.pendingUri!!)

                        } else {
                            Toast.makeText(
                                fragment.requireActivity(),
                                fragment.getString(R.string.failed_to_add_document__),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    },
                    onFailure = {
                        Toast.makeText(
                            fragment.requireActivity(),
                            it.localizedMessage ?: fragment.getString(R.string.something_went_wrong),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                )

            }

            // Same handling as type 0.
            4 -> {
                result as Result<CreateEnachOnboardingResponse>?
                result?.fold(
                    onSuccess = {
                        if (it.status) {
                            Toast.makeText(
                                fragment.requireActivity(),
                                it.message,
                                Toast.LENGTH_SHORT
                            ).show()
                            // This NullPointerException risk is identical to the one in the other
                            // branches.
                            fragment.showSelectedImage(fragment.selectedType!!, fragment.pendingUri!!)
                        } else {
                            Toast.makeText(
                                fragment.requireActivity(),
                                fragment.getString(R.string.failed_to_add_document__),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    },
                    onFailure = {
                        Toast.makeText(
                            fragment.requireActivity(),
                            it.localizedMessage ?: fragment.getString(R.string.something_went_wrong),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                )

            }

            // Same handling as type 0.
            5 -> {
                result as Result<CreateEnachOnboardingResponse>?
                result?.fold(
                    onSuccess = {
                        if (it.status) {
                            Toast.makeText(
                                fragment.requireActivity(),
                                it.message,
                                Toast.LENGTH_SHORT
                            ).show()
                            // The toast comes first and the image second, as in every branch.
                            fragment.showSelectedImage(fragment.selectedType!!, fragment.pendingUri!!)

                        } else {
                            Toast.makeText(
                                fragment.requireActivity(),
                                fragment.getString(R.string.failed_to_add_document__),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    },
                    onFailure = {
                        Toast.makeText(
                            fragment.requireActivity(),
                            it.localizedMessage ?: fragment.getString(R.string.something_went_wrong),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                )

            }

            6 -> {
                // The cancelled cheque; handled as the branches above.
                result as Result<CreateEnachOnboardingResponse>?
                result?.fold(
                    onSuccess = {
                        if (it.status) {
                            Toast.makeText(
                                fragment.requireActivity(),
                                it.message,
                                Toast.LENGTH_SHORT
                            ).show()
                            // A false status or a failure leaves pendingUri set; nothing in this
                            // class clears it.
                            fragment.showSelectedImage(fragment.selectedType!!, fragment.pendingUri!!)
                        } else {
                            Toast.makeText(
                                fragment.requireActivity(),
                                fragment.getString(R.string.failed_to_add_document__),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    },
                    onFailure = {
                        Toast.makeText(
                            fragment.requireActivity(),
                            it.localizedMessage ?: fragment.getString(R.string.something_went_wrong),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                )

            }

            else -> {
                (result as Boolean).let { if (it) CommonUtils.showLoadingDialog(fragment.requireActivity()) else CommonUtils.activeDialog?.dismiss() }
            }

        }
        // Every executorType returns Unit, so the return value carries no information and only
        // meets the Any? return type. For the Boolean branch, true shows CommonUtils' loading
        // dialog, and false dismisses whatever activeDialog holds, or does nothing when it is
        // null.
        return Unit
    }
}

/*
 * Reads viewModelStore from the owner behind the Lazy; the first call resolves that owner, and
 * later calls reuse it.
 */
package com.brivatro.retailer.ui.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class PersonalDetailsFragmentViewModelsDefault3(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}

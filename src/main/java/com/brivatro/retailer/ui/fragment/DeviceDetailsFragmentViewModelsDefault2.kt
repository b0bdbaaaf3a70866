/*
 * Calls the given producer on each invoke, so the store owner is found only when needed, not when
 * this object is built.
 */
package com.brivatro.retailer.ui.fragment

import androidx.lifecycle.ViewModelStoreOwner

class DeviceDetailsFragmentViewModelsDefault2(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}

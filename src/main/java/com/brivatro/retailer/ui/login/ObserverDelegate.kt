package com.brivatro.retailer.ui.login

import androidx.lifecycle.Observer

// Wrapper class to delegate the Observer's behavior to a function
class ObserverDelegate(
    private val delegate: (Any?) -> Unit
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Each value is forwarded unchanged, so a plain function can act as an Observer.
        delegate(value)  // Call the function with the new value
    }
}

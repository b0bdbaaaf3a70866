/*
 * Passes every value a LiveData emits to the wrapped lambda unchanged, with equality and hashing
 * taken from that lambda instead of from the wrapper.
 */
package com.brivatro.retailer.ui.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

  class CallbackObserverB<T>(private val callback: (Any?) -> Unit) : Observer<T?>,
    FunctionAdapter {
    override fun onChanged(value: T?) {
        callback.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = callback

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        // Comparing delegates lets a second wrapper around the same lambda find and remove the
        // first one.
        return functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}

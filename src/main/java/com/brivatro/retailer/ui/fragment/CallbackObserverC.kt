/*
 * Turns a lambda into an Observer whose onChanged forwards the value as it is, so the observer's
 * identity depends only on the function it wraps.
 */
package com.brivatro.retailer.ui.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

  class CallbackObserverC<T>(private val callback: (Any?) -> Unit) : Observer<T?>,
    FunctionAdapter {
    override fun onChanged(value: T?) {
        callback.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = callback

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return functionDelegate == other.functionDelegate
    }

    /**
     * Kept consistent with equals, which also compares only the delegate.
     */
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}

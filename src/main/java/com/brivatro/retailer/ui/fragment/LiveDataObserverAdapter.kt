/*
 * Wraps a Callback as a LiveData Observer. Equality follows the wrapped function, so two adapters
 * around the same callback compare equal and hash alike.
 */
package com.brivatro.retailer.ui.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal typealias Callback = (Any?) -> Any

internal class LiveDataObserverAdapter(private val callback: Callback) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(p1: Any?) {
        // The callback's return value is discarded.
        callback.invoke(p1)
    }

    override fun getFunctionDelegate(): Function<*> = callback

    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter with the same delegate counts as equal, not
        // only this class.
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}

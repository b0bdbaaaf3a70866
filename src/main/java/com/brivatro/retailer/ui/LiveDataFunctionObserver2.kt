/*
 * Wraps an untyped (Any?) -> Any? callback as a LiveData Observer, forwarding each value; equality
 * and hash come from the wrapped function, so wrappers around one callback compare equal.
 */
package com.brivatro.retailer.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LiveDataFunctionObserver2<T>(val callback: (Any?) -> Any?) : Observer<T?>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = callback

    override fun onChanged(p: T?) {
        callback.invoke(p)
    }

    override fun equals(other: Any?) = other is Observer<*>
                && other is FunctionAdapter
                && functionDelegate == other.functionDelegate

    override fun hashCode() = functionDelegate.hashCode()
}

/*
 * Wraps a one-argument lambda as a LiveData Observer that hands each emitted value straight to it,
 * and treats two wrappers as equal when they hold the same function.
 */
package com.brivatro.retailer.ui.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

  class CallbackObserverA<T>(private val callback: (Any?) -> Unit) : Observer<T?>,
    FunctionAdapter {
    override fun onChanged(value: T?) {
        callback.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = callback

    override fun equals(other: Any?): Boolean {
        // Any observer that is also a FunctionAdapter can match, so a different wrapper type
        // around the same lambda compares equal.
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}

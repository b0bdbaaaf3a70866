/*
 * Wraps a lambda as a LiveData Observer that passes each changed value on and drops the lambda's
 * result. Equality and hash follow the wrapped lambda, so any Observer that is also a
 * FunctionAdapter around the same lambda compares equal.
 */
package com.brivatro.retailer.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class EventObserverAdapter<T>(private val callback: (T) -> Any?) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = callback

    override fun onChanged(value: T) {
        callback.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int = functionDelegate.hashCode()
}

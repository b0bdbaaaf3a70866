/*
 * Bridges a function of type (Any?) -> Any? to LiveData's Observer interface; each value is passed
 * on unchanged, and identity for equals and hashCode is the wrapped callback's.
 */
package com.brivatro.retailer.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LiveDataFunctionObserverTwo<T>(val callback: (Any?) -> Any?) : Observer<T?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = callback

    override fun onChanged(p: T?): Unit = callback.invoke(p).let { }

    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode() = functionDelegate.hashCode()
}

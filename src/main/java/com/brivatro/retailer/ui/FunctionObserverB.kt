/*
 * Wraps a function taking Any? as a LiveData Observer; onChanged passes every value straight to
 * that function.
 */
package com.brivatro.retailer.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverB(val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(result: Any?) {
        function.invoke(result)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            // Any Observer that is also a FunctionAdapter with the same delegate counts as equal,
            // consistent with hashCode.
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int = functionDelegate.hashCode()
}

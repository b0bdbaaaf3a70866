/*
 * Wraps an ActivityResultHandler2 as an androidx.lifecycle Observer and calls its invoke with each
 * changed value. equals and hashCode use that handler, so any FunctionAdapter observer with the
 * same delegate is equal.
 */
package com.brivatro.retailer.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverNFunctionAdapter(val function: ActivityResultHandler2) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }

        return functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}

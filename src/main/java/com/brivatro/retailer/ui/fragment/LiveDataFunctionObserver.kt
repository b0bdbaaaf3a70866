/*
 * Wraps a function as an Observer<Any?> that passes every value straight to it. equals only checks
 * that the other object is an Observer and a FunctionAdapter with an equal delegate, so a
 * LifecycleFunctionObserver holding the same function compares equal to this one.
 */
package com.brivatro.retailer.ui.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LiveDataFunctionObserver(
    val function: (Any?) -> Any?,
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter &&
                (getFunctionDelegate() == other.getFunctionDelegate())

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}

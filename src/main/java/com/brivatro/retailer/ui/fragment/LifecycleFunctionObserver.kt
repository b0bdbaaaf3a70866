/*
 * Adapts a Kotlin function to a LiveData Observer by forwarding each emitted value to it. Equality
 * and hash come from the wrapped function, so two wrappers around the same function count as the
 * same observer.
 */
package com.brivatro.retailer.ui.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LifecycleFunctionObserver(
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

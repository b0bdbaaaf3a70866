/*
 * Joins SelectInstance with Waiter and re-declares getContext unchanged.
 */
package coroutine.select;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.Waiter;

public interface SelectInstanceJob extends SelectInstance, Waiter {
    @Override
    CoroutineContext getContext();
}

/*
 * A selecting party's operations: attach a DisposableHandle, expose its CoroutineContext, and
 * resume via tryResume or completeResume.
 */
package coroutine.select;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.DisposableHandle;

public interface SelectInstance {
    void disposeOnSelect(DisposableHandle handle);

    CoroutineContext getContext();

    void completeResume(Object token);

    boolean tryResume(Object value, Object idempotent);
}

package coroutine.select;

import context.CoroutineContext;

import kotlinx.coroutines.q0_2;

/**
 * Implementers must provide disposal, context and both resume operations.
 */
public interface SelectInstance {
    void disposeOnSelect(q0_2 handle);

    CoroutineContext getContext();

    void completeResume(Object token);

    boolean tryResume(Object value, Object idempotent);
}

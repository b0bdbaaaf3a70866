package coroutine.select;

import context.CoroutineContext;

import kotlinx.coroutines.b2_2;

public interface SelectInstanceJob extends SelectInstance, b2_2 {
    /**
     * Redeclares getContext, which SelectInstance already requires, with the same type.
     */
    @Override
    CoroutineContext getContext();
}

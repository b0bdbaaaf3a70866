/*
 * Function3 singleton that ignores its three arguments and returns null; share INSTANCE.
 */
package coroutine.select;

import kotlin.jvm.functions.Function3;

public final class NullFunction3 implements Function3 {
    public static final NullFunction3 INSTANCE = new NullFunction3();

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        return null;
    }
}

package coroutine.select;

import functions.TriFunction;

/**
 * One shared stateless instance whose invoke ignores all arguments and always returns null.
 */
public final class NullFunction3 implements TriFunction {
    public static final NullFunction3 INSTANCE = new NullFunction3();

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        return null;
    }
}

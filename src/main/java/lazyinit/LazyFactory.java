package lazyinit;

public abstract class LazyFactory {
    /**
     * Builds a new Version object on every call; nothing is cached.
     */
    public static final Version get() {
        return new Version(2, 2, 21);
    }
}

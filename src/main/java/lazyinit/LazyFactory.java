/*
 * get returns a fresh KotlinVersion 2.2.21 on each call.
 */
package lazyinit;

public abstract class LazyFactory {
    public static final kotlin.KotlinVersion get() {
        return new kotlin.KotlinVersion(2, 2, 21);
    }
}

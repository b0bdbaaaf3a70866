/*
 * Value source read through getValue; both state holders cast its result.
 */
package lazyinit;

public interface Lazy {
    boolean isInitialized();

    Object getValue();
}

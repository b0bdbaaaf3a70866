/*
 * Singleton whose getInstance casts the value held by the shared lazyInstance, built from
 * ViewModelFactoryProvider(21), to BiometricViewState.
 */
package biometric.state;

import com.brivatro.retailer.ui.fragment.ViewModelFactoryProvider;

import lazyinit.Lazy;

public final class BiometricStateHolder {
    public static final BiometricStateHolder INSTANCE = new BiometricStateHolder();
    public static final Lazy lazyInstance = kotlin.a_2.a(new ViewModelFactoryProvider(21));

    public final BiometricViewState getInstance() {
        return (BiometricViewState) lazyInstance.getValue();
    }
}

/*
 * Singleton whose getInstance casts the value of the shared lazyInstance, built from
 * ViewModelFactoryProvider(23), to PromptState.
 */
package biometric.state;

import com.brivatro.retailer.ui.fragment.ViewModelFactoryProvider;

import lazyinit.Lazy;

public final class PromptStateHolder {
    public static final PromptStateHolder INSTANCE = new PromptStateHolder();
    public static final Lazy lazyInstance = kotlin.a_2.a(new ViewModelFactoryProvider(23));

    public final PromptState getInstance() {
        return (PromptState) lazyInstance.getValue();
    }
}

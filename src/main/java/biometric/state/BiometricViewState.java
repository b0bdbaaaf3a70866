/*
 * Contract for biometric authentication state: three b_2 flows for errors, help messages and
 * results, plus the cancellation source, a cancellation-signal provider and caller-set flags.
 */
package biometric.state;

import androidx.biometric.internal.data.CanceledFrom;

import cancellation.CancellationSignalProvider;

public interface BiometricViewState {
    /**
     * DEFAULT is the holder singleton, whose getInstance yields the shared implementation.
     */
    public static final BiometricStateHolder DEFAULT = BiometricStateHolder.INSTANCE;

    kotlinx.coroutines.flow.b_2 getAuthenticationError();

    kotlinx.coroutines.flow.b_2 getAuthenticationHelpMessage();

    kotlinx.coroutines.flow.b_2 getAuthenticationResult();

    CanceledFrom getCanceledFrom();

    CancellationSignalProvider getCancellationSignalProvider();

    void setAwaitingResult(boolean awaitingResult);

    void setCanceledFrom(CanceledFrom value);

    void setIgnoringCancel(boolean ignoringCancel);
}

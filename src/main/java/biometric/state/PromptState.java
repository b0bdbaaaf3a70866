/*
 * Contract for a prompt's configuration: allowed authenticators, a crypto object, the current
 * authentication key, fallback options and prompt info, with setters for display and credential
 * flags. PromptStateImpl implements it, and DEFAULT points to PromptStateHolder, whose getInstance
 * returns the shared instance.
 */
package biometric.state;

import java.util.List;

import prompt.CryptoObject;
import prompt.FallbackOption;
import prompt.PromptInfo;

public interface PromptState {
    public static final PromptStateHolder DEFAULT = PromptStateHolder.INSTANCE;

    int getAllowedAuthenticators();

    CryptoObject getCryptoObject();

    int getCurrentAuthenticationKey();

    /**
     * PromptStateImpl derives this list from its negative-button override rather than storing it.
     */
    List<FallbackOption> getFallbackOptionList();

    PromptInfo getPromptInfo();

    void setConfirmingDeviceCredential(boolean confirmingDeviceCredential);

    void setCryptoObject(CryptoObject cryptoObject);

    void setCurrentAuthenticationKey(int currentAuthenticationKey);

    void setDelayingPrompt(boolean delayingPrompt);

    void setIdentityCheckAvailable(boolean identityCheckAvailable);

    void setNegativeButtonTextOverride(CharSequence negativeButtonTextOverride);

    void setPromptInfo(PromptInfo promptInfo);

    void setPromptShowing(boolean promptShowing);

    void setUsingKeyguardManagerForBiometricAndCredential(boolean usingKeyguardManagerForBiometricAndCredential);
}

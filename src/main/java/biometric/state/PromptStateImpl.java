/*
 * Keeps prompt settings in public fields: the authenticator mask, current key, crypto object,
 * identity-check and device-credential flags, and a negative-button override. Getters read those
 * fields directly. getFallbackOptionList is the only derived value. It turns the override into
 * fallback options.
 */
package biometric.state;

import android.os.Build;

import java.util.List;

import kotlin.collections.EmptyList;

import collections.Lists;
import prompt.CryptoObject;
import prompt.FallbackOption;
import prompt.PromptInfo;

public final class PromptStateImpl implements PromptState {
    /**
     * No setter writes allowedAuthenticators, so getAllowedAuthenticators returns whatever other
     * code stores in this public field, 0 by default.
     */
    public int allowedAuthenticators;
    public boolean confirmingDeviceCredential;
    public int currentAuthenticationKey;
    public CryptoObject cryptoObject;
    public boolean identityCheckAvailable;
    /**
     * When non-null, this override alone decides what getFallbackOptionList returns.
     */
    public CharSequence negativeButtonTextOverride;

    @Override
    public void setNegativeButtonTextOverride(CharSequence value) {
        this.negativeButtonTextOverride = value;
    }

    @Override
    public void setCurrentAuthenticationKey(int value) {
        this.currentAuthenticationKey = value;
    }

    @Override
    public void setCryptoObject(CryptoObject cryptoObject) {
        this.cryptoObject = cryptoObject;
        if (Build.VERSION.SDK_INT < 30) {
            getPromptInfo();
        }
        updatePromptInfo();
    }

    @Override
    public void setPromptShowing(boolean promptShowing) {
    }

    @Override
    public void setIdentityCheckAvailable(boolean identityCheckAvailable) {
        this.identityCheckAvailable = identityCheckAvailable;
        updatePromptInfo();
    }

    @Override
    public void setConfirmingDeviceCredential(boolean confirmingDeviceCredential) {
        this.confirmingDeviceCredential = confirmingDeviceCredential;
    }

    @Override
    public void setUsingKeyguardManagerForBiometricAndCredential(boolean setting) {
    }

    @Override
    public void setDelayingPrompt(boolean delayingPrompt) {
    }

    @Override
    public void setPromptInfo(PromptInfo promptInfo) {
        updatePromptInfo();
    }

    public final void updatePromptInfo() {
        getPromptInfo();
    }

    @Override
    public int getAllowedAuthenticators() {
        return this.allowedAuthenticators;
    }

    @Override
    public int getCurrentAuthenticationKey() {
        return this.currentAuthenticationKey;
    }

    @Override
    public CryptoObject getCryptoObject() {
        return this.cryptoObject;
    }

    // No prompt info is held by this implementation.
    @Override
    public PromptInfo getPromptInfo() {
        return null;
    }

    @Override
    public List<FallbackOption> getFallbackOptionList() {
        CharSequence buttonText = this.negativeButtonTextOverride;
        // A non-null override yields a one-element list of its text, e.g. "Use PIN" gives
        // [FallbackOption.Text("Use PIN")]; toString converts any CharSequence to a plain String.
        if (buttonText != null) {
            return Lists.listOf(new FallbackOption.Text(buttonText.toString()));
        }
        getPromptInfo();
        getPromptInfo();
        // Without an override the shared read-only EmptyList comes back, so callers must not add
        // to the result.
        return EmptyList.INSTANCE;
    }
}

/*
 * Stand-in for AdbLib's com.cgutman.adblib.AdbCrypto (not served here): the app's RSA key pair;
 * the phone is shown its public key to allow (as adbd's "Allow USB debugging?" does). Own code.
 */
package com.cgutman.adblib;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;

public class AdbCrypto {
    private final KeyPair keyPair;
    private final AdbBase64 base64;

    private AdbCrypto(KeyPair keyPair, AdbBase64 base64) {
        this.keyPair = keyPair;
        this.base64 = base64;
    }

    public static AdbCrypto generateAdbKeyPair(AdbBase64 base64) throws NoSuchAlgorithmException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return new AdbCrypto(generator.generateKeyPair(), base64);
    }

    String publicKeyText() {
        return base64.encodeToString(keyPair.getPublic().getEncoded());
    }
}

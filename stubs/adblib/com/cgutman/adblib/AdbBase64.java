/*
 * Stand-in for AdbLib's com.cgutman.adblib.AdbBase64 (not served here): how the app base64-encodes
 * the public key it shows the phone. Own code.
 */
package com.cgutman.adblib;

public interface AdbBase64 {
    String encodeToString(byte[] data);
}

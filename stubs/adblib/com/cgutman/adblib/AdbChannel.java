/*
 * Stand-in for AdbLib's com.cgutman.adblib.AdbChannel (the ADB-OTG variant of cgutman's AdbLib;
 * not served here): the byte link to the phone, e.g. a USB bulk-endpoint pair. Own code.
 */
package com.cgutman.adblib;

import java.io.Closeable;
import java.io.IOException;

public interface AdbChannel extends Closeable {
    /** Reads exactly length bytes into buffer. */
    void readx(byte[] buffer, int length) throws IOException;

    void writex(byte[] buffer) throws IOException;
}

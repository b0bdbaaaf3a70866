/*
 * Stand-in for AdbLib's com.cgutman.adblib.AdbConnection (the ADB-OTG variant of cgutman's AdbLib;
 * not served here): create(channel, crypto), connect(), open(destination), close(). Own code.
 *
 * AdbLib speaks the ADB protocol (CNXN/AUTH/OPEN/WRTE/CLSE messages) to adbd. This stand-in speaks
 * a plain framed protocol over the channel to a stand-in phone (stubs/adb-phone); a frame is a type
 * byte, a 4-byte big-endian length and the payload: 'C' a control line ("CNXN <public key>",
 * "OPEN <destination>", answered "OK" or "FAIL <reason>"), 'D' stream data, 'E' end of stream. One
 * stream is open at a time.
 */
package com.cgutman.adblib;

import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class AdbConnection implements Closeable {
    static final byte CONTROL = 'C', DATA = 'D', END = 'E';

    private final AdbChannel channel;
    private final AdbCrypto crypto;
    private boolean connected;
    private AdbStream current;

    private AdbConnection(AdbChannel channel, AdbCrypto crypto) {
        this.channel = channel;
        this.crypto = crypto;
    }

    public static AdbConnection create(AdbChannel channel, AdbCrypto crypto) {
        return new AdbConnection(channel, crypto);
    }

    /** Shows the phone this app's key; returns once the phone allowed it. */
    public synchronized void connect() throws IOException, InterruptedException {
        writeFrame(CONTROL, ("CNXN " + crypto.publicKeyText()).getBytes(StandardCharsets.UTF_8));
        expectOk("connect");
        connected = true;
    }

    /** Opens a service on the phone, e.g. "shell:getprop ro.product.model". */
    public synchronized AdbStream open(String destination) throws IOException, InterruptedException {
        if (!connected) {
            throw new IOException("Not connected");
        }
        if (current != null) {
            current.close();
        }
        writeFrame(CONTROL, ("OPEN " + destination).getBytes(StandardCharsets.UTF_8));
        expectOk(destination);
        current = new AdbStream(this);
        return current;
    }

    @Override
    public synchronized void close() throws IOException {
        connected = false;
        channel.close();
    }

    private void expectOk(String what) throws IOException {
        Frame reply = readFrame();
        String text = new String(reply.payload, StandardCharsets.UTF_8);
        if (reply.type != CONTROL || !text.equals("OK")) {
            throw new IOException(what + " refused: " + text);
        }
    }

    synchronized void writeFrame(byte type, byte[] payload) throws IOException {
        byte[] frame = new byte[5 + payload.length];
        frame[0] = type;
        frame[1] = (byte) (payload.length >>> 24);
        frame[2] = (byte) (payload.length >>> 16);
        frame[3] = (byte) (payload.length >>> 8);
        frame[4] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 5, payload.length);
        channel.writex(frame);
    }

    Frame readFrame() throws IOException {
        byte[] header = new byte[5];
        channel.readx(header, 5);
        int length = ((header[1] & 0xff) << 24) | ((header[2] & 0xff) << 16) | ((header[3] & 0xff) << 8) | (header[4] & 0xff);
        byte[] payload = new byte[length];
        if (length > 0) {
            channel.readx(payload, length);
        }
        return new Frame(header[0], payload);
    }

    static final class Frame {
        final byte type;
        final byte[] payload;

        Frame(byte type, byte[] payload) {
            this.type = type;
            this.payload = payload;
        }
    }
}

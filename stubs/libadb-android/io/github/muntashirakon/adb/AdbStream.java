/*
 * Stand-in for libadb-android's io.github.muntashirakon.adb.AdbStream (library not served here):
 * one open service on the phone, read and written as plain streams. Own code; see
 * AbsAdbConnectionManager for the stand-in's wire.
 */
package io.github.muntashirakon.adb;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class AdbStream implements Closeable {
    private final Socket socket;

    AdbStream(Socket socket) {
        this.socket = socket;
    }

    public InputStream openInputStream() throws IOException {
        return socket.getInputStream();
    }

    /** Closing this stream tells the service the input has ended (e.g. the pushed file is done). */
    public OutputStream openOutputStream() throws IOException {
        OutputStream out = socket.getOutputStream();
        return new java.io.FilterOutputStream(out) {
            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                out.write(b, off, len);
            }

            @Override
            public void close() throws IOException {
                flush();
                socket.shutdownOutput();
            }
        };
    }

    public boolean isClosed() {
        return socket.isClosed();
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}

/*
 * Stand-in for AdbLib's com.cgutman.adblib.AdbStream (not served here): one open service on the
 * phone; read() gives the next piece of its output. Own code; see AdbConnection for the wire.
 */
package com.cgutman.adblib;

import java.io.Closeable;
import java.io.IOException;

public class AdbStream implements Closeable {
    private final AdbConnection connection;
    private boolean remoteClosed;
    private boolean localClosed;

    AdbStream(AdbConnection connection) {
        this.connection = connection;
    }

    /** The next data the service sent; throws once the service has closed the stream. */
    public byte[] read() throws IOException, InterruptedException {
        if (remoteClosed || localClosed) {
            throw new IOException("Stream closed");
        }
        AdbConnection.Frame frame = connection.readFrame();
        if (frame.type == AdbConnection.END) {
            remoteClosed = true;
            throw new IOException("Stream closed");
        }
        return frame.payload;
    }

    public void write(byte[] data) throws IOException, InterruptedException {
        if (localClosed) {
            throw new IOException("Stream closed");
        }
        connection.writeFrame(AdbConnection.DATA, data);
    }

    public boolean isClosed() {
        return localClosed || remoteClosed;
    }

    /** Ends this side and skips what the service still sends, up to its end. */
    @Override
    public void close() throws IOException {
        if (localClosed) {
            return;
        }
        localClosed = true;
        connection.writeFrame(AdbConnection.END, new byte[0]);
        while (!remoteClosed) {
            if (connection.readFrame().type == AdbConnection.END) {
                remoteClosed = true;
            }
        }
    }
}

/*
 * Wraps a RawConnection's source and sink into buffered streams once, at construction, and serves
 * the same two objects through both the buffered and the plain getters.
 */
package app.network;

import stream.BufferedDataSink;
import stream.BufferedDataSource;
import stream.DataSink;
import stream.DataSource;
import stream.RealBufferedDataSink;
import stream.RealBufferedDataSource;
import transport.RawConnection;

public final class DuplexStreamsImpl implements DuplexStreams {
    public final RawConnection connection;
    public final RealBufferedDataSink sink;
    public final RealBufferedDataSource source;

    public DuplexStreamsImpl(RawConnection connection) {
        this.connection = connection;
        this.source = androidx.biometric.internal.viewmodel.d_2.f(connection.getSource());
        this.sink = androidx.biometric.internal.viewmodel.d_2.e(connection.getSink());
    }

    @Override
    public BufferedDataSink getBufferedSink() {
        return this.sink;
    }

    @Override
    public BufferedDataSource getBufferedSource() {
        return this.source;
    }

    @Override
    public DataSink getSink() {
        // Returns the buffered sink itself, so writes through either getter share one buffer.
        return getBufferedSink();
    }

    @Override
    public DataSource getSource() {
        // Same object as getBufferedSource, so reads through either getter share one buffer.
        return getBufferedSource();
    }
}

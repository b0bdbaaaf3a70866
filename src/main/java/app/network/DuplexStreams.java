/*
 * Stream pair that adds buffered sink and source accessors alongside the plain DataSink and
 * DataSource ones.
 */
package app.network;

import stream.BufferedDataSink;
import stream.BufferedDataSource;
import stream.DataSink;
import stream.DataSource;
import stream.StreamPair;

public interface DuplexStreams extends StreamPair {
    BufferedDataSink getBufferedSink();

    BufferedDataSource getBufferedSource();

    @Override
    DataSink getSink();

    @Override
    DataSource getSource();
}

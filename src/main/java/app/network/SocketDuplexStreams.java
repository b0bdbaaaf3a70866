/*
 * Builds a sink and a source over the codec's socket streams once, at construction, and returns
 * those same two objects on every call.
 */
package app.network;

import http.StreamCodec;
import stream.StreamPair;

public final class SocketDuplexStreams implements StreamPair {
    public final Exchange.ExchangeSink sink;
    public final Exchange.ExchangeSource source;

    public SocketDuplexStreams(Exchange frameReader) {
        StreamCodec codec = frameReader.codec;
        // Both are inner instances of frameReader, so they act through that Exchange.
        this.sink = frameReader.new ExchangeSink(codec.getSocket().getSink(), -1L, true);
        this.source = frameReader.new ExchangeSource(codec.getSocket().getSource(), -1L, true);
    }

    @Override
    public Exchange.ExchangeSink getSink() {
        return this.sink;
    }

    @Override
    public Exchange.ExchangeSource getSource() {
        return this.source;
    }
}

/*
 * Timeout watchdog for a RealCall: when the AsyncTimeout expires, timedOut cancels the owning
 * call.
 */
package app.network;

import okhttp3.internal.connection.RealCall;
import okio.AsyncTimeout;

public final class CancelHandler extends AsyncTimeout {
    public final RealCall owner;

    public CancelHandler(RealCall owner) {
        this.owner = owner;
    }

    @Override
    public final void timedOut() {
        this.owner.cancel();
    }
}

package app.network;

import stream.WatchdogTimeout;

public final class CancelHandler extends WatchdogTimeout {
    public final NetworkCall owner;

    public CancelHandler(NetworkCall owner) {
        this.owner = owner;
    }

    @Override
    public final void cancelOwner() {
        this.owner.cancel();
    }
}

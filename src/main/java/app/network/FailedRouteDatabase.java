package app.network;

import java.util.LinkedHashSet;
import java.util.Set;

import collections.CollectionUtils;
import routing.Route;

public final class FailedRouteDatabase {
    /**
     * Keeps routes in insertion order, and a route added twice is stored once.
     */
    public final LinkedHashSet failedRoutes = new LinkedHashSet<>();

    public final synchronized Set<Route> getFailedRoutes() {
        Set<Route> set;
        set = CollectionUtils.toSet(this.failedRoutes);
        return set;
    }
}

/*
 * Holds an insertion-ordered set of routes and hands out copies taken under this object's monitor,
 * so later changes never show in a returned set.
 */
package app.network;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import okhttp3.Route;

public final class FailedRouteDatabase {
    public final LinkedHashSet failedRoutes = new LinkedHashSet<>();

    public final synchronized Set<Route> getFailedRoutes() {
        Set<Route> set;
        set = CollectionsKt.toSet(this.failedRoutes);
        return set;
    }
}

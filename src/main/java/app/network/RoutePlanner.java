/*
 * Exposes a planner's address and its deferred plans.
 */
package app.network;

import collections.ArrayQueue;
import okhttp3.Address;

public interface RoutePlanner {

    Address getAddress();

    ArrayQueue getDeferredPlans();

    static boolean isConnectable(RoutePlanner routePlanner) {
        // Casts to DefaultRoutePlanner, so any other implementation throws ClassCastException
        // here.
        return ((DefaultRoutePlanner) routePlanner).hasMoreRoutes(null);
    }
}

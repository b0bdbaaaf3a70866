/*
 * Gives route planning access to its route selector and route planner.
 */
package app.network;

public interface PlanningContext {

    Connection getRouteSelector();

    RoutePlanner getRoutePlanner();
}

// Stand-in for the map SDK: a plan holding one route.
package com.baidu.mapapi;

public class MKRoutePlan {
    private final MKRoute route;

    MKRoutePlan(MKRoute route) {
        this.route = route;
    }

    /** There is one route; the index is not checked. */
    public MKRoute getRoute(int i) { return route; }
}

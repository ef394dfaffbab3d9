// Stand-in for the map SDK: a transit plan, one straight route here.
package com.baidu.mapapi;

public class MKTransitRoutePlan extends MKRoutePlan {

    MKTransitRoutePlan(MKRoute route) {
        super(route);
    }
}

// Stand-in for the map SDK: transit route result.
package com.baidu.mapapi;

public class MKTransitRouteResult extends RouteResult {

    @Override
    public MKTransitRoutePlan getPlan(int i) {
        return (MKTransitRoutePlan) super.getPlan(i);
    }
}

// Stand-in for the map SDK: shared part of the route results: start node and one plan.
package com.baidu.mapapi;

abstract class RouteResult {
    MKPlanNode start;
    MKRoutePlan plan;

    public MKPlanNode getStart() { return start; }

    /** There is one plan; the index is not checked. */
    public MKRoutePlan getPlan(int i) { return plan; }
}

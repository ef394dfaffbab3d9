// Stand-in for the map SDK: start or end of a route request.
package com.baidu.mapapi;

public class MKPlanNode {
    public GeoPoint pt;
}

// Stand-in for the map SDK: driving route result.
package com.baidu.mapapi;

public class MKDrivingRouteResult extends RouteResult {
}

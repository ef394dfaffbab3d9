// Stand-in for the map SDK: walking route result.
package com.baidu.mapapi;

public class MKWalkingRouteResult extends RouteResult {
}

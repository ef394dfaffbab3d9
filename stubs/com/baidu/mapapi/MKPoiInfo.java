// Stand-in for the map SDK: one place found by a search.
package com.baidu.mapapi;

public class MKPoiInfo {
    public GeoPoint pt;
    public String name;
    public String address;
}

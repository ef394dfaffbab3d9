// Stand-in for the map SDK: a city with matches, in a place search result.
package com.baidu.mapapi;

public class MKCityListInfo {
    public String city;
}

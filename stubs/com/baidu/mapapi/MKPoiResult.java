// Stand-in for the map SDK: place search result.
package com.baidu.mapapi;

import java.util.ArrayList;

/** The matching places; the city list is always empty. */
public class MKPoiResult {
    final ArrayList<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();
    final ArrayList<MKCityListInfo> cities = new ArrayList<MKCityListInfo>();

    public int getCurrentNumPois() { return pois.size(); }

    public ArrayList<MKPoiInfo> getAllPoi() { return pois; }

    public MKPoiInfo getPoi(int i) { return pois.get(i); }

    public int getCityListNum() { return cities.size(); }

    public MKCityListInfo getCityListInfo(int i) { return cities.get(i); }
}

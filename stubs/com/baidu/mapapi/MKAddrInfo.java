// Stand-in for the map SDK: reverse geocoding result.
package com.baidu.mapapi;

public class MKAddrInfo {
    public MKGeocoderAddressComponent addressComponents;
}

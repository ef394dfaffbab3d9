// Stand-in for the map SDK: parts of an address.
package com.baidu.mapapi;

public class MKGeocoderAddressComponent {
    public String district;
    public String street;
    public String streetNumber;
}

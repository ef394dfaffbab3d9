// Stand-in for the map SDK: bus line result, never produced here.
package com.baidu.mapapi;

public class MKBusLineResult {
}

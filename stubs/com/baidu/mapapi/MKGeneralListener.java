// Stand-in for the map SDK: general event listener, never called here.
package com.baidu.mapapi;

public interface MKGeneralListener {
}

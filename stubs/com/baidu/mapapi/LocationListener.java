// Stand-in for the map SDK: receiver of location fixes.
package com.baidu.mapapi;

import android.location.Location;

public interface LocationListener {

    void onLocationChanged(Location location);
}

// Stand-in for the map SDK: base activity of screens holding a MapView.
package com.baidu.mapapi;

import android.app.Activity;

public abstract class MapActivity extends Activity {

    /** Nothing to bind. */
    public boolean initMapActivity(BMapManager manager) {
        return true;
    }

    protected abstract boolean isRouteDisplayed();

    protected boolean isLocationDisplayed() {
        return false;
    }
}

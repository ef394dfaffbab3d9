// Stand-in for the map SDK: the engine object an app creates first.
package com.baidu.mapapi;

import android.app.Application;

/**
 * Hands out the location manager. No key is checked; start, stop and destroy do nothing.
 */
public class BMapManager {
    private final MKLocationManager locationManager;

    public BMapManager(Application app) {
        locationManager = new MKLocationManager(app);
    }

    public boolean init(String key, MKGeneralListener listener) {
        return true;
    }

    public boolean start() {
        return true;
    }

    public boolean stop() {
        return true;
    }

    public void destroy() {
    }

    public MKLocationManager getLocationManager() {
        return locationManager;
    }
}

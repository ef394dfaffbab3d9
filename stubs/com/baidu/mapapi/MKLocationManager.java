// Stand-in for the map SDK: forwards the device's GPS fixes.
package com.baidu.mapapi;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

/**
 * Hands each GPS fix of the device's LocationManager to the listener, on the main looper.
 */
public class MKLocationManager {
    private final Context context;

    MKLocationManager(Context context) {
        this.context = context;
    }

    public void requestLocationUpdates(LocationListener listener) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
                fix -> listener.onLocationChanged(fix), Looper.getMainLooper());
    }

    /** GPS is the only provider. */
    public boolean enableProvider(int provider) {
        return true;
    }
}

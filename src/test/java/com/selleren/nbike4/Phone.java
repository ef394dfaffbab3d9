package com.selleren.nbike4;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.ILocationManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import stationserver.StationServer;

/** Plays the phone around the app under Robolectric: the station server, GPS, taps on the map. */
public final class Phone {

    /** Serves the stations in the file and points the app's station address setting at them. */
    public static StationServer serveStations(Path file) throws IOException {
        StationServer server = new StationServer(file);
        // commit() writes before it returns, so an activity built right after already reads the
        // new address under this key.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("station_url", server.url()).commit();
        return server;
    }

    /** Serves a JSON array of stations, written to a file of its own. */
    public static StationServer serveStations(String json) throws IOException {
        // Each call writes to a new temp file, so two servers never share one.
        Path file = Files.createTempFile("stations", ".json");
        // UTF-8 is given explicitly so non-ASCII station names do not depend on the platform's
        // default charset.
        Files.write(file, json.getBytes(StandardCharsets.UTF_8));
        return serveStations(file);
    }

    /**
     * The proxy reads this on every check, so gpsOff takes effect without swapping the service
     * again.
     */
    private static boolean gps;

    /**
     * Turns GPS on as the location service reports it; call before the activity is built. The
     * service stays swapped for the whole JVM, so a test that turns it on turns it off after.
     */
    public static void gpsOn() {
        gps = true;
        ILocationManager service = (ILocationManager) Proxy.newProxyInstance(
                ILocationManager.class.getClassLoader(), new Class<?>[] {ILocationManager.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        // The provider argument is ignored, so every provider reports the same
                        // state as GPS.
                        case "isProviderEnabledForUser": return gps;
                        case "asBinder": return new Binder();
                        default:
                            Class<?> type = method.getReturnType();
                            // A proxy method with a primitive return type cannot answer null,
                            // because unboxing would throw, so boolean, int and long get their
                            // zero.
                            return type == boolean.class ? Boolean.FALSE : type == int.class ? 0
                                    : type == long.class ? 0L : null;
                    }
                });
        ShadowServiceManager.addBinderService("location", ILocationManager.class, service);
    }

    public static void gpsOff() {
        // The proxy stays registered; only its answer turns false.
        gps = false;
    }

    /** Delivers one GPS fix and runs what it posts. */
    public static void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(30);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        // Listeners registered with the main looper get the fix posted there, so it and whatever
        // it posts run only here.
        idle();
    }

    /** Taps the map at the point, as a finger would. */
    public static void tap(MapView mapView, GeoPoint point) {
        // The pixel comes from the map's current centre and zoom, so a tap follows earlier moves
        // of the map.
        android.graphics.Point pixel = mapView.getProjection().toPixels(point, null);
        long now = SystemClock.uptimeMillis();
        // Going through dispatchTouchEvent runs the whole touch path of the view, as a finger
        // would.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, pixel.x, pixel.y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, pixel.x, pixel.y, 0));
        idle();
    }

    /** Touches the activity's window at the point, as a finger would. */
    public static void touch(Activity activity, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // x and y are window pixels, measured from the decor view's top left.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        // Runs only tasks that are already due; delayed ones wait until the clock is moved on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

// Stand-in for the map SDK: searches answered from a small local place list.
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Each request returns 0 and posts its answer to the main looper. Routes go straight from start
 * to end; places come from places.txt. A failure answers a null result and error 100.
 */
public class MKSearch {
    private static List<String[]> places;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MKSearchListener listener;

    public boolean init(BMapManager manager, MKSearchListener listener) {
        this.listener = listener;
        return true;
    }

    /** Answers with the district, street and number of the nearest listed place. */
    public int reverseGeocode(GeoPoint point) {
        String[] near = null;
        for (String[] place : point == null ? new ArrayList<String[]>() : places())
            if (near == null || MKRoute.metres(point, pointOf(place)) < MKRoute.metres(point, pointOf(near)))
                near = place;
        MKAddrInfo res = near == null ? null : new MKAddrInfo();
        if (res != null) {
            res.addressComponents = new MKGeocoderAddressComponent();
            res.addressComponents.district = near[2];
            res.addressComponents.street = near[3];
            res.addressComponents.streetNumber = near[4];
        }
        handler.post(() -> listener.onGetAddrResult(res, error(res)));
        return 0;
    }

    public int suggestionSearch(String key) {
        handler.post(() -> listener.onGetSuggestionResult(new MKSuggestionResult(), 0));
        return 0;
    }

    /** Finds the places whose name holds key, ignoring case; the city is not used. */
    public int poiSearchInCity(String city, String key) {
        MKPoiResult all = new MKPoiResult();
        for (String[] place : places()) {
            if (key != null && key.length() > 0 && place[0].toLowerCase().contains(key.toLowerCase())) {
                MKPoiInfo info = new MKPoiInfo();
                info.name = place[0];
                info.address = place[1];
                info.pt = pointOf(place);
                all.pois.add(info);
            }
        }
        MKPoiResult res = all.pois.isEmpty() ? null : all;
        handler.post(() -> listener.onGetPoiResult(res, 0, error(res)));
        return 0;
    }

    public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
        MKDrivingRouteResult res = route(new MKDrivingRouteResult(), start, end);
        handler.post(() -> listener.onGetDrivingRouteResult(res, error(res)));
        return 0;
    }

    public int transitSearch(String city, MKPlanNode start, MKPlanNode end) {
        MKTransitRouteResult res = route(new MKTransitRouteResult(), start, end);
        handler.post(() -> listener.onGetTransitRouteResult(res, error(res)));
        return 0;
    }

    public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
        MKWalkingRouteResult res = route(new MKWalkingRouteResult(), start, end);
        handler.post(() -> listener.onGetWalkingRouteResult(res, error(res)));
        return 0;
    }

    /** Fills r with a straight route, or gives null when a node or its point is missing. */
    private static <T extends RouteResult> T route(T r, MKPlanNode start, MKPlanNode end) {
        if (start == null || start.pt == null || end == null || end.pt == null)
            return null;
        r.start = start;
        MKRoute route = new MKRoute(start.pt, end.pt);
        r.plan = r instanceof MKTransitRouteResult ? new MKTransitRoutePlan(route) : new MKRoutePlan(route);
        return r;
    }

    private static int error(Object result) {
        return result == null ? 100 : 0;
    }

    private static GeoPoint pointOf(String[] place) {
        return new GeoPoint(Integer.parseInt(place[5]), Integer.parseInt(place[6]));
    }

    /** Loads places.txt once, skipping blank lines and # comments. */
    private static synchronized List<String[]> places() {
        if (places == null) {
            places = new ArrayList<String[]>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    MKSearch.class.getResourceAsStream("places.txt"), "UTF-8"))) {
                for (String line; (line = in.readLine()) != null; )
                    if (!line.trim().isEmpty() && !line.startsWith("#"))
                        places.add(line.trim().split("\\|"));
            } catch (Exception e) {
                // No readable list: no places.
            }
        }
        return places;
    }
}

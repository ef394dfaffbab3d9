/*
 * Robolectric tests that drive MainActivity through taps, clicks, key presses and search intents,
 * then check its overlays, bubbles, popups, banner and toasts. Stations come from a JSON file or
 * an inline string that Phone.serveStations serves. Each test starts with open, which keeps the
 * server and activity controller in fields so tearDown can stop both. Helpers turn latitude and
 * longitude into marker points and pixels into map points, count markers by exact overlay class,
 * and read the route banner. State that outlives a test is reset in tearDown or by
 * forgetPickedPoints: the RidingSettings speed, GPS and the static route endpoints.
 */
package com.selleren.nbike4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.Overlay;
import com.baidu.mapapi.RouteOverlay;
import com.selleren.nbike4.map.MainActivity;
import com.selleren.nbike4.other.RidingSettings;
import com.selleren.nbike4.overlay.LocationOverlay;
import com.selleren.nbike4.overlay.LowStationOverlay;
import com.selleren.nbike4.overlay.NoStationOverlay;
import com.selleren.nbike4.overlay.NormalStationOverlay;
import com.selleren.nbike4.overlay.RedMarkerOverlay;
import com.selleren.nbike4.overlay.RouteEndpoints;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stationserver.StationServer;

/** The map screen: what it does from its tabs, bubbles and popups, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class MapScreenTest {

    /**
     * Resolved against the test run's working directory; the same file is served to the app and
     * read back by stationList to build its expected rows.
     */
    private static final Path STATIONS = Paths.get("stubs/stations.json");
    /**
     * Microdegrees, that is degrees times 1,000,000; refresh, myLocation and locateWithGpsOff
     * expect the map to return to this point or stay on it.
     */
    private static final GeoPoint START_CENTRE = new GeoPoint(32009437, 118738064);
    private static final GeoPoint WUTONG_SQUARE = START_CENTRE; // first "广场" of places.txt

    /**
     * Set by open and stopped in tearDown; stationServerDown stops it itself before building the
     * activity.
     */
    private StationServer server;
    /**
     * Kept so tearDown can take the activity down and so search can hand new intents to the
     * running instance.
     */
    private ActivityController<MainActivity> controller;

    /**
     * Runs after every test, pass or fail; the null checks cover a test that failed before open or
     * build set the fields.
     */
    @After
    public void tearDown() throws Exception {
        if (controller != null)
            controller.pause().stop().destroy();
        if (server != null)
            server.stop();
        Phone.gpsOff();
        // RidingSettings is one instance for the whole process, so a speed left by routeTimes
        // would change the riding times later tests see; 0 restores the unset state.
        RidingSettings.getInstance().saveSpeed(0);
    }

    @Test
    public void stationsOnTheMap() throws Exception {
        MainActivity a = open(STATIONS);
        // stations.json: 0/25 bikes is empty, 4/20 and 6/30 low, 12/20 and 9/15 normal.
        assertEquals(1, overlays(a, NoStationOverlay.class).size());
        assertEquals(1, overlays(a, LowStationOverlay.class).size());
        assertEquals(1, overlays(a, NormalStationOverlay.class).size());
        // overlays counts overlay objects and markers sums their items: each group sits in one
        // overlay of its own class, holding 1, 2 and 2 stations.
        assertEquals(1, markers(a, NoStationOverlay.class));
        assertEquals(2, markers(a, LowStationOverlay.class));
        assertEquals(2, markers(a, NormalStationOverlay.class));
    }

    @Test
    public void stationBubbleAndWalkingRoute() throws Exception {
        MainActivity a = open(STATIONS);
        // marker adds the same offset the app applies, so this is where the 12/20 station's marker
        // sits.
        GeoPoint wanda = marker("32.0050", "118.7290");
        tapMarker(a, wanda);
        assertEquals(View.VISIBLE, a.popView.getVisibility());
        assertEquals("101 河西万达广场", text(a.mapView, R.id.map_bubbleTitle));
        // Free slots are capacity minus bikes: 20 - 12 = 8.
        assertEquals("可借车数:12\n可停车位:8", text(a.mapView, R.id.map_bubbleText));

        // A tap on bare map, well south of every marker, hides the station bubble.
        Phone.tap(a.mapView, new GeoPoint(31995000, 118738064));
        assertEquals(View.GONE, a.popView.getVisibility());

        // The bubble has to be opened again because btnToHere is looked up only after this tap.
        tapMarker(a, wanda);
        click(a.findViewById(R.id.btnToHere));
        assertTrue(hasRoute(a));
        // A route to a station carries the same riding label as the walk tab in routeTimes; the
        // minutes always end in ".0" and the distance has to be positive.
        assertTrue(banner(a).matches("骑行\\s+\\d+\\.0分钟/总里程[1-9]\\d*米"));
    }

    @Test
    public void stationList() throws Exception {
        MainActivity a = open(STATIONS);
        click(a.findViewById(R.id.btn_list));
        // The list button opens a PopupWindow; latestPopup returns the last one the shadow
        // application recorded.
        PopupWindow popup = latestPopup();
        ListView list = popup.getContentView().findViewById(R.id.listView1);
        // Rows are expected in file order, one per station, so the adapter count equals the JSON
        // array length.
        JSONArray file = new JSONArray(new String(Files.readAllBytes(STATIONS), StandardCharsets.UTF_8));
        assertEquals(file.length(), list.getAdapter().getCount());
        for (int i = 0; i < file.length(); i++) {
            JSONObject s = file.getJSONObject(i);
            View row = list.getAdapter().getView(i, null, list);
            // Names carry a " - " prefix, and the slot column is computed: for row 3, 15 - 9 = 6.
            assertEquals(" - " + s.getString("name"), text(row, R.id.txtStName));
            assertEquals(s.getString("availBike"), text(row, R.id.txtAvailBikeNums));
            assertEquals(String.valueOf(s.getInt("capacity") - s.getInt("availBike")),
                    text(row, R.id.txtAvailParkNums));
        }

        // Row 3 is the 9/15 station; clicking it has to dismiss the list, centre the map on that
        // station's marker point and open its bubble.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        assertFalse(popup.isShowing());
        assertEquals(marker("32.0120", "118.7340"), a.mapView.getMapCenter());
        assertEquals(View.VISIBLE, a.popView.getVisibility());
        assertTrue(text(a.mapView, R.id.map_bubbleTitle).contains("集庆门大街地铁站"));
        assertEquals("可借车数:9\n可停车位:6", text(a.mapView, R.id.map_bubbleText));
    }

    @Test
    public void clear() throws Exception {
        MainActivity a = open(STATIONS);
        // A station bubble, then search markers and a place bubble, so clear has one of each kind
        // to remove.
        tapMarker(a, marker("32.0050", "118.7290"));
        search(a, "广场");
        tapMarker(a, WUTONG_SQUARE);
        assertEquals(View.VISIBLE, a.poiPopView.getVisibility());

        // Clear has to remove every station and place marker, empty resultList and hide both
        // bubbles.
        click(a.findViewById(R.id.btn_clear));
        assertEquals(0, markers(a, NoStationOverlay.class) + markers(a, LowStationOverlay.class)
                + markers(a, NormalStationOverlay.class));
        assertEquals(0, markers(a, RedMarkerOverlay.class));
        assertTrue(a.resultList.isEmpty());
        assertEquals(View.GONE, a.popView.getVisibility());
        assertEquals(View.GONE, a.poiPopView.getVisibility());
        // With no stations left, the list button shows a toast instead of the list.
        assertEquals("当前无站点", toastOf(() -> click(a.findViewById(R.id.btn_list))));

        // A route planned after the first clear; a second clear has to remove both the route
        // overlay and the banner.
        planRoute(a, at(a, 60, 100), at(a, 260, 380), R.id.imagebtn_roadsearch_tab_driving);
        assertTrue(hasRoute(a));
        click(a.findViewById(R.id.btn_clear));
        assertFalse(hasRoute(a));
        assertNull(banner(a));
    }

    @Test
    public void refresh() throws Exception {
        // The temp file starts with one station at 12/20, so the first load shows exactly one
        // normal marker.
        Path file = write(Files.createTempFile("stations", ".json"),
                station("1", "32.0050", "118.7290", 20, 12));
        MainActivity a = open(file);
        // Rewritten after the activity has loaded: refresh has to fetch again, giving 0/20 (empty)
        // and 3/20 (low) and no normal marker.
        write(file, station("1", "32.0050", "118.7290", 20, 0) + ","
                + station("2", "32.0020", "118.7320", 20, 3));
        a.mapView.getController().setCenter(new GeoPoint(32020000, 118720000)); // the user pans away

        click(a.findViewById(R.id.btn_refresh));
        assertEquals(0, markers(a, NormalStationOverlay.class));
        assertEquals(1, markers(a, NoStationOverlay.class));
        assertEquals(1, markers(a, LowStationOverlay.class));
        // Refresh also moves the map back to START_CENTRE after the pan above.
        assertEquals(START_CENTRE, a.mapView.getMapCenter());
    }

    @Test
    public void myLocation() throws Exception {
        Path file = write(Files.createTempFile("stations", ".json"),
                station("1", "32.0050", "118.7290", 20, 12));
        // GPS is turned on before the activity is built, so the location overlay is added at
        // creation.
        Phone.gpsOn();
        MainActivity a = open(file);
        assertEquals(1, overlays(a, LocationOverlay.class).size());
        // GPS is on but no position has come in yet, so the locate tab shows a toast instead of
        // moving the map.
        assertEquals("未获取到你当前位置坐标", toastOf(() -> click(a.findViewById(R.id.radio_button0))));

        // Changed before the position arrives, so the asserts below show that a new position
        // reloads the stations: the station now reads 0/20.
        write(file, station("1", "32.0050", "118.7290", 20, 0));
        Phone.fix(32.0125, 118.7520);
        // Degrees times 1,000,000, truncated by the int cast, the way a GeoPoint holds the
        // position.
        GeoPoint here = new GeoPoint((int) (32.0125 * 1000000), (int) (118.7520 * 1000000));
        assertEquals(here, a.mapView.getMapCenter());
        assertEquals(1, markers(a, NoStationOverlay.class));
        assertEquals(0, markers(a, NormalStationOverlay.class));
        assertEquals("建邺区云帆街25号", a.queryString); // 云帆小学 is the nearest place
        a.mkSearch.reverseGeocode(null); // a failed reverse geocode answers null and an error
        Phone.idle();
        // The address from the earlier lookup survives the failed one.
        assertEquals("建邺区云帆街25号", a.queryString);

        click(a.findViewById(R.id.btn_refresh));
        // After refresh has recentred the map, the locate tab has to return to the last reported
        // position.
        assertEquals(START_CENTRE, a.mapView.getMapCenter());
        click(a.findViewById(R.id.radio_button0));
        assertEquals(here, a.mapView.getMapCenter());
    }

    @Test
    public void placeSearch() throws Exception {
        MainActivity a = open(STATIONS);
        // Opens the system search UI, which Robolectric does not show; the query comes as below.
        click(a.findViewById(R.id.radio_button1));
        // The map is panned away so the next asserts prove that the search recentres it.
        a.mapView.getController().setCenter(new GeoPoint(32020000, 118720000)); // the user pans away
        search(a, "广场");
        // Two places match, and each becomes one red marker, counted across every
        // RedMarkerOverlay.
        assertEquals(2, markers(a, RedMarkerOverlay.class));
        // The map centres on the first result.
        assertEquals(WUTONG_SQUARE, a.mapView.getMapCenter());

        tapMarker(a, WUTONG_SQUARE);
        assertEquals(View.VISIBLE, a.poiPopView.getVisibility());
        assertEquals("梧桐广场", text(a.mapView, R.id.map_bubbleTitle_Poi));
        assertEquals("建邺区梧桐大道12号", text(a.mapView, R.id.map_bubbleText_Poi));
        // savedQueries polls because the provider writes on its own thread.
        assertTrue(savedQueries().contains("广场"));
    }

    @Test
    public void routePlanning() throws Exception {
        // "[]" serves an empty array, so no station marker lies under the pixels tapped while
        // picking.
        MainActivity a = open("[]");
        // Points under fixed pixels, taken before any tap, so the taps in pick land exactly on
        // them.
        GeoPoint start = at(a, 60, 100);
        GeoPoint goal = at(a, 260, 380);
        click(a.findViewById(R.id.radio_button2));
        pick(a, R.id.imagebtn_roadsearch_startoption, start);
        // A picked point shows this placeholder text rather than coordinates.
        assertEquals("地图上的点", a.routePopup.startInput.getText().toString());
        pick(a, R.id.imagebtn_roadsearch_goalsoption, goal);
        assertEquals("地图上的点", a.routePopup.goalInput.getText().toString());
        click(routeView(a, R.id.imagebtn_roadsearch_tab_driving));
        click(routeView(a, R.id.imagebtn_roadsearch_search));

        // Running the search closes the route popup and sets its field to null.
        assertNull(a.routePopup.popupWindow);
        assertTrue(hasRoute(a));
        // The map centres on the start point.
        assertEquals(start, a.mapView.getMapCenter());
        // The driving tab labels the banner with its own mode word.
        assertTrue(banner(a).matches("行驶\\s+\\d+\\.0分钟/总里程[1-9]\\d*米"));
    }

    @Test
    public void mapOptions() throws Exception {
        MainActivity a = open("[]");
        click(a.findViewById(R.id.radio_button3));
        // By the asserts below, checkBox1 turns on satellite and checkBox2 turns on traffic.
        click(latestPopup().getContentView().findViewById(R.id.checkBox1));
        click(latestPopup().getContentView().findViewById(R.id.checkBox2));
        assertTrue(a.mapView.isSatellite());
        assertTrue(a.mapView.isTraffic());

        // The popup is dismissed and reopened, and the new one has to show both boxes still
        // checked.
        latestPopup().dismiss();
        click(a.findViewById(R.id.radio_button3));
        View options = latestPopup().getContentView();
        assertTrue(((CheckBox) options.findViewById(R.id.checkBox1)).isChecked());
        assertTrue(((CheckBox) options.findViewById(R.id.checkBox2)).isChecked());
    }

    @Test
    public void backKey() throws Exception {
        MainActivity a = open("[]");
        click(a.findViewById(R.id.radio_button2));
        // Held before the key press so the test can then check that this same window was
        // dismissed.
        PopupWindow route = a.routePopup.popupWindow;
        assertTrue(route.isShowing());
        // Pressed once only: a second press within 2 s calls System.exit.
        String toast = toastOf(() -> assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))));
        // The first press is consumed (onKeyDown returns true), shows the exit toast, closes the
        // route popup and clears its bubble.
        assertEquals("再按一次退出河西公共自行车", toast);
        assertFalse(route.isShowing());
        assertNull(a.routePopup.bubbleView);
    }

    // The rules and error paths the map rests on.

    @Test
    public void stationGroupBounds() throws Exception {
        // 0/20, 4/20 and 5/20 bikes: the expected lists put 20% in the low group and 25% in the
        // normal group, so the boundary lies between them. Indexes are positions in the served
        // array.
        MainActivity a = open(station("0", "32.0050", "118.7290", 20, 0) + ","
                + station("1", "32.0020", "118.7320", 20, 4) + ","
                + station("2", "32.0000", "118.7180", 20, 5));
        assertEquals(Arrays.asList(0), a.emptyStationIndexes);
        assertEquals(Arrays.asList(1), a.lowStationIndexes);
        assertEquals(Arrays.asList(2), a.normalStationIndexes);
    }

    @Test
    public void stationListSlotsAndIcons() throws Exception {
        // Bikes and slots mirror each other: 20/20 bikes is ok for bikes and ko for slots (0
        // free), 0/20 the reverse, and 4 of 20 is med on either side.
        MainActivity a = open(station("0", "32.0050", "118.7290", 20, 20) + ","
                + station("1", "32.0020", "118.7320", 20, 0) + ","
                + station("2", "32.0000", "118.7180", 20, 4) + ","
                + station("3", "32.0120", "118.7340", 20, 16));
        click(a.findViewById(R.id.btn_list));
        ListView list = latestPopup().getContentView().findViewById(R.id.listView1);
        assertRow(list, 0, R.drawable.bg_bikes_ok, R.drawable.bg_slots_ko, "0");
        assertRow(list, 1, R.drawable.bg_bikes_ko, R.drawable.bg_slots_ok, "20");
        assertRow(list, 2, R.drawable.bg_bikes_med, R.drawable.bg_slots_ok, "16");
        assertRow(list, 3, R.drawable.bg_bikes_ok, R.drawable.bg_slots_med, "4");
    }

    @Test
    public void routeTimes() throws Exception {
        MainActivity a = open("[]");
        planRoute(a, at(a, 60, 100), at(a, 260, 380), R.id.imagebtn_roadsearch_tab_driving);
        int[] drive = minutesAndMetres(banner(a), "行驶");
        // For example, 2500 m gives (2500 + 999) / 1000 = 3 minutes.
        assertEquals((drive[1] + 999) / 1000, drive[0]); // one minute a kilometre, rounded up

        RidingSettings.getInstance().saveSpeed(0); // not set: 10 km/h
        // The walk tab plans the riding route, and its banner carries the riding label.
        planRoute(a, at(a, 60, 100), at(a, 260, 380), R.id.imagebtn_roadsearch_tab_walk);
        int[] ride = minutesAndMetres(banner(a), "骑行");
        // 10 km/h is 10000 m in 60 min, so minutes are ceil(metres * 60 / 10000): 2500 m gives
        // 159999 / 10000 = 15.
        assertEquals((ride[1] * 60 + 9999) / 10000, ride[0]);

        RidingSettings.getInstance().saveSpeed(15);
        planRoute(a, at(a, 60, 100), at(a, 260, 380), R.id.imagebtn_roadsearch_tab_walk);
        ride = minutesAndMetres(banner(a), "骑行");
        // At 15 km/h the same 2500 m gives 164999 / 15000 = 10; the test expects the newly saved
        // speed to apply to the very next plan.
        assertEquals((ride[1] * 60 + 14999) / 15000, ride[0]);
    }

    @Test
    public void routeSearchErrors() throws Exception {
        MainActivity a = open("[]");
        click(a.findViewById(R.id.radio_button2));
        View search = routeView(a, R.id.imagebtn_roadsearch_search);
        // With neither start nor goal, the search asks for a start.
        assertEquals("请选择起点", toastOf(() -> click(search)));
        a.routePopup.startInput.setText("新街口");
        // A typed start with no goal asks for the goal and leaves the popup open.
        assertEquals("请选择终点", toastOf(() -> click(search)));
        assertTrue(a.routePopup.popupWindow.isShowing());

        // A typed start, a picked goal, no start ever picked: no route.
        forgetPickedPoints();
        // Without the reset above, a start point left in RouteEndpoints by an earlier test in the
        // same process could let this search succeed.
        pick(a, R.id.imagebtn_roadsearch_goalsoption, at(a, 260, 380));
        assertEquals("抱歉，未找到结果", toastOf(() -> click(search)));
        assertFalse(hasRoute(a));
        assertNull(banner(a));
    }

    @Test
    public void placeSearchWithoutMatch() throws Exception {
        MainActivity a = open("[]");
        // toastOf also requires that exactly one toast appears.
        assertEquals("抱歉，未找到结果", toastOf(() -> search(a, "火星基地")));
        assertEquals(0, markers(a, RedMarkerOverlay.class));
    }

    @Test
    public void stationServerDown() throws Exception {
        // Started and then stopped so the app's fetch fails; build is called directly because open
        // would start a new server.
        server = Phone.serveStations(STATIONS);
        server.stop();
        MainActivity a = build();
        // The toast appears while the activity is being built, so it is read directly rather than
        // through toastOf.
        assertEquals("当前无站点", ShadowToast.getTextOfLatestToast());
        assertEquals(0, overlays(a, NormalStationOverlay.class).size());
        assertEquals("当前无站点", toastOf(() -> click(a.findViewById(R.id.btn_list))));
    }

    @Test
    public void locateWithGpsOff() throws Exception {
        MainActivity a = open("[]");
        // GPS is off by default and after tearDown, so locating shows the toast and leaves the
        // centre unchanged.
        assertEquals("请开启GPS,定位你当前位置！", toastOf(() -> click(a.findViewById(R.id.radio_button0))));
        assertEquals(START_CENTRE, a.mapView.getMapCenter());
        // The map framework asks whether the location layer shows.
        Method locationDisplayed = MainActivity.class.getDeclaredMethod("isLocationDisplayed");
        // setAccessible lets reflection call the method whatever access it declares.
        locationDisplayed.setAccessible(true);
        assertEquals(false, locationDisplayed.invoke(a));
    }

    /**
     * Serves the file, keeps the server in the field for tearDown, and builds the activity.
     */
    private MainActivity open(Path stations) throws Exception {
        server = Phone.serveStations(stations);
        return build();
    }

    private MainActivity open(String stations) throws Exception {
        // Takes either a full JSON array or comma-joined objects from station, wrapping the latter
        // in brackets; "[]" serves no stations.
        server = Phone.serveStations(stations.startsWith("[") ? stations : "[" + stations + "]");
        return build();
    }

    private MainActivity build() {
        // setup takes the activity through its start-up callbacks; the controller is kept for
        // tearDown and search.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Idles after setup, as click and search do after their actions, before the test asserts.
        Phone.idle();
        return controller.get();
    }

    private static String station(String id, String lat, String lng, int capacity, int bikes) {
        // Every field is a JSON string, capacity and availBike included; name and address come
        // from the id, so id "2" gives 站2 and 路2号.
        return String.format("{\"id\":\"%s\",\"name\":\"站%s\",\"lat\":\"%s\",\"lng\":\"%s\","
                + "\"capacity\":\"%d\",\"availBike\":\"%d\",\"address\":\"路%s号\"}",
                id, id, lat, lng, capacity, bikes, id);
    }

    private static Path write(Path file, String stations) throws Exception {
        // Overwrites the whole file with the stations wrapped in an array and returns the path, so
        // a temp file can be created and filled in one expression.
        return Files.write(file, ("[" + stations + "]").getBytes(StandardCharsets.UTF_8));
    }

    /** Where the app puts a station's marker. */
    private static GeoPoint marker(String lat, String lng) {
        // Adds 0.005839 to latitude and 0.006568 to longitude, scales by 1E6 and truncates, so
        // "32.0050", "118.7290" becomes roughly (32010839, 118735568).
        return new GeoPoint((int) ((Double.valueOf(lat) + 0.005839) * 1E6),
                (int) ((Double.valueOf(lng) + 0.006568) * 1E6));
    }

    /** The map point under the pixel: a tap there gives back this point. */
    private static GeoPoint at(MainActivity a, int x, int y) {
        // Uses the projection at the time of the call, so the same pixel gives a different point
        // once the map has moved.
        return a.mapView.getProjection().fromPixels(x, y);
    }

    /** Taps a marker: they sit bottom-centre on their point, so a few pixels above it. */
    private static void tapMarker(MainActivity a, GeoPoint point) {
        Point p = a.mapView.getProjection().toPixels(point, null);
        Phone.tap(a.mapView, at(a, p.x, p.y - 8));
    }

    private static void click(View view) {
        // Clicks and then idles, so callers can assert straight after.
        view.performClick();
        Phone.idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The banner's text, or null when none is shown. */
    private static String banner(MainActivity a) {
        ViewGroup msg = a.findViewById(R.id.msg);
        // The first child of msg holds the banner text; null when msg is absent, which clear and
        // routeSearchErrors assert.
        return msg == null ? null : ((TextView) msg.getChildAt(0)).getText().toString();
    }

    private static int[] minutesAndMetres(String banner, String mode) {
        // Takes whole minutes and metres, failing with the banner as message if the pattern does
        // not match; "骑行 15.0分钟/总里程2500米" gives {15, 2500}.
        Matcher m = Pattern.compile(mode + "\\s+(\\d+)\\.0分钟/总里程(\\d+)米").matcher(banner);
        assertTrue(banner, m.matches());
        return new int[] {Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))};
    }

    private static <T extends Overlay> List<T> overlays(MainActivity a, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Overlay overlay : a.mapView.getOverlays())
            if (overlay.getClass() == type)
                found.add(type.cast(overlay));
        return found;
    }

    /** Markers of that kind on the map, over all its overlays. */
    private static int markers(MainActivity a, Class<? extends ItemizedOverlay> type) {
        int n = 0;
        // Sums items across every overlay of exactly that class; 0 when there are none.
        for (ItemizedOverlay overlay : overlays(a, type))
            n += overlay.size();
        return n;
    }

    private static boolean hasRoute(MainActivity a) {
        // A route counts as shown when any RouteOverlay is on the map.
        return !overlays(a, RouteOverlay.class).isEmpty();
    }

    private static PopupWindow latestPopup() {
        // Only the most recent popup is returned, which is why mapOptions re-fetches it after
        // reopening the options.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static View routeView(MainActivity a, int id) {
        // Throws a NullPointerException once the route popup field is null, as after a search, so
        // callers open the route tab first.
        return a.routePopup.popupWindow.getContentView().findViewById(id);
    }

    /** In the route popup: the pick button, a tap on the map, the bubble's button. */
    private static void pick(MainActivity a, int button, GeoPoint point) {
        // The pick button, the tap and the bubble button are done in that order, each followed by
        // an idle.
        click(routeView(a, button));
        Phone.tap(a.mapView, point);
        click(a.findViewById(R.id.map_bubblebtn_info));
    }

    private static void planRoute(MainActivity a, GeoPoint start, GeoPoint goal, int mode) {
        // The route tab is reopened on every call because a finished search closes the route
        // popup.
        click(a.findViewById(R.id.radio_button2));
        pick(a, R.id.imagebtn_roadsearch_startoption, start);
        pick(a, R.id.imagebtn_roadsearch_goalsoption, goal);
        // mode is a tab button id: driving gives a 行驶 banner and walk gives a 骑行 one.
        click(routeView(a, mode));
        click(routeView(a, R.id.imagebtn_roadsearch_search));
    }

    /** A new process has no picked route points; the statics outlive earlier tests. */
    private static void forgetPickedPoints() throws Exception {
        // Both fields are static, so setting them through a null receiver clears them for every
        // activity.
        for (String name : new String[] {"startPoint", "endPoint"}) {
            Field field = RouteEndpoints.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** What the search UI hands the activity for a query. */
    private void search(MainActivity a, String query) {
        // controller.newIntent delivers the search to the running activity instead of building a
        // new one.
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query));
        Phone.idle();
    }

    /** The recent queries in the suggestion provider, which saves them on a thread of its own. */
    private static List<String> savedQueries() throws Exception {
        Uri uri = Uri.parse("content://com.eversafe2.nbike2.other.SearchSuggestionProvider/suggestions");
        List<String> queries = new ArrayList<>();
        // Polls at most 100 times, 50 ms apart (about 5 s), stopping at the first read that
        // returns any row; returns an empty list if none ever does.
        for (int i = 0; i < 100 && queries.isEmpty(); i++) {
            Thread.sleep(50);
            // try-with-resources closes each cursor before the next poll.
            try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                    .query(uri, new String[] {"query"}, null, null, null)) {
                while (c.moveToNext())
                    queries.add(c.getString(0));
            }
        }
        return queries;
    }

    private static void assertRow(ListView list, int row, int bikeIcon, int slotIcon, String slots) {
        // Adapter items are maps: ImgBike and ImgPark hold drawable ids, and AvailParkNums holds
        // the slot count as a string.
        Map<?, ?> item = (Map<?, ?>) list.getAdapter().getItem(row);
        assertEquals(bikeIcon, item.get("ImgBike"));
        assertEquals(slotIcon, item.get("ImgPark"));
        assertEquals(slots, item.get("AvailParkNums"));
    }

    /** Runs the action and gives the text of the one toast it showed. */
    private static String toastOf(Runnable action) {
        // Counting toasts rather than just reading the latest one keeps a stale toast from an
        // earlier step from passing; exactly one new toast is required.
        int before = ShadowToast.shownToastCount();
        action.run();
        Phone.idle();
        assertEquals(before + 1, ShadowToast.shownToastCount());
        return ShadowToast.getTextOfLatestToast();
    }
}

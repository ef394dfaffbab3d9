/*
 * Main map screen: it sets up the map library, a GPS location overlay with a two-frame marker
 * animation, route overlays and a route search, then fetches station data over HTTP and splits
 * stations into empty, low and normal groups, each drawn by its own overlay. stationData, the
 * three index lists and the counts are public state exposed to the overlays and popups, which
 * receive this activity, while the click listeners here call back into clearStations, resetMap and
 * hidePoiPopView. resetMap clears everything and calls loadStations again; the first GPS fix
 * triggers one resetMap plus recentring and a reverse geocode.
 */
package com.selleren.nbike4.map;

import android.content.Intent;
import android.content.SearchRecentSuggestionsProvider;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.SearchRecentSuggestions;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKLocationManager;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.RouteOverlay;
import com.baidu.mapapi.TransitOverlay;
import com.selleren.nbike4.R;
import com.selleren.nbike4.overlay.LocationOverlay;
import com.selleren.nbike4.overlay.LowStationOverlay;
import com.selleren.nbike4.overlay.NoStationOverlay;
import com.selleren.nbike4.overlay.NormalStationOverlay;
import com.selleren.nbike4.overlay.RedMarkerOverlay;
import com.selleren.nbike4.util.ToastUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Timer;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends MapActivity implements LocationListener {

    private LocationOverlay locationOverlay;
    TextView titleView;
    RedMarkerOverlay redMarker;
    RouteOverlay drivingRouteOverlay;
    TransitOverlay transitRouteOverlay;
    RouteOverlay walkingRouteOverlay;
    public MKSearch mkSearch;
    
    public RoutePopup routePopup;
    MapOptionsPopup mapOptionsPopup;
    StationListPopup stationListPopup;
    
    public Location currentLocation;
    /**
     * Number of stations in the last successful fetch; a fetch that yields nothing leaves it
     * unchanged, and the clear button sets it to 0.
     */
    public int stationCount;
    /**
     * One row per station, seven strings in fixed column order: id, name, lat, lng, capacity,
     * availBike, address; numbers stay as text and are parsed where needed.
     */
    public String[][] stationData;
    /**
     * Row indexes into stationData; each load puts every station index into exactly one of the
     * low, normal or empty lists.
     */
    public ArrayList lowStationIndexes;
    public ArrayList normalStationIndexes;
    public ArrayList emptyStationIndexes;
    /**
     * Sizes of the three lists as of the last load; clearStations uses them to know which overlays
     * were created.
     */
    public int emptyCount;
    public int normalCount;
    public int lowCount;
    public View popView = null;
    public View poiPopView = null;
    
    NoStationOverlay noStationOverlay;
    NormalStationOverlay normalStationOverlay;
    LowStationOverlay lowStationOverlay;


    private BMapManager mapManager = null;

    public MapView mapView = null;
    public MapController mapController = null;
    private MKLocationManager locationManager  = null;
    
    /**
     * Index into markerIcons, toggled between 0 and 1 every 500 ms by the animation handler.
     */
    public int markerFrame = 0;
    public int[] markerIcons = {
    		R.drawable.marker_gpsvalid,
    		R.drawable.marker_gpsvalid2};
    
    public ArrayList resultList;
    Timer animationTimer = null;
	public GeoPoint currentPoint = null;
	Button clearButton;
	Button refreshButton;
	Button listButton;
   
	LinearLayout infoLayout;
	public String queryString;
	public List overlays;
	RelativeLayout rootLayout;
	/**
	 * Time of the last Back press that showed the exit hint; starting at 0 makes the first press
	 * only show the hint.
	 */
	private long lastBackPressTime = 0;
	/**
	 * Set on the first GPS fix so the reset and recentre happen once.
	 */
	boolean locationCentered = false;

	/**
	 * Turns percent-separated decimal numbers into text, one character per number minus 27, e.g.
	 * tokens 92 and 93 give codes 65 and 66, A and B; a non-numeric token makes it return null,
	 * and empty tokens from a trailing % are skipped by StringTokenizer.
	 */
	private static String decodeCharCodes(String pEncoded) {
		try {
			StringTokenizer tokens= new StringTokenizer(pEncoded, "%");
			String output= new String();
			int num;
			char character;
			while (tokens.hasMoreElements()) {
				num= Integer.parseInt((String)tokens.nextElement());
				character= (char)(num-27);
				output += character;
			}
			return output;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * POSTs with no body, reads the whole reply as UTF-8 adding a newline per line, drops the
	 * first 12 characters, trims and parses the rest as a JSON object; any failure, including a
	 * reply shorter than 12 characters, yields null.
	 */
	private static JSONObject fetchJson(String pUrl) {
		JSONObject jsonObject = null;
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(pUrl);
			HttpResponse response = httpClient.execute(httpPost);
			HttpEntity entity = response.getEntity();
			InputStream isInputStream = entity.getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					isInputStream, "utf-8"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null)
				sb.append(line + "\n");
			isInputStream.close();
			String responseText = sb.toString();
			String cleanText = responseText.substring(12).trim();
			jsonObject = new JSONObject(cleanText);
		} catch (Exception e) {}
		return jsonObject;
	}

	/**
	 * 添加红色标记图层
	 */
	static void addRedMarkerOverlay(MainActivity activity) {
		// A Drawable starts with empty bounds, so it is sized to its intrinsic width and height
		// before the overlay draws it.
		Drawable redMarkerIcon = activity.getResources().getDrawable(R.drawable.da_marker_red);
		redMarkerIcon.setBounds(0, 0,
				redMarkerIcon.getIntrinsicWidth(),
				redMarkerIcon.getIntrinsicHeight());
		activity.redMarker = new RedMarkerOverlay(redMarkerIcon, activity);
		// Adding it to the map view's own overlay list is what makes it draw on the next redraw.
		activity.overlays.add(activity.redMarker);
	}
	
	private void loadStations() {
		// The station_url preference wins; the decoded built-in address is used only when that
		// preference is unset.
		String pUrl = PreferenceManager.getDefaultSharedPreferences(this).getString("station_url", decodeCharCodes("131%143%143%139%85%74%74%77%76%83%73%84%78%73%78%78%73%80%84%85%83%80%74%136%124%139%74%131%147%136%124%139%74%132%125%132%134%" +
		"128%136%138%125%132%135%128%73%124%142%139%"));
		JSONObject jsonObject;
		try {
			jsonObject = fetchJson(pUrl);
			// fetchJson swallows its errors, so null covers network failure and a malformed reply
			// alike; stationCount and the lists keep their earlier values.
			if (jsonObject == null) {
				ToastUtil.showToast(MainActivity.this,
						"当前无站点", ToastUtil.durationShort);
			} else {
				// A missing key throws JSONException, which the catch below logs; rows before the
				// failing one stay filled.
				JSONArray stationArray = jsonObject.getJSONArray("station");
				stationCount = stationArray.length();
				stationData = new String[stationCount][7];
				for (int i = 0; i < stationCount; i++) {
					JSONObject stationObject = stationArray.getJSONObject(i);
					stationData[i][0] = stationObject.getString("id");
					stationData[i][1] = stationObject.getString("name");
					stationData[i][2] = stationObject.getString("lat");
					stationData[i][3] = stationObject.getString("lng");
					stationData[i][4] = stationObject.getString("capacity");
					stationData[i][5] = stationObject.getString("availBike");
					stationData[i][6] = stationObject.getString("address");
				}
			
				for (int j = 0; j < stationCount; j++) {
					int maxCapacity = Integer.valueOf(stationData[j][4]).intValue();
					int availableBikes = Integer.valueOf(stationData[j][5]).intValue();
					// 0 bikes is empty; from 1 up to a fifth of capacity (integer division) is
					// low; above that, or negative, is normal. Capacity 23 gives 23/5 = 4, so 3
					// bikes is low and 5 is normal; capacity 4 gives 0, so any positive count is
					// normal.
					if (availableBikes != 0) {
						if ((availableBikes <= 0) || (availableBikes > maxCapacity / 5))
							normalStationIndexes.add(Integer.valueOf(j));
						else
							lowStationIndexes.add(Integer.valueOf(j));
					} else {
						emptyStationIndexes.add(Integer.valueOf(j));
					}
				}
					emptyCount = emptyStationIndexes.size();
					normalCount = normalStationIndexes.size();
					lowCount = lowStationIndexes.size();
					// An overlay is built only for a group with members, which is why
					// clearStations checks these same counts.
					if (emptyCount != 0) {
						Drawable emptyMarker = getResources().getDrawable(R.drawable.st_no);
						emptyMarker.setBounds(0, 
								0, 
								emptyMarker.getIntrinsicWidth(), 
								emptyMarker.getIntrinsicHeight());
						noStationOverlay = new NoStationOverlay(emptyMarker, this);
						overlays.add(noStationOverlay);
					}
					if (normalCount != 0) {
						Drawable normalMarker = getResources().getDrawable(R.drawable.st_normal);
						normalMarker.setBounds(0, 0, 
								normalMarker.getIntrinsicWidth(), 
								normalMarker.getIntrinsicHeight());
						normalStationOverlay = new NormalStationOverlay(normalMarker, this);
						overlays.add(normalStationOverlay);
					}
					if (lowCount != 0) {
						Drawable lowMarker = getResources().getDrawable(R.drawable.st_incom_no);
						lowMarker.setBounds(0, 0, 
								lowMarker.getIntrinsicWidth(), 
								lowMarker.getIntrinsicHeight());
						lowStationOverlay = new LowStationOverlay(lowMarker, this);
						overlays.add(lowStationOverlay);
					}
				
					// The station popup is inflated and attached once, hidden, then reused on
					// later loads.
					if (null == popView)
					{
						//将popView隐藏
						//添加弹出泡泡图层 
						popView = getLayoutInflater().inflate(R.layout.overlay_popview, null);
						mapView.addView(popView, new MapView.LayoutParams(
								MapView.LayoutParams.WRAP_CONTENT,
								MapView.LayoutParams.WRAP_CONTENT,
								null, MapView.LayoutParams.BOTTOM_CENTER));
						popView.setVisibility(View.GONE);
					}
				
				mapView.invalidate();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加POI弹出泡泡图层
	 */
	static void addPoiPopView(MainActivity activity) {
		// Only the first call inflates and attaches the POI popup; later calls keep the existing
		// hidden view.
		if (activity.poiPopView == null) {
			activity.poiPopView = activity.getLayoutInflater().inflate(R.layout.overlay_pooview_poi, null);
			activity.mapView.addView(activity.poiPopView, new MapView.LayoutParams(
					MapView.LayoutParams.WRAP_CONTENT,
					MapView.LayoutParams.WRAP_CONTENT,
					null, MapView.LayoutParams.BOTTOM_CENTER));
			activity.poiPopView.setVisibility(View.GONE);
		}
	}

	/**
	 * Resets each overlay the last load created and empties its list, hiding the station popup;
	 * the counts stay as they were.
	 */
	public final void clearStations() {
		if (emptyCount != 0) {
			noStationOverlay.reset();
			emptyStationIndexes.clear();
			hidePopView();
		}
		if (normalCount != 0) {
			normalStationOverlay.reset();
			normalStationIndexes.clear();
			hidePopView();
		}
		if (lowCount != 0) {
			lowStationOverlay.reset();
			lowStationIndexes.clear();
			hidePopView();
		}
	}
	
	private void hidePopView() {
		if (popView != null) {
			popView.setVisibility(View.GONE);
		}
	}

	final void hidePoiPopView() {
		if (poiPopView != null)
			poiPopView.setVisibility(View.GONE);
	}

	public final void resetMap() {
		clearStations();
		if (redMarker != null)
			redMarker.reset();
		if (resultList != null)
			resultList.clear();
		if (infoLayout != null)
			rootLayout.removeView(infoLayout);
		hidePoiPopView();
		// routePopup must already exist, which onCreate ensures before any reset can run.
		routePopup.hideBubble();
		if(null != transitRouteOverlay){
			overlays.remove(transitRouteOverlay);
		}
        if(null != walkingRouteOverlay){
        	overlays.remove(walkingRouteOverlay);
        }
        if(null != drivingRouteOverlay){
        	overlays.remove(drivingRouteOverlay);
        }
		loadStations();
	}
	@Override
	protected boolean isLocationDisplayed() {

		// True only while the GPS overlay exists with my-location on; it is created only when GPS
		// was on at startup.
		return locationOverlay != null && locationOverlay.isMyLocationEnabled();
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Build.VERSION.SDK is the API level as a string; StrictMode first appeared in API 9, so
		// the policies are set only above FROYO (8).
		if (Integer.valueOf(Build.VERSION.SDK).intValue() > Build.VERSION_CODES.FROYO)
		{
		    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
		    .detectDiskReads()
		    .detectDiskWrites()
		    .detectNetwork() 
		    .penaltyLog()
		    .build());
		    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
		    .detectLeakedSqlLiteObjects()
		    .penaltyLog()
		    .penaltyDeath()
		    .build());
		}		

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main);	
		// The lists and popups must exist before loadStations at the end of onCreate and before
		// any click or resetMap uses them.
		emptyStationIndexes = new ArrayList();
		normalStationIndexes = new ArrayList();
		lowStationIndexes = new ArrayList();
		resultList = new ArrayList();
		routePopup = new RoutePopup(this);
		mapOptionsPopup = new MapOptionsPopup(this);
		stationListPopup = new StationListPopup(this);

        this.mapManager = new BMapManager(getApplication());
        this.mapManager.init("YOUR_BAIDU_MAP_KEY", null);
        
        super.initMapActivity(this.mapManager);

        mapView = (MapView) findViewById(R.id.bmapsView);
        mapController = mapView.getController();
        mapView.setDrawOverlayWhenZooming(true);
        mapController.setZoom(14);
        // GeoPoint takes integer microdegrees, latitude first, so 32009437 is 32.009437 degrees;
        // the recenter button uses the same point.
        GeoPoint curCenterPoint = new GeoPoint(32009437, 118738064);
        mapController.setCenter(curCenterPoint);
        overlays = mapView.getOverlays();
        overlays.clear();
        clearButton = (Button) findViewById(R.id.btn_clear);
        clearButton.setOnClickListener(new ClearClickListener(this));
        refreshButton = (Button) findViewById(R.id.btn_refresh);
        refreshButton.setOnClickListener(new RecenterClickListener(this));
        listButton = (Button) findViewById(R.id.btn_list);
        listButton.setOnClickListener(new StationListClickListener(this));
        findViewById(R.id.radio_button0).setOnClickListener(new LocateClickListener(this));
        findViewById(R.id.radio_button1).setOnClickListener(new SearchClickListener(this));
        findViewById(R.id.radio_button2).setOnClickListener(new PopupClickListener(this));
        findViewById(R.id.radio_button3).setOnClickListener(new MapOptionsClickListener(this));
        findViewById(R.id.radio_button4).setOnClickListener(new MoreClickListener(this));
        /**
		 * 判断GPS是否开启
		 */
		if (Settings.Secure.isLocationProviderEnabled(getContentResolver(), LocationManager.GPS_PROVIDER)) {  
				  Toast.makeText(this,"GPS模块正常 ",
						  Toast.LENGTH_SHORT).show();
				  // Only with GPS on at startup are fixes subscribed, the location overlay added
				  // and the animation timer started; turning GPS on later starts none of them.
				  locationManager = mapManager.getLocationManager();
				  locationManager.requestLocationUpdates(this);
				  locationManager.enableProvider(0);
				  locationOverlay = new LocationOverlay(this, mapView);
				  locationOverlay.enableMyLocation();
				  locationOverlay.enableCompass();
				  overlays.add(locationOverlay);
	             AnimationHandler animationHandler = new AnimationHandler(this);
	              if (animationTimer == null)
	            	  animationTimer = new Timer();
	              // Fires at once and then every 500 ms; messages reach the handler made here on
	              // the main thread, which toggles markerFrame and redraws.
	              animationTimer.schedule(new AnimationTask(this, animationHandler), 0, 500);

		} else {
				 Toast.makeText(this,"请开启GPS,定位你当前位置！",
						 Toast.LENGTH_SHORT).show();
		}
        
        // Created once so resetMap and the clear button can remove them by reference even before
        // any route exists.
        if (drivingRouteOverlay == null) {
        	drivingRouteOverlay = new RouteOverlay(this, mapView);
        }
        if (transitRouteOverlay == null) {
            transitRouteOverlay = new TransitOverlay(this, mapView);
        }
        if (walkingRouteOverlay == null) {
        	walkingRouteOverlay = new RouteOverlay(this, mapView);
        }
        
		mkSearch = new MKSearch();
		mkSearch.init(mapManager, new RouteSearchListener(this));
		
        loadStations();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	protected void onDestroy() {
	    if(mapManager != null){
	    	mapManager.destroy();
	        mapManager = null;
	    }
	    if (animationTimer != null) {
	    	animationTimer.cancel();
	    	animationTimer = null;
	    }
        // Dismissed here so the route popup window does not outlive the activity.
        if (routePopup.popupWindow != null) {
        	routePopup.popupWindow.dismiss();
        	routePopup.popupWindow = null;
        }
	    if (infoLayout != null)
	    	rootLayout.removeView(infoLayout);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
	    // Back on key-down is always consumed: a press more than 2000 ms after the last hint shows
	    // the hint and records the time, while one within 2000 ms finishes and ends the process;
	    // presses at t and t+1500 exit, at t and t+2500 show the hint twice. An open route popup
	    // is also closed.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
	        if ((routePopup.popupWindow != null) && (routePopup.popupWindow.isShowing())) {
	        	routePopup.popupWindow.dismiss();
	        	routePopup.hideBubble();
	        }
	        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
	          Toast.makeText(getApplicationContext(), "再按一次退出河西公共自行车", 
	                Toast.LENGTH_SHORT).show();
	          lastBackPressTime = System.currentTimeMillis();
	      }
	    else{
	      finish();
	      System.exit(0);
	    }
	                         
	    }else
	      handled = super.onKeyDown(keyCode, event);
	  return handled;
	}

	@Override
	public void onLocationChanged(Location location) {
		if (location != null) {
			currentLocation = location;
		     // Degrees are scaled by 1,000,000 and truncated to microdegrees, e.g. 32.0094371
		     // becomes 32009437.
		     currentPoint = new GeoPoint((int)(location.getLatitude() * 1000000), 
		             (int)(location.getLongitude() * 1000000));		     
		    // Only the first fix resets the map, recentres and reverse-geocodes; later fixes just
		    // update currentLocation and currentPoint.
		    if (!locationCentered) { 		    	
		        resetMap();
		        mapController.setCenter(currentPoint);
		        mkSearch.reverseGeocode(currentPoint);
		        locationCentered = true;
		    }
		}
	}
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// The query runs a suggestion search, is saved to recent search suggestions, then runs a
		// POI search with an empty city argument.
		String queryString = intent.getStringExtra("query");
		mkSearch.suggestionSearch(queryString);
		SearchRecentSuggestions suggestionsHelper = 
				new SearchRecentSuggestions(this, 
						"com.eversafe2.nbike2.other.SearchSuggestionProvider", 
						SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
		suggestionsHelper.saveRecentQuery(queryString, null);
		mkSearch.poiSearchInCity("", queryString);
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return true;
	}
	@Override
	protected void onPause() {
		if (mapManager != null) {
			mapManager.stop();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (mapManager != null)
			mapManager.start();
		// Read on each resume, so a changed set_zoom setting (default false) shows or hides the
		// zoom buttons on return.
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("set_zoom", 
				false))
			mapView.setBuiltInZoomControls(true);
		else {
			mapView.setBuiltInZoomControls(false);
		}
		super.onResume();
	}
	@Override
	public boolean onSearchRequested() {
		// Opens system search with no initial text or app data and reports the request handled.
		startSearch(null, false, null, false);

		return true;
	}
}

/*
 * Builds one map marker for each station whose index the activity lists in lowStationIndexes, and
 * shows a bubble with that station's details when a marker is tapped. The base class reads markers
 * only through size and createItem, which both read items, so populate must run after items
 * changes. Item taps reuse the activity's shared popView and wire its route button to a
 * ParkingWalkRouteClickListener. A tap elsewhere on the map hides the bubble.
 */
package com.selleren.nbike4.overlay;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MapView.LayoutParams;
import com.baidu.mapapi.OverlayItem;
import com.selleren.nbike4.R;
import com.selleren.nbike4.map.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * low station
 */
public final class LowStationOverlay extends ItemizedOverlay {

    Drawable marker;
    MainActivity activity;
    List items = new ArrayList();
    /**
     * Scratch values that the constructor overwrites for each station; they hold the last
     * station's shifted position afterwards.
     */
    Double latitude = 0.;
    Double longitude = 0.;

    public LowStationOverlay(Drawable marker, Context context) {
        super(boundCenterBottom(marker));
        this.marker = marker;
        this.activity = (MainActivity) context;
        OverlayItem item = null;
        // add station to Overlay
        for (int i = 0; i < activity.lowCount; i++) {
        	int st = (Integer) activity.lowStationIndexes.get(i);
        	String stationId = activity.stationData[st][0];
        	String stationName = activity.stationData[st][1];
        	// A fixed offset is added to each coordinate before it becomes microdegrees: latitude
        	// "32.0" gives 32.005839, which is cast to 32005839. The cast drops any fraction.
        	latitude = Double.valueOf(activity.stationData[st][2])+0.005839;
       		longitude = Double.valueOf(activity.stationData[st][3])+0.006568;
       		GeoPoint stationPos = new GeoPoint((int)(latitude*1E6),(int)(longitude*1E6));
       		int stationBikeRack = Integer.valueOf(activity.stationData[st][4]);
       		int stationBikeNum = Integer.valueOf(activity.stationData[st][5]);
       		String stationTitle = stationId + " " + stationName;
        	// The free slots are the racks minus the bikes, so 20 racks holding 7 bikes show 7 to
        	// borrow and 13 to park.
        	String stationInfo = "可借车数:" + stationBikeNum + "\n" + "可停车位:" + (stationBikeRack - stationBikeNum);
        	item = new OverlayItem(stationPos, stationTitle, stationInfo);
            items.add(item);
        }
        populate();
    }
    
    /**
     * reset low station
     */
    public final void reset() {
        // The focus index is cleared before the items go, so the base class keeps no index into
        // the emptied list.
        this.setLastFocusedIndex(-1);
        items.clear();
        populate();
    }
    
    @Override
    protected final OverlayItem createItem(int i) {
        return (OverlayItem) items.get(i);
    }
    
    @Override
    public final int size() {
        return items.size();
    }
    
    /**
     * onTap = show station info
     */
    @Override
    protected final boolean onTap(int i) {
        setFocus((OverlayItem) items.get(i));
        // These LayoutParams belong to the shared popView. They are changed in place, and the
        // route listener reads their point when it is clicked.
        LayoutParams layout = (LayoutParams) activity.popView.getLayoutParams();
		layout.point = ((OverlayItem) items.get(i)).getPoint();
		activity.mapView.updateViewLayout(activity.popView, layout);
		activity.popView.setVisibility(View.VISIBLE);
		TextView title = (TextView) activity.findViewById(R.id.map_bubbleTitle);
		TextView text = (TextView) activity.findViewById(R.id.map_bubbleText);
		title.setText(((OverlayItem) items.get(i)).getTitle());
		text.setText(((OverlayItem) items.get(i)).getSnippet());
		ImageView btnRoute = (ImageView) activity.findViewById(R.id.btnToHere);
		btnRoute.setOnClickListener(new ParkingWalkRouteClickListener(this, layout));
		return true;
	}
    
    /**
     * Remove the infoView when click the some place
     */
    @Override
    public final boolean onTap(GeoPoint pt, MapView mapView) {
    	// The bubble is hidden first. If the base class then routes the tap to a marker,
    	// onTap(int) shows it again.
    	activity.popView.setVisibility(View.GONE);
    	return super.onTap(pt, mapView);
    }
}

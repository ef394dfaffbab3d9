/*
 * Puts one marker on the map for each point of interest in the activity's resultList, and shows
 * its name and address in the poiPopView bubble on tap. As in the station overlays, size and
 * createItem read items, so populate must follow every change to items. Unlike those overlays,
 * this one wires no route button.
 */
package com.selleren.nbike4.overlay;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MKPoiInfo;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MapView.LayoutParams;
import com.baidu.mapapi.OverlayItem;
import com.selleren.nbike4.R;
import com.selleren.nbike4.map.MainActivity;

import java.util.ArrayList;

/**
 * put individual search mark
 */
public final class RedMarkerOverlay extends ItemizedOverlay {
	
    Drawable marker;
    MainActivity activity;
    private ArrayList items = new ArrayList();
    /**
     * After the constructor, this holds the last result, or the fresh empty MKPoiInfo when
     * resultList is empty.
     */
    MKPoiInfo poiInfo;
    
    public RedMarkerOverlay(Drawable marker, Context context) {
        super(boundCenterBottom(marker));
        this.activity = (MainActivity) context;
    	this.marker = marker;
    	this.poiInfo = new MKPoiInfo();
    	
    	// The whole resultList is read once, here. Later changes to it reach the map only through
    	// a new overlay.
    	for (int i = 0; i < activity.resultList.size(); i++) {
    		poiInfo = (MKPoiInfo) activity.resultList.get(i);
    		OverlayItem item = new OverlayItem(poiInfo.pt, poiInfo.name, poiInfo.address);
    		items.add(item);
    	}
    	populate();
    }
    
    /**
     * reset Search mark
     */
    public final void reset() {
    	// The focus index is cleared before the items, so the base class keeps no index into the
    	// emptied list.
    	this.setLastFocusedIndex(-1);
    	items.clear();
    	this.populate();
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
     * onTap mark
     */
    @Override
    protected final boolean onTap(int i) {
    	setFocus((OverlayItem) items.get(i));
    	LayoutParams layout = (LayoutParams) activity.poiPopView.getLayoutParams();
    	layout.point = ((OverlayItem) items.get(i)).getPoint();
    	activity.mapView.updateViewLayout(activity.poiPopView, layout);
    	activity.poiPopView.setVisibility(View.VISIBLE);
    	// These views use the bubble IDs ending in _Poi, separate from the ones the station
    	// bubbles fill.
    	TextView title = (TextView) activity.findViewById(R.id.map_bubbleTitle_Poi);
    	TextView text = (TextView) activity.findViewById(R.id.map_bubbleText_Poi);
    	title.setText(((OverlayItem) items.get(i)).getTitle());
    	text.setText(((OverlayItem) items.get(i)).getSnippet());
        return true;
    }
    
    /**
     * Remove the infoView when click the some place
     */
    @Override
    public final boolean onTap(GeoPoint pt, MapView mapView) {
    	// The bubble is hidden first, and reappears if the base class passes the tap to onTap(int)
    	// for a marker.
    	activity.poiPopView.setVisibility(View.GONE);
    	return super.onTap(pt, mapView);
    }
    
}

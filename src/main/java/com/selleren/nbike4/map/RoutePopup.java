/*
 * Builds the full-screen route search popup and holds the state its button listeners share: the
 * start and goal inputs, the mode tabs, the chosen travel mode and which endpoint the user is
 * picking on the map. Each call to showSearchPopup inflates new views and a new window, replaces
 * the endpoint overlay on the map and wires new listeners to this object. The search button
 * listener reads the inputs and travelMode, then dismisses popupWindow and sets it to null. A
 * bubble view is added to the map once and kept until hideBubble removes it.
 */
package com.selleren.nbike4.map;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.baidu.mapapi.MapView;
import com.selleren.nbike4.R;
import com.selleren.nbike4.overlay.RouteEndpoints;

/**
 *弹出一个规划线路的浮层
 */
public final class RoutePopup {
    /**
     * Replaced on every showSearchPopup call; the search listener sets it to null after dismissing
     * it.
     */
    public PopupWindow popupWindow;
    public AutoCompleteTextView startInput;
    public AutoCompleteTextView goalInput;
    private ImageButton startOptionButton;
    private ImageButton goalOptionButton;
    /**
     * Set to 0x100 by the start pick button and 0x101 by the goal pick button; it stays 0 until
     * either one is pressed.
     */
    public int pickTarget =0;
    Button drivingTab;
    Button transitTab;
    Button walkTab;
    private ImageButton searchButton;
    private RouteEndpoints endpoints;
    String startName;
    String goalName;
    MainActivity activity;//主窗口
    int travelMode=3; // 用于记录用户选择的出行方式，1=自驾，2=公交，3=步行

    public RoutePopup(Context context) {
        activity = (MainActivity) context;
    }

    /**
     * 搜索浮层
     */
    public final void showSearchPopup() {
        LayoutInflater layoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewGroup viewGroup = (ViewGroup) layoutInflater.inflate(
                R.layout.pop, null, true);

        popupWindow = new PopupWindow(viewGroup,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, false);

        BitmapDrawable drawable = new BitmapDrawable();
        popupWindow.setBackgroundDrawable(drawable);

        popupWindow.showAtLocation(activity
                .<View>findViewById(R.id.main), Gravity.CENTER, 17, 17);
        popupWindow.update();

		/*
		 * 起点和终点
		 */
        startInput = (AutoCompleteTextView) viewGroup.findViewById(R.id.autotextview_roadsearch_start);
        // Selecting all text on focus lets one tap replace the previous place name.
        startInput.setSelectAllOnFocus(true);
        goalInput = (AutoCompleteTextView) viewGroup.findViewById(R.id.autotextview_roadsearch_goals);
        goalInput.setSelectAllOnFocus(true);


		/*
		 * 地点选择按钮
		 */
        startOptionButton = (ImageButton) viewGroup.findViewById(R.id.imagebtn_roadsearch_startoption);
        startOptionButton.setOnClickListener(new StartPickClickListener(this));
        goalOptionButton = (ImageButton) viewGroup.findViewById(R.id.imagebtn_roadsearch_goalsoption);
        goalOptionButton.setOnClickListener(new GoalPickClickListener(this));


		/*
		 * 地点选择之后，起点和终点的显示
		 */
        Drawable startMarker = activity.getResources().getDrawable(R.drawable.point_start);
        // A drawable needs bounds before it can be drawn; here they match its own intrinsic size.
        startMarker.setBounds(0, 0, startMarker.getIntrinsicWidth(), startMarker.getIntrinsicHeight());
        // Each opening replaces the RouteEndpoints overlay of the last one, on top of the map.
        activity.mapView.getOverlays().remove(endpoints);
        endpoints = new RouteEndpoints(startMarker, activity);
        activity.mapView.getOverlays().add(endpoints);

        // Created once and left hidden; later openings reuse it until hideBubble removes it and
        // resets the field to null.
        if (bubbleView == null) {
            bubbleView = activity.getLayoutInflater().inflate(R.layout.overlay_pop_info, null);
            activity.mapView.addView(
                    bubbleView,
                    new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, null, MapView.LayoutParams.BOTTOM_CENTER));
            bubbleView.setVisibility(View.GONE);
        }

		/*
		 * 各种出行模式的切换
		 */
        drivingTab = (Button) viewGroup.findViewById(R.id.imagebtn_roadsearch_tab_driving);
        transitTab = (Button) viewGroup.findViewById(R.id.imagebtn_roadsearch_tab_transit);
        walkTab = (Button) viewGroup.findViewById(R.id.imagebtn_roadsearch_tab_walk);
        // Each tab listener repaints all three tabs and sets travelMode to 1, 2 or 3.
        drivingTab.setOnClickListener(new DrivingModeClickListener(this));
        transitTab.setOnClickListener(new TransitModeClickListener(this));
        walkTab.setOnClickListener(new WalkModeClickListener(this));

		/*
		 * 搜索按钮，开始查询线路
		 */
        searchButton = (ImageButton) viewGroup.findViewById(R.id.imagebtn_roadsearch_search);
        searchButton.setOnClickListener(new RouteSearchClickListener(this));
    }

    /**
     * 清除气泡
     */
    public final void hideBubble() {
        if (bubbleView != null) {
            // Setting the field to null lets the next showSearchPopup inflate and add a new
            // bubble.
            activity.mapView.removeViewInLayout(bubbleView);
            bubbleView = null;
        }
    }

    public View bubbleView = null;
}

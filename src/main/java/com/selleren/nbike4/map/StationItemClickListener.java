/*
 * When a row of the station list is tapped, closes the list and centres the map on that station.
 * It then moves the activity's shared pop view bubble there and fills it with the station's id,
 * name, free bikes and free slots. Row data comes from the same list of maps that StationListPopup
 * built for the adapter, so list positions match.
 */
package com.selleren.nbike4.map;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.selleren.nbike4.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 点击站点列表中的任何一个条目后，返回的响应
 * Show the selected station on the map
 */
final class StationItemClickListener implements AdapterView.OnItemClickListener {
    final StationListPopup popup;
    private final ArrayList<HashMap<String, Object>> stations;

    StationItemClickListener(StationListPopup popup, ArrayList<HashMap<String, Object>> listItem) {
        this.popup = popup;
        this.stations = listItem;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        popup.popupWindow.dismiss();
        String stationId = (String) stations.get(position).get("StID");
        String stationName = (String) stations.get(position).get("StName");
        // Both values keep the prefixes added when the list was built, so id "12" and name "Park"
        // give " 12  - Park".
        String title = stationId + " " + stationName; //组合站点ID和站点名字字符串
        String info = "可借车数:" + stations.get(position).get("AvailBikeNums") + "\n" + "可停车位:"
                + stations.get(position).get("AvailParkNums"); //组合可借车数和可停车位字符串
        Double stationLat = (Double) stations.get(position).get("StLat");
        Double stationLng = (Double) stations.get(position).get("StLng");
        // Degrees are scaled to the integer microdegrees GeoPoint takes, with truncation:
        // 22.275839 becomes 22275839.
        GeoPoint pt = new GeoPoint((int) (stationLat *
                1E6), (int) (stationLng * 1E6));
		/*
		 * 将此站点置于地图中心
		 */
        popup.activity.mapController.setCenter(pt);

			/*
			 * 将泡泡移到此站点
			 */
        MapView.LayoutParams layoutParam = (MapView.LayoutParams) popup.activity.popView
                .getLayoutParams();
        // 修改poi泡泡的位置
        layoutParam.point = pt;
        popup.activity.mapView.updateViewLayout(popup.activity.popView, layoutParam);
        popup.activity.popView.setVisibility(View.VISIBLE);

			/*
			 * 地图上的泡泡显示文字
			 */
        TextView popupText = (TextView) popup.activity.findViewById(R.id.map_bubbleTitle);
        TextView popupInfo = (TextView) popup.activity.findViewById(R.id.map_bubbleText);
        popupText.setText(title);
        popupInfo.setText(info);

        popup.activity.mapView.invalidate();
    }
}

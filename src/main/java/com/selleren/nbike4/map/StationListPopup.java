/*
 * Shows a full-screen list of bike stations built from the activity's raw station table.
 * showStationList creates the popup window, wires the close button and then calls loadStations,
 * which needs the list view just found. loadStations turns each row into a map of text and icon
 * values, binds the rows through a SimpleAdapter and hands the same list to the item click
 * listener.
 */
package com.selleren.nbike4.map;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.selleren.nbike4.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 浮层，显示可查询的站点列表
 */
public final class StationListPopup {
    private ListView stationList;
    PopupWindow popupWindow;
    MainActivity activity;
    int selectedIndex = -1;

    public StationListPopup(Context context) {
        activity = (MainActivity) context;
    }

    /**
     * 加载站点列表，显示在ListView上
     *
     * @param stationData 站点数据
     */
    private void loadStations(String[][] stationData) {
        ArrayList<HashMap<String, Object>> listItem = new ArrayList<>();
        int bikesAvail;
        int parksAvail;
        Double zoomLat;
        Double zoomLng;
        HashMap<String, Object> map;

        // Reads activity.stationCount rows, so stationData must have at least that many. In each
        // row, columns 0 and 1 become the id and name, 2 and 3 latitude and longitude, 4 a count
        // from which free bikes are subtracted, 5 free bikes and 6 the address. A non-numeric
        // value in a numeric column makes valueOf throw.
        for (int i = 0; i < activity.stationCount; i++) {
            //偏离
            zoomLat = (Double.valueOf(stationData[i][2]) + 0.005839);
            zoomLng = (Double.valueOf(stationData[i][3]) + 0.006568);

            bikesAvail = Integer.valueOf(stationData[i][5]);
            // Free slots are the column 4 count minus free bikes: 20 and 3 give 17.
            parksAvail = Integer.valueOf(stationData[i][4]) - bikesAvail;
            String parkNums = String.valueOf(parksAvail);
            // Icon limits are the column 4 count divided by 5 in integer arithmetic. For 20 with 3
            // bikes, 3 <= 4 picks the medium bike icon, and 17 slots pick the ok slot icon; a
            // count of 0 gives ko. Below 5 the limit is 0, so any positive count gets the ok icon.
            map = new HashMap<>();
            //开始组合图标类型，根据可借车数量判断，
            if (bikesAvail == 0)
                map.put("ImgBike", R.drawable.bg_bikes_ko);
            else if ((bikesAvail > 0) && (bikesAvail <= (Integer.valueOf(stationData[i][4]) / 5)))
                map.put("ImgBike", R.drawable.bg_bikes_med);
            else
                map.put("ImgBike", R.drawable.bg_bikes_ok);
            //根据可还车位判断
            if (parksAvail == 0)
                map.put("ImgPark", R.drawable.bg_slots_ko);
            else if ((parksAvail > 0) && (parksAvail <= (Integer.valueOf(stationData[i][4]) / 5)))
                map.put("ImgPark", R.drawable.bg_slots_med);
            else
                map.put("ImgPark", R.drawable.bg_slots_ok);
//添加到字典中
            map.put("StID", " " + stationData[i][0]);
            // The leading space and " - " end up in the bubble title built by
            // StationItemClickListener.
            map.put("StName", " - " + stationData[i][1]);
            // Stored as Double because the click listener casts them back to Double.
            map.put("StLat", zoomLat);
            map.put("StLng", zoomLng);
            map.put("AvailBikeNums", stationData[i][5]);
            map.put("AvailParkNums", parkNums);
            map.put("StAddress", "地址: " + stationData[i][6]);

            listItem.add(map);
        }
        // 用SimpleAdapter把listItem中存在的动态数据与列表界面的静态布局组织在一起，得到Adapter，然后给ListView设置Adapter来显示
        SimpleAdapter saList = new SimpleAdapter(
                activity, listItem,
                R.layout.list_stations,
                new String[]{"ImgBike", "ImgPark", "AvailBikeNums", "AvailParkNums", "StID", "StName", "StAddress"},
                new int[]{R.id.imgBike, R.id.imgPark, R.id.txtAvailBikeNums, R.id.txtAvailParkNums, R.id.txtStID, R.id.txtStName, R.id.txtAddress});
        // The adapter pairs each key with the view id at the same position in its two arrays.
        stationList.setAdapter(saList);
        stationList.setOnItemClickListener(new StationItemClickListener(this, listItem));
    }

    public final void showStationList() {
        LayoutInflater layoutInflater = LayoutInflater
                .from(activity);
        LinearLayout linearLayout = (LinearLayout) layoutInflater
                .inflate(R.layout.pop3, null);

        popupWindow = new PopupWindow(activity);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        popupWindow.setContentView(linearLayout);
        // 设置popupwindow的位置
        popupWindow.showAtLocation(activity
                        .<View>findViewById(R.id.main), Gravity.CENTER,
                17, 17);

		/*
		 *ListView
		 */
        stationList = (ListView) linearLayout.findViewById(R.id.listView1);

        // 关闭按钮的监听
        Button closeButton = (Button) linearLayout
                .findViewById(R.id.btn_map);
        closeButton.setOnClickListener(new CloseClickListener(this));

        // 显示站点列表
        loadStations(activity.stationData);
    }
}

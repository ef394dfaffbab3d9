/*
 * Shows a popup at the bottom of the screen with two checkboxes, one for the satellite map layer
 * and one for the traffic layer. The two flags belong to this object, so they outlive each popup.
 * The check listeners update the flags together with the map, and each new popup reads the flags
 * back into its newly inflated checkboxes.
 */
package com.selleren.nbike4.map;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.selleren.nbike4.R;

/**
 * 地图选项浮层
 */
public final class MapOptionsPopup {
    MainActivity activity;
    // 是否显示卫星图层
    boolean satelliteOn=false;
    // 是否显示交通拥堵图层
    boolean trafficOn=false;

    public MapOptionsPopup(Context context) {
        activity = (MainActivity) context;
    }

    /**
     * 设置窗口
     */
    public final void showMapOptions() {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(
                R.layout.pop2, null);

        PopupWindow popupWindow = new PopupWindow(activity);
        // A non-null background, together with the outside-touchable and focusable settings below,
        // lets a tap outside the popup or the back key close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        //设置popupwindow内容
        popupWindow.setContentView(linearLayout);
        // 设置popupwindow的位置
        popupWindow.showAtLocation(activity
                .<View>findViewById(R.id.main), Gravity.BOTTOM, 80, 80);

        /*
        复选框
         */
        CheckBox satelliteCheckBox = (CheckBox) linearLayout.findViewById(R.id.checkBox1);
        // The listeners are attached before the saved state is restored. Restoring a checked box
        // therefore fires its listener, which applies that layer to the map again.
        satelliteCheckBox.setOnCheckedChangeListener(new SatelliteCheckListener(this));
        CheckBox trafficCheckBox = (CheckBox) linearLayout.findViewById(R.id.checkBox2);
        trafficCheckBox.setOnCheckedChangeListener(new TrafficCheckListener(this));

        // 根据实际情况，初始化复选框状态
        if (satelliteOn) {
            satelliteCheckBox.setChecked(true);
        } else {
            satelliteCheckBox.setChecked(false);
        }
        if (trafficOn) {
            trafficCheckBox.setChecked(true);
        } else {
            trafficCheckBox.setChecked(false);
        }
    }
}

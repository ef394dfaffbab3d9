/*
 * On the goal pick button, tells the user to tap the map, sets pickTarget to 0x101 to mark the
 * goal as the endpoint being picked, and closes the route popup.
 */
package com.selleren.nbike4.map;

import android.view.View;
import android.widget.Toast;

/**
 * 搜索浮层的“终点”按钮
 */
final class GoalPickClickListener implements android.view.View.OnClickListener {
    final RoutePopup popup;

    GoalPickClickListener(RoutePopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        Toast.makeText(popup.activity, "点击地图选点", Toast.LENGTH_SHORT).show();
        popup.pickTarget = 0x101;
        popup.popupWindow.dismiss();
    }
}

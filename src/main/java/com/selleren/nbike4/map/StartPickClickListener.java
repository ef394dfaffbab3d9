/*
 * On the start pick button, tells the user to tap the map, sets pickTarget to 0x100 to mark the
 * start point and closes the route popup.
 */
package com.selleren.nbike4.map;

import android.view.View;
import android.widget.Toast;

/**
 * 搜索浮层的“起点”按钮
 */
final class StartPickClickListener implements android.view.View.OnClickListener {
    final RoutePopup popup;

    StartPickClickListener(RoutePopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        Toast.makeText(popup.activity, "点击地图选点", Toast.LENGTH_SHORT).show();
        popup.pickTarget = 0x100;
        popup.popupWindow.dismiss();
    }
}

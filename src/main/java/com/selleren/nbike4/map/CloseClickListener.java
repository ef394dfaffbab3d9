/*
 * Dismisses the station list popup's window when its close button is tapped, using the popup's
 * shared window field.
 */
package com.selleren.nbike4.map;

import android.view.View;

/**
 * 站点列表浮层的关闭按钮
 */
final class CloseClickListener implements android.view.View.OnClickListener {
    final StationListPopup popup;

    CloseClickListener(StationListPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        popup.popupWindow.dismiss();
    }
}

/*
 * Receives Baidu map search results for the main activity and draws them. A reverse geocode fills
 * the activity's query string, POI results become red markers and pop views, and each route result
 * is shown on one of the activity's three route overlays. The driving and walking handlers first
 * clear the stations, POI markers, bubbles, all route overlays and the distance bar. On success
 * they add a new bar under the status bar with an estimated time and the total distance. Bus line,
 * POI detail, share URL and suggestion results are ignored.
 */
package com.selleren.nbike4.map;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKGeocoderAddressComponent;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.selleren.nbike4.R;
import com.selleren.nbike4.other.RidingSettings;

final class RouteSearchListener implements MKSearchListener {
    final MainActivity activity;

    RouteSearchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGetAddrResult(MKAddrInfo res, int error) {
        // A failed reverse geocode keeps the last query string.
        if (error != 0 || res == null)
            return;
        // District, street and number are joined with no separator, so the parts "X", "Y" and "7"
        // give "XY7".
        MKGeocoderAddressComponent address = res.addressComponents;
        activity.queryString = address.district;
        activity.queryString += address.street;
        activity.queryString += address.streetNumber;
    }

    @Override
    public final void onGetBusDetailResult(MKBusLineResult result, int iError) {
    }

    @Override
    public final void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
		/*
		 * 清空上一次搜索的结果
		 */
        activity.clearStations();
        // Every earlier result is cleared even when this search fails, so a failed search leaves
        // none of those results on the map.
        if (activity.redMarker != null)
            activity.redMarker.reset();
        if (activity.resultList != null)
            activity.resultList.clear();
        activity.hidePoiPopView();
        activity.routePopup.hideBubble();

        if (activity.drivingRouteOverlay != null)
            activity.overlays.remove(activity.drivingRouteOverlay);
        if (activity.transitRouteOverlay != null)
            activity.overlays.remove(activity.transitRouteOverlay);
        if (activity.walkingRouteOverlay != null)
            activity.overlays.remove(activity.walkingRouteOverlay);
        // rootLayout here is the one stored by an earlier successful driving or walking result; it
        // is not touched while infoLayout is still null.
        if (activity.infoLayout != null)
            activity.rootLayout.removeView(activity.infoLayout);

        if (error != 0 || res == null) {
            Toast.makeText(activity, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        // 显示一条驾车路线
        activity.drivingRouteOverlay.setData(res.getPlan(0).getRoute(0));
        activity.overlays.add(activity.drivingRouteOverlay);
        activity.mapView.invalidate();

        activity.mapView.getController().animateTo(res.getStart().pt);

        // rootLayout is looked up again before the bar is added, so later removals use this same
        // parent.
        activity.rootLayout = (RelativeLayout) activity.findViewById(R.id.root);

		/*
		 * 设置显示距离的弹出窗口的大小、位置
		 */
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View popUpView = layoutInflater.inflate(R.layout.msg_info_display, null);
        activity.infoLayout = (LinearLayout) popUpView.findViewById(R.id.msg);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        //设置状态栏下，显示两行的高度
        int statusbarheight = 55;
        // A fixed height of 55 pixels replaces the WRAP_CONTENT height given above.
        params.height = statusbarheight;
        activity.infoLayout.setLayoutParams(params);
        // The first child of the bar holds the text.
        activity.titleView = (TextView) activity.infoLayout.getChildAt(0);
        int distance = res.getPlan(0).getRoute(0).getDistance();
        // The time assumes 60 km/h: 12500 m gives 12500 / 60000 * 60 = 12.5, rounded up to 13.0
        // minutes. Math.ceil returns a double, so the text shows "13.0".
        String s = "行驶\r\n" + Math.ceil(((double) distance / 60000) * 60) + "分钟/总里程" + distance + "米";
        activity.titleView.setText(s);
        // The bar is added only after its text is set; the next driving or walking result removes
        // it through infoLayout.
        activity.rootLayout.addView(activity.infoLayout);

    }

    @Override
    public final void onGetPoiDetailSearchResult(int type, int iError) {
    }

    @Override
    public final void onGetPoiResult(MKPoiResult res, int type, int error) {
        // A failed POI search only shows a message and keeps the previous markers.
        if (error != 0 || res == null) {
            Toast.makeText(activity, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
            return;
        }
        // 找到地理的坐标，可以移动到该点
        if (res.getCurrentNumPois() > 0) {
            // 清空上一次搜索的结果
            if (activity.redMarker != null)
                activity.redMarker.reset();
            // clear empties the old list object before the field is pointed at the new POI list.
            if (activity.resultList != null)
                activity.resultList.clear();
            activity.hidePoiPopView();
            // 将poi储存起来，方便以后用来显示info
            activity.resultList = res.getAllPoi();
            //生成poi节点标记
            MainActivity.addRedMarkerOverlay(activity);
            //把自行车租借点标记添加到图层里
            MainActivity.addPoiPopView(activity);
            activity.mapView.invalidate();
            // 将某个poi居中（动画方式 ）
            activity.mapController.animateTo(res.getPoi(0).pt);
        } else if (res.getCityListNum() > 0) {
            // When no POI is found here but other cities have results, the message lists those
            // cities with a comma after each, so cities A and B give "在A,B,找到结果". With neither,
            // nothing is shown.
            String strInfo = "在";
            for (int i = 0; i < res.getCityListNum(); i++) {
                strInfo += res.getCityListInfo(i).city;
                strInfo += ",";
            }
            strInfo += "找到结果";
            Toast.makeText(activity, strInfo, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onGetRGCShareUrlResult(String str, int error) {
    }

    @Override
    public final void onGetSuggestionResult(MKSuggestionResult res, int error) {
    }

    @Override
    public final void onGetTransitRouteResult(MKTransitRouteResult res,
                                        int error) {
		/*
		 * 清空上一次搜索的结果
		 */
        activity.routePopup.hideBubble();
        // Unlike the driving and walking handlers, this one leaves the stations, POI markers and
        // distance bar in place.
        if (activity.drivingRouteOverlay != null)
            activity.overlays.remove(activity.drivingRouteOverlay);
        if (activity.transitRouteOverlay != null)
            activity.overlays.remove(activity.transitRouteOverlay);
        if (activity.walkingRouteOverlay != null)
            activity.overlays.remove(activity.walkingRouteOverlay);
        if (error != 0 || res == null) {
            Toast.makeText(activity, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        // 显示一条公交路线
        activity.transitRouteOverlay.setData(res.getPlan(0));
        activity.overlays.add(activity.transitRouteOverlay);
        activity.mapView.invalidate();

        activity.mapView.getController().animateTo(res.getStart().pt);
    }

    @Override
    public final void onGetWalkingRouteResult(MKWalkingRouteResult res,
                                        int error) {
		/*
		 * 清空上一次搜索的结果
		 */
        activity.clearStations();
        // This is the same clearing as in the driving handler, including removal of the previous
        // distance bar.
        if (activity.redMarker != null)
            activity.redMarker.reset();
        if (activity.resultList != null)
            activity.resultList.clear();
        activity.hidePoiPopView();
        activity.routePopup.hideBubble();

        if (activity.drivingRouteOverlay != null)
            activity.overlays.remove(activity.drivingRouteOverlay);
        if (activity.transitRouteOverlay != null)
            activity.overlays.remove(activity.transitRouteOverlay);
        if (activity.walkingRouteOverlay != null)
            activity.overlays.remove(activity.walkingRouteOverlay);
        if (activity.infoLayout != null)
            activity.rootLayout.removeView(activity.infoLayout);
        if (error != 0 || res == null) {
            Toast.makeText(activity, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        // 显示一条骑行路线
        activity.walkingRouteOverlay.setData(res.getPlan(0).getRoute(0));
        activity.overlays.add(activity.walkingRouteOverlay);
        activity.mapView.invalidate();

        activity.mapView.getController().animateTo(res.getStart().pt);

        activity.rootLayout = (RelativeLayout) activity.findViewById(R.id.root);

		/*
		 * 设置显示距离的弹出窗口的大小、位置
		 */
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View popUpView = layoutInflater.inflate(R.layout.msg_info_display,
                null);
        activity.infoLayout = (LinearLayout) popUpView.findViewById(R.id.msg);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        //设置状态栏下，显示两行的高度
        int statusbarheight = 55;
        params1.height = statusbarheight;
        activity.infoLayout.setLayoutParams(params1);
        activity.titleView = (TextView) activity.infoLayout.getChildAt(0);

        int distance = res.getPlan(0).getRoute(0).getDistance();
        // 骑行速度（公里/小时），未设置时按10计算
        int cycleSpeed = RidingSettings.getInstance().getCycleSpeed();

        // The speed in km/h times 1000 gives metres per hour, and a speed of 0 falls back to 10.
        // For 3000 m at 12 km/h: 3000 / 12000 * 60 = 15.0 minutes; with speed 0: 3000 / 10000 * 60
        // = 18.0.
        String s = "骑行\r\n" + Math.ceil(((double) distance / ((cycleSpeed == 0 ? 10 : cycleSpeed) * 1000)) * 60) + "分钟/总里程" + distance + "米";
        activity.titleView.setText(s);
        activity.rootLayout.addView(activity.infoLayout);
    }
}

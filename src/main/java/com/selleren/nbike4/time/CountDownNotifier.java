package com.selleren.nbike4.time;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.selleren.nbike4.R;

/**
 * 通知栏功能实现类
 */
public final class CountDownNotifier {

	/**
	 * This field is static and set by the constructor, so showNotification fails until an
	 * instance exists; a later instance replaces the earlier activity.
	 */
	private static Activity activity;

	public CountDownNotifier(Activity activity_) {
		activity = activity_;
	}

	/**
	 * 显示通知栏
	 */
	@SuppressWarnings("deprecation")
	public static void showNotification() {
		// 实例化通知栏
		NotificationManager notificationManager = (NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// 实例化Notification
		Notification notification = new Notification(R.drawable.clock, "计时器",
				System.currentTimeMillis());
		// 设置Notification的FLAG
		// FLAG_ONGOING_EVENT --设置常驻, FLAG_NO_CLEAR --不可清除, FLAG_SHOW_LIGHTS --显示LED灯
		notification.flags |= (Notification.FLAG_ONGOING_EVENT
				| Notification.FLAG_NO_CLEAR | Notification.FLAG_SHOW_LIGHTS);
		// 默认使用LED灯
		notification.defaults = Notification.DEFAULT_LIGHTS;
		// 设置lights ARGB成分和亮灯时间(毫秒)
		notification.ledARGB = Color.BLUE;
		notification.ledOnMS = 5000;
		try {
			// 点击通知栏后跳转到CountDownTimeActivity
			Intent i = new Intent(activity, CountDownTimeActivity.class);
			// SINGLE_TOP reuses CountDownTimeActivity if it is already on top instead of stacking
			// a new one.
			i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// 点击通知后并非跳转到系统的Notification管理列表页面，而是点击后直接打开应用
			PendingIntent contentIntent = PendingIntent.getActivity(activity,
					0, i, 0);
			// 为Notification绑定内容和Intent
			notification.setLatestEventInfo(activity, "计时器", "", contentIntent);
			// 把指定ID的通知发送到状态条上
			// ID 0 must match the ID passed to cancel() in cancelNotification.
			notificationManager.notify(0, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取消通知
	 */
	public static void cancelNotification(Context context) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(0);
	}
}

package com.selleren.nbike4.time;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Vibrator;

import com.selleren.nbike4.R;

import java.io.IOException;

public class AlarmAlert extends Activity{

	/** 震动 */
	Vibrator vibrator = null;
	/** 	媒体播放器  */
	MediaPlayer player = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 震动
		vibrator = (Vibrator) this.getSystemService(Service.VIBRATOR_SERVICE);
		// Vibrates once for 15000 ms (15 s).
		vibrator.vibrate(15000);
		// 开始播放声音
		player = new MediaPlayer();
		player.reset();
		try {
			// The player uses the default alarm sound and loops until it is stopped in
			// AlarmAlertDismissListener.
			player.setDataSource(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
			player.setLooping(true);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			player.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// start() is called even when setup or prepare failed.
		player.start();
		
		// The dialog's button stops vibration and sound and closes this activity; the back key
		// does not close the dialog, so the button is the way out.
		new AlertDialog.Builder(this).setIcon(R.drawable.clock).setCancelable(false)
				.setTitle("超时提醒!!")
				.setMessage("你所借自行车的免费使用时间即将用完, 请尽快还车!!!")
				.setPositiveButton("关掉他", new AlarmAlertDismissListener(this)).show();
	}
}

/*
 * Timer task that on each run posts a message with code 4642 to the handler, moving each animation
 * tick off the timer thread.
 */
package com.selleren.nbike4.map;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

final class AnimationTask extends TimerTask {
		final MainActivity mainActivity;
		private final Handler handler;

		@Override
		public final void run() {
			Message message = new Message();
			message.what = 4642;
			handler.sendMessage(message);
		}

		AnimationTask(MainActivity activity, Handler handler) {
			mainActivity = activity;
			this.handler = handler;
		}
	}

/*
 * When run, shows a short toast with the stored context and text, which SpriteBounds.showToast
 * schedules on the handler's thread.
 */
package com.telmevex.car.dispatch;

import android.content.Context;
import android.widget.Toast;

class ToastTask implements Runnable {

	private final Context context;
	private final String str;
	
	ToastTask (Context context, String str) {
		this.context = context;
		this.str = str;
	}
	
	@Override
	public void run() {
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}

}

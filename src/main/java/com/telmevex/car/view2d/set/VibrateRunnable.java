/*
 * Posted by the settings screen when vibration is turned on; vibrates the device once for 500
 * milliseconds.
 */
package com.telmevex.car.view2d.set;

import android.content.Context;
import android.os.Vibrator;

//执行振动
class VibrateRunnable implements Runnable {
	final Set owner;
	
	VibrateRunnable(Set set) {
		owner = set;
	}

	public void run() {
		Vibrator vibrator = (Vibrator) owner.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(500L);
	}
}

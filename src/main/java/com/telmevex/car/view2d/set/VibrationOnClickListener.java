/*
 * Tap handler for the vibration-on button; enables vibration, saves it and gives a half-second
 * test buzz.
 */
package com.telmevex.car.view2d.set;

import android.view.View;

class VibrationOnClickListener implements View.OnClickListener {
	final Set owner;
	
	VibrationOnClickListener(Set set) {
		owner = set;
	}

	public void onClick(View v) {
		//设置振动开启
		owner.setVibrationOn();
	}
}

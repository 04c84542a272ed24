/*
 * Tap handler for the vibration-off button; turns vibration off on the settings screen and saves
 * it.
 */
package com.telmevex.car.view2d.set;

import android.view.View;

class VibrationOffClickListener implements View.OnClickListener {
	final Set owner;
	
	VibrationOffClickListener(Set set) {
		owner = set;
	}

	public void onClick(View v) {
		//设置振动关闭状态显示
		owner.setVibrationOff();
	}
}

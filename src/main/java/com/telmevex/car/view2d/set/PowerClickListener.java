package com.telmevex.car.view2d.set;

import android.view.View;

//设置按键开启
class PowerClickListener implements View.OnClickListener {
	/**
	 * Switches the control mode to tilt (mode 0).
	 */
	final Set owner;
	
	PowerClickListener(Set set) {
		owner = set;
	}

	public void onClick(View v) {
		//设置按键状态的显示
		owner.setPowerOn();
	}
}

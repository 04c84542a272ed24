/*
 * Tap handler that switches the settings screen to touch control and saves the choice.
 */
package com.telmevex.car.view2d.set;

import android.view.View;

//设置触控开启
class TouchClickListener implements View.OnClickListener {
	final Set owner;
	
	TouchClickListener(Set set) {
		owner = set;
	}

	public void onClick(View v) {
		//设置触控状态的显示
		owner.setTouchOn();
	}
}

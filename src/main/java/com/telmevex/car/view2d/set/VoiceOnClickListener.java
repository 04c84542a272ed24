/*
 * Tap handler for the sound-on button; enables audio, plays the 2D track and saves the choice.
 */
package com.telmevex.car.view2d.set;

import android.view.View;

class VoiceOnClickListener implements View.OnClickListener {
	final Set owner;
	
	VoiceOnClickListener(Set set) {
		owner = set;
	}

	public void onClick(View v) {
		//设置声音开启
		owner.setVoiceOn();
	}
}

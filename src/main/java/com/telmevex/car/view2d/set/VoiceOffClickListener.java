/*
 * Tap handler for the sound-off button; disables audio, stops the music and saves the choice.
 */
package com.telmevex.car.view2d.set;

import android.view.View;

class VoiceOffClickListener implements View.OnClickListener {
	final Set owner;
	
	VoiceOffClickListener(Set set) {
		owner = set;
	}

	public void onClick(View v) {
		//设置声音关闭
		owner.setVoiceOff();
	}
}

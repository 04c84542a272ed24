package com.telmevex.car.view2d.game;

import android.view.View;

/**
 * Holds no state of its own; the choice between using and buying lives in GoldPanel.useAddTime.
 */
class TimeAddClickListener implements View.OnClickListener {
	final GoldPanel owner;
	
	TimeAddClickListener(GoldPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// Uses a stored extra time, or starts a purchase when none is left.
		owner.useAddTime();
	}
}

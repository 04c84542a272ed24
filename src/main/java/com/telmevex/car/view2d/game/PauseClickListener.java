package com.telmevex.car.view2d.game;

import android.view.View;

import com.telmevex.car.dispatch.ItemMessages;

class PauseClickListener implements View.OnClickListener {
	final GoldPanel owner;
	
	PauseClickListener(GoldPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// Clicking this button only posts the boost-on item message.
		ItemMessages.sendBoostOn();
	}
}

package com.telmevex.car.view2d.game;

import android.view.View;

import com.telmevex.car.R;
import com.telmevex.car.dispatch.ItemMessages;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.init2d.PlayerDataManager;

/**
 * Switches the control mode between tilt (0) and touch (1), as Set does: swaps the icon, saves,
 * and tells the race (3504).
 */
class GravityClickListener implements View.OnClickListener {
	final GoldPanel owner;
	
	GravityClickListener(GoldPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// Any mode other than 0 switches to 0. The new mode is saved before the race is told.
		if (GameData.controlMode == 0) {
			GameData.controlMode = 1;
			owner.gravityButton.setBackgroundResource(R.drawable.game_touch);
		} else {
			GameData.controlMode = 0;
			owner.gravityButton.setBackgroundResource(R.drawable.game_gravity);
		}
		PlayerDataManager.savePlayerData(owner.activity);
		ItemMessages.sendControlMode(GameData.controlMode);
	}
}

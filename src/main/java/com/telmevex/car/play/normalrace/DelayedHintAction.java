package com.telmevex.car.play.normalrace;

import com.telmevex.car.view2d.game.GameViewManager;

// shows a weapon hint on the HUD
class DelayedHintAction implements Runnable {

	final WeaponManager owner;

	// what we gonna do
	private final int action;

	DelayedHintAction(WeaponManager owner, int action) {
		this.owner = owner;
		this.action = action;
	}

	@Override
	public void run() {
		// The action values are those from WeaponManager.weaponTypeOf: 1 missile, 2 mine.
		switch (action) {
			case 1 :
				// show missile hint
				GameViewManager.getInstance().showMissileHint();
				break;
			case 2 :
				// show mine hint
				GameViewManager.getInstance().showMineHint();
				break;
			default :
				break;
		}

	}
}

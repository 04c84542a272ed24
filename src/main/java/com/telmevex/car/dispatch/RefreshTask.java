package com.telmevex.car.dispatch;

import com.telmevex.car.view2d.game.GameUi;

/**
 * Has no state, so each post only asks GameUi to redraw.
 */
class RefreshTask implements Runnable {
	
	@Override
	public void run() {
		GameUi.getInstance().refresh();
	}

}

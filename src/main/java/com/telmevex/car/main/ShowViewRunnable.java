/*
 * Posted to the GL surface after the first frame is drawn. It tells RaceController, then attaches
 * the item panel and prepares the race overlay, in that order.
 */
package com.telmevex.car.main;

import com.telmevex.car.game.RaceController;

final class ShowViewRunnable implements Runnable {
	final RaceActivity activity;

	ShowViewRunnable(RaceActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		RaceController.onFirstFrame();
		activity.show2DView();
		activity.refreshView2D();
	}
}

/*
 * Sleeps the calling thread for 200 ms. It then posts a task to the view's queue that calls the
 * owner's showRace on the UI thread.
 */
package com.telmevex.car.view2d.game;

import android.view.View;

import com.telmevex.woo3d.util.ThreadUtil;

class DelayedHideRunnable implements Runnable {
	private final View view;
	final RaceResultView owner;
	
	DelayedHideRunnable(RaceResultView owner, View view) {
		this.owner = owner;
		this.view = view;
	}
	
	@Override
	public void run() {
		ThreadUtil.sleep(200L);
		this.view.post(new ShowRaceRunnable(this));
	}
}

/*
 * Sleeps the calling thread for 300 ms. It then posts a task to the view's queue that calls the
 * owner's showStart on the UI thread.
 */
package com.telmevex.car.view2d.game;

import android.view.View;

import com.telmevex.woo3d.util.ThreadUtil;

class DelayedShowRunnable implements Runnable {
	private final View view;
	final RaceResultView owner;
	
	DelayedShowRunnable(RaceResultView owner, View view) {
		this.owner = owner;
		this.view = view;
	}
	
	@Override
	public void run() {
		ThreadUtil.sleep(300L);
		this.view.post(new ShowStartRunnable(this));
	}
}

/*
 * UI-thread step posted by DelayedShowRunnable; it calls showStart on that runnable's owning
 * result view.
 */
package com.telmevex.car.view2d.game;

class ShowStartRunnable implements Runnable {
	final DelayedShowRunnable parent;
	
	ShowStartRunnable(DelayedShowRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		parent.owner.showStart();
	}
}

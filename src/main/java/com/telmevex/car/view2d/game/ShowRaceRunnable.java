/*
 * UI-thread step posted by DelayedHideRunnable; it calls showRace on that runnable's owning result
 * view.
 */
package com.telmevex.car.view2d.game;

class ShowRaceRunnable implements Runnable {
	final DelayedHideRunnable parent;
		
	ShowRaceRunnable(DelayedHideRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		parent.owner.showRace();
	}
	
}

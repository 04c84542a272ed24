/*
 * Carries one remaining-seconds value to the UI thread, where it asks its GoldTimeThread to redraw
 * the digit images.
 */
package com.telmevex.car.view2d.selectmap;

class GoldTimeUpdateTask implements Runnable {

	private final long remainingTime;
	final GoldTimeThread owner;
	
	GoldTimeUpdateTask(GoldTimeThread goldTimeThread, long remainingSeconds) {
		owner = goldTimeThread;
		remainingTime = remainingSeconds;
	}

	public void run() {
		owner.updateDigits(remainingTime);
	}

}

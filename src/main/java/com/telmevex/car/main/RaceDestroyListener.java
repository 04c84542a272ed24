/*
 * Callback handed to the controller's destroy call by RaceActivity.releaseResources. When the
 * controller reports it is destroyed, it tears down the current race through RaceManager.
 */
package com.telmevex.car.main;

import com.telmevex.car.play.RaceManager;
import com.telmevex.woo3d.context.GameDestroyListener;
import com.telmevex.woo3d.util.Logger;

final class RaceDestroyListener implements GameDestroyListener {
	final RaceActivity activity;
	RaceDestroyListener(RaceActivity activity){
		this.activity=activity;
	}
	@Override
	public void onDestroyed() {
		Logger.log("entry destroy listener");
		RaceManager.destroyCurrentRace();
	}
}

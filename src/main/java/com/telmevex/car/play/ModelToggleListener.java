/*
 * MoveListener that calls a(true) on models[0] before each movement check, and a(false) after it
 * unless the show-bars debug flag is on. Only the first model is touched, so the array must not be
 * empty.
 */
package com.telmevex.car.play;

import com.threed.jpct.Object3D;
import com.telmevex.car.debug.DebugFlags;

class ModelToggleListener implements MoveListener {
	final BarCollisionSystem carCollision;
	private final Object3D[] models;

	ModelToggleListener(BarCollisionSystem carCollision, Object3D[] models) {
		this.carCollision = carCollision;
		this.models = models;
	}

	@Override
	public void onAfterCheck() {
		if (!DebugFlags.isShowBars())
			models[0].a(false);
	}

	@Override
	public void onBeforeCheck() {
		models[0].a(true);
	}
}

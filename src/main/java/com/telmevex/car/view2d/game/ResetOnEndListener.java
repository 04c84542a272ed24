/*
 * Animation listener that acts only when an animation ends, when it calls reset on the owning
 * result view. Start and repeat events do nothing.
 */
package com.telmevex.car.view2d.game;

import android.view.animation.Animation;

class ResetOnEndListener implements Animation.AnimationListener {
	final RaceResultView owner;
	
	ResetOnEndListener(RaceResultView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		owner.reset();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// do nothing here
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// do nothing here
	}
}

/*
 * Animation listener that acts only when an animation ends, when it calls the owning result view's
 * forward step. Start and repeat events are ignored.
 */
package com.telmevex.car.view2d.game;

import android.view.animation.Animation;

class ForwardOnEndListener implements Animation.AnimationListener {

	final RaceResultView owner;
	
	ForwardOnEndListener(RaceResultView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		owner.forward();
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

/*
 * At the end of an animation, sets the given view to GONE so it no longer takes layout space. It
 * then has the owning result view prepare its second round.
 */
package com.telmevex.car.view2d.game;

import android.view.View;
import android.view.animation.Animation;

class GoneOnEndListener implements Animation.AnimationListener {
	private final View view;
	final RaceResultView owner;
	
	GoneOnEndListener(RaceResultView owner, View view) {
		this.owner = owner;
		this.view = view;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		this.view.setVisibility(View.GONE);
		owner.prepareSecondRound();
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

/*
 * At an animation's end, makes the given view INVISIBLE, which keeps its layout space. It then has
 * the owner show the result and start the next round, in that order.
 */
package com.telmevex.car.view2d.game;

import android.view.View;
import android.view.animation.Animation;

class InvisibleOnEndListener implements Animation.AnimationListener {
	private final View view;
	final RaceResultView owner;
	
	InvisibleOnEndListener(	RaceResultView owner, View view) {
		this.owner = owner;
		this.view = view;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		this.view.setVisibility(View.INVISIBLE);
		owner.showResult();
		owner.startNextRound();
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

/*
 * Runs when an animation ends. For a ranking value of 3 or less it starts the top-ranking
 * animation; for any other ranking it shows the plain result.
 */
package com.telmevex.car.view2d.game;

import android.view.animation.Animation;

class AfterAnimationListener implements Animation.AnimationListener{
	final RaceResultView owner;
	
	AfterAnimationListener(RaceResultView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		if(owner.ranking <= 3) {
			owner.playTopRankingAnimation();
		} else {
			owner.showResult();
		}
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

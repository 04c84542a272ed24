/*
 * When an animation ends, always moves the owner on to its next animation. For a ranking of 3 or
 * less it then shows the top-ranking display; for any other ranking it sets the finish_top_ranking
 * view to INVISIBLE.
 */
package com.telmevex.car.view2d.game;

import android.view.View;
import android.view.animation.Animation;

import com.telmevex.car.R;

class TopRankingOnEndListener implements Animation.AnimationListener {
	final RaceResultView owner;
	
	TopRankingOnEndListener(RaceResultView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		owner.nextAnimation();
		if(owner.ranking <= 3) {
			owner.showTopRanking();
		} else {
			View view = owner.rootView.findViewById(R.id.finish_top_ranking);
			view.setVisibility(View.INVISIBLE);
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

/*
 * Click handler that passes every tap on its view to the owning gold panel's auto-eat-gold action.
 */
package com.telmevex.car.view2d.game;

import android.view.View;

class AttraceClickListener implements View.OnClickListener {
	final GoldPanel owner;
	
	AttraceClickListener(GoldPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.useAutoEatGold();
	}
}

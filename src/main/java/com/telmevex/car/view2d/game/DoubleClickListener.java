/*
 * Click handler that passes every tap on its view to the owning gold panel's double-prize action.
 */
package com.telmevex.car.view2d.game;

import android.view.View;

class DoubleClickListener implements View.OnClickListener {
	final GoldPanel owner;
	
	DoubleClickListener(GoldPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.useDoublePrize();
	}
}

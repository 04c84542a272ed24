/*
 * Click handler that passes every tap on its view to the owning gold panel's speed item.
 */
package com.telmevex.car.view2d.game;

import android.view.View;

class NitrogenClickListener implements View.OnClickListener {
	final GoldPanel owner;
	
	NitrogenClickListener(GoldPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.useAddSpeed();
	}
}

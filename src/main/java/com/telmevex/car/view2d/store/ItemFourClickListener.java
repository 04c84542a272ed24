/*
 * Fourth store cell: starts the gold purchase, then highlights cell 3.
 */
package com.telmevex.car.view2d.store;

import android.view.View;

//金币按钮
class ItemFourClickListener implements View.OnClickListener {
	final Store owner;
	
	ItemFourClickListener(Store store) {
		owner = store;
	}

	public void onClick(View v) {
		owner.onGoldClick();
		owner.selectItem(3);
	}
}

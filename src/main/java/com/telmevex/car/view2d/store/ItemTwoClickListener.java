/*
 * Second store cell: opens the buy dialog for item 1, then highlights it.
 */
package com.telmevex.car.view2d.store;

import android.view.View;

//导弹按钮
class ItemTwoClickListener implements View.OnClickListener {
	final Store owner;
	
	ItemTwoClickListener(Store store) {
		owner = store;
	}

	public void onClick(View v) {
		owner.showBuyDialog(1);
		owner.selectItem(1);
	}
}

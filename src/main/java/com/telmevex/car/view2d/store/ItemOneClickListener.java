/*
 * First store cell: opens the buy dialog for item 0, then highlights it.
 */
package com.telmevex.car.view2d.store;

import android.view.View;

//加速按钮
class ItemOneClickListener implements View.OnClickListener {
	final Store owner;
	
	ItemOneClickListener(Store store) {
		owner = store;
	}

	public void onClick(View v) {
		owner.showBuyDialog(0);
		owner.selectItem(0);
	}
}

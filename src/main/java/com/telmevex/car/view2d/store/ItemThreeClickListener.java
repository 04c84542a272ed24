/*
 * Third store cell: opens the buy dialog for item 2, then highlights it.
 */
package com.telmevex.car.view2d.store;

import android.view.View;

//地雷按钮
class ItemThreeClickListener implements View.OnClickListener {
	final Store owner;
	
	ItemThreeClickListener(Store store) {
		owner = store;
	}

	public void onClick(View v) {
		owner.showBuyDialog(2);
		owner.selectItem(2);
	}
}

/*
 * Minus button of a store item dialog: asks Store to lower the count (action 0, never below 1) and
 * recompute totalPrice from this unit price.
 */
package com.telmevex.car.view2d.store;

import android.view.View;
import android.view.ViewGroup;

//减数量
class DecreaseCountListener implements View.OnClickListener {
	final Store owner;
	private final ViewGroup group;
	private final int price;
	
	DecreaseCountListener(Store store, ViewGroup popView, int price) {
		owner = store;
		group = popView;
		this.price = price;
	}

	public void onClick(View v) {
		owner.changeItemCount(group, 0, price);
	}
}

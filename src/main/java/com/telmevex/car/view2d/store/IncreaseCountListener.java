/*
 * Plus button of a store item dialog: raises the count by one through Store.changeItemCount and
 * recomputes totalPrice.
 */
package com.telmevex.car.view2d.store;

import android.view.View;
import android.view.ViewGroup;

//加数量
class IncreaseCountListener implements View.OnClickListener {
	final Store owner;
	private final ViewGroup group;
	private final int price;
	
	IncreaseCountListener(Store store, ViewGroup popView, int price) {
		owner = store;
		group = popView;
		this.price = price;
	}

	public void onClick(View v) {
		owner.changeItemCount(group, 1, price);
	}
}

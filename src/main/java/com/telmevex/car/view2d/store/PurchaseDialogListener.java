/*
 * Buy button of a store item dialog. onClick reads the chosen count from the dialog's
 * store_num_gone text and maps the item type to its Fee product name. It then passes the name,
 * count and unit price to Fee.onPaymentResult, together with a PurchaseCallback that holds the
 * same type and count.
 */
package com.telmevex.car.view2d.store;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmevex.car.R;
import com.telmevex.car.thridparty.Fee;

//加入购买点击事件
class PurchaseDialogListener implements DialogInterface.OnClickListener {
	final Store owner;
	private final ViewGroup group;
	private final int itemType;
	private final int unitPrice;
	
	PurchaseDialogListener(Store store, ViewGroup popView, int itemType, int unitPrice) {
		owner = store;
		group = popView;
		this.itemType = itemType;
		this.unitPrice = unitPrice;
	}

	public void onClick(DialogInterface dialog, int which) {
		TextView numView = (TextView) group.findViewById(R.id.store_num_gone);
		int count = Integer.parseInt(numView.getText().toString());
		
		String itemKey = owner.getItemKey(itemType);
		Fee.getInstance().onPaymentResult(itemKey, count, unitPrice, new PurchaseCallback(this, itemType, count));
	}
}

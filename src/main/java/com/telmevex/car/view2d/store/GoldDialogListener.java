/*
 * Confirm button of the not-enough-money prompt: closes it, then starts the gold purchase through
 * Store.buyGold.
 */
package com.telmevex.car.view2d.store;

import android.content.DialogInterface;

//转化为金币点击事件
class GoldDialogListener implements DialogInterface.OnClickListener {
	final Store owner;
	
	GoldDialogListener(Store store) {
		owner = store;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.buyGold();
	}
}

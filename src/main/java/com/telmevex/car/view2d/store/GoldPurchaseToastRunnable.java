/*
 * Runs on the UI thread after a gold purchase: redraws the money display, then shows a short
 * success toast.
 */
package com.telmevex.car.view2d.store;

import android.widget.Toast;

class GoldPurchaseToastRunnable implements Runnable {
	final GoldPurchaseCallback owner;
	
	GoldPurchaseToastRunnable(GoldPurchaseCallback goldPurchaseCallback) {
		owner = goldPurchaseCallback;
	}

	public void run() {
		owner.owner.refreshGold();
		Toast.makeText(owner.owner, "计费成功", Toast.LENGTH_SHORT).show();
	}
}

/*
 * Result handler for a gold purchase: on success it adds the Gold product's giveGold to
 * GameData.money and saves, skipping this when the product is missing. The display refresh and
 * toast are posted to the UI thread through View.post in either case.
 */
package com.telmevex.car.view2d.store;

import com.telmevex.car.thridparty.Fee;
import com.telmevex.car.thridparty.PayProduct;
import com.telmevex.car.thridparty.PayResultHandler;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.init2d.PlayerDataManager;

class GoldPurchaseCallback extends PayResultHandler {
	final Store owner;
	
	GoldPurchaseCallback(Store store) {
		owner = store;
	}

	public void onSuccess() {
		PayProduct payProduct = Fee.getInstance().getPayProduct("Gold");
		if (payProduct != null) {
			GameData.money += payProduct.giveGold;
			PlayerDataManager.savePlayerData(owner.getApplicationContext());
		}

		//刷新界面
		owner.getWindow().getDecorView().post(new GoldPurchaseToastRunnable(this));
	}
}

/*
 * Handler for buying a car with in-game money. On success it marks the car owned, deducts the
 * selected car's cash price, refreshes the money display, saves player data and refreshes the
 * shop.
 */
package com.telmevex.car.view2d.selectcar;

import com.telmevex.car.thridparty.ConditionalPayHandler;
import com.telmevex.car.view2d.init2d.PlayerDataManager;
import com.telmevex.car.view2d.ui.ShopRefresher;

class CarPurchaseCallback extends ConditionalPayHandler {

	final SelectCar owner;
	
	private final int carIndex;

	CarPurchaseCallback(SelectCar container, int carIndex) {
		owner = container;
		this.carIndex = carIndex;
	}

	@Override
	public void onSuccess() {
		owner.markPurchased(carIndex);
		owner.deductMoney();
		owner.refreshMoney();//刷新现金显示
		PlayerDataManager.savePlayerData(owner);
		ShopRefresher.refresh(owner);
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

}

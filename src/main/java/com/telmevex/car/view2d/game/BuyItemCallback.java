package com.telmevex.car.view2d.game;

import com.telmevex.car.thridparty.PayResultHandler;

/**
 * A gold item bought during the race: one is added and used at once.
 */
class BuyItemCallback extends PayResultHandler {
	final GoldPanel owner;
	private final int itemType;
	
	BuyItemCallback(GoldPanel owner, int itemType) {
		this.owner = owner;
		this.itemType = itemType;
	}
	
	/**
	 * The count goes up before useItem, so the bought item is in stock when it is used.
	 */
	@Override
	public void onSuccess() {
		GoldPanel.addItemCount(itemType, 1);
		owner.useItem(itemType);
	}
}

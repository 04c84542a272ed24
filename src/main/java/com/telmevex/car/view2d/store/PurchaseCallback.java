/*
 * Outcome handler for one item purchase: success adds the counted items through Store.buyItem, and
 * handleResultCode shows the not-enough-money prompt for any error code.
 */
package com.telmevex.car.view2d.store;

import android.content.Context;

import com.telmevex.car.thridparty.ConditionalPayHandler;
import com.telmevex.car.view2d.init2d.GameData;

//加入购买结果事件处理类
class PurchaseCallback extends ConditionalPayHandler {
	final PurchaseDialogListener owner;
	private final int itemType;
	private final int count;
	
	PurchaseCallback(PurchaseDialogListener purchaseDialogListener, int type, int count) {
		owner = purchaseDialogListener;
		itemType = type;
		this.count = count;
	}

	public void onSuccess() {
		//增加道具数量
		owner.owner.buyItem(itemType, count);
	}
	
	public void handleResultCode(Context context, int errorCode) {
		//显示金额不足提示框
		owner.owner.showNotEnoughGoldDialog();
	}
	
	/**
	 * True only if money strictly exceeds totalPrice, so 300 money against a 300 total gives
	 * false.
	 */
	public boolean isEnabled() {
		return GameData.money > owner.owner.totalPrice;
	}
}

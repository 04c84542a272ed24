/*
 * Pay-result handler for a fee-based car purchase: on success it has the activity record the car
 * as bought and shows a short toast.
 */
package com.telmevex.car.view2d.selectcar;

import android.widget.Toast;

import com.telmevex.car.thridparty.PayResultHandler;

class CarPayCallback extends PayResultHandler {

	final SelectCar owner;
	
	private final int carIndex;

	CarPayCallback(SelectCar selectCar, int carIndex) {
		this.owner = selectCar;
		this.carIndex = carIndex;
	}
	
	@Override
	public void onSuccess() {

		owner.markPurchased(carIndex);
		Toast.makeText(owner, "计费成功", Toast.LENGTH_SHORT).show();
	}
}

/*
 * Posted to the UI thread after a purchase: it hides the lock on the pager child at the given
 * index, rehides the locks of owned cars and reruns the selection update.
 */
package com.telmevex.car.view2d.selectcar;

import android.view.View;

import com.telmevex.car.R;
import com.telmevex.car.view2d.init2d.GameData;

class RefreshCarRunnable implements Runnable {

	final SelectCar owner;
	
	private final int carId;

	RefreshCarRunnable(SelectCar selectCar, int carId) {
		this.owner = selectCar;
		this.carId = carId;
	}

	@Override
	public void run() {
		
		owner.carPager.getChildAt(carId).findViewById(R.id.select_car_car_lock).setVisibility(View.GONE);
		owner.markOwnedCars();
		owner.onCarSelected(GameData.currentCar);
	}
}

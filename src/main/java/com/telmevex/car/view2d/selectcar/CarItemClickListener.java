package com.telmevex.car.view2d.selectcar;

import android.view.View;

import com.telmevex.car.view2d.ranking.RankingHelper;

class CarItemClickListener implements View.OnClickListener {

	final SelectCar owner;
	
	private final int carId;
	private final int position;
	
	CarItemClickListener(SelectCar selectCar, int carId, int position) {
		this.owner = selectCar;
		this.carId = carId;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Only cars the player doesn't own open the buy dialog. Position is the pager index, not
		// the car id.
		if (!RankingHelper.isCarOwned(carId)) {
			owner.showBuyDialog(position);
		}
	}
}

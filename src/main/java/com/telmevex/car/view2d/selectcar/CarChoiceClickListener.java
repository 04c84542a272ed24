package com.telmevex.car.view2d.selectcar;

import android.content.DialogInterface;

import com.telmevex.car.view2d.ranking.RankingHelper;

/**
 * Dialog button handler that buys the car at position, choosing between purchase and payByGold by
 * money, then dismisses the dialog.
 */
class CarChoiceClickListener implements DialogInterface.OnClickListener {
    final SelectCar car;
    private final int position;

    CarChoiceClickListener(SelectCar selectCar, int pos) {
        car = selectCar;
        position = pos;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Without enough money the car goes through purchase; with enough it is paid by gold.
        if(!RankingHelper.hasEnoughMoney(position)) {
            car.purchase(position);
        } else {
            car.payByGold(position);
        }

        dialogInterface.dismiss();
    }
}

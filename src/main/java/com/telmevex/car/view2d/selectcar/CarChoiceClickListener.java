package com.telmevex.car.view2d.selectcar;

import android.content.DialogInterface;

import com.telmevex.car.view2d.ranking.RankingHelper;

/**
 * Dialog button handler that buys the car at position, choosing between purchase and payByGold by
 * money, then dismisses the dialog.
 */
class CarChoiceClickListener implements DialogInterface.OnClickListener {
    final SelectCar owner;
    private final int position;

    CarChoiceClickListener(SelectCar selectCar, int pos) {
        owner = selectCar;
        position = pos;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Without enough money the car goes through purchase; with enough it is paid by gold.
        if(!RankingHelper.hasEnoughMoney(position)) {
            owner.purchase(position);
        } else {
            owner.payByGold(position);
        }

        dialogInterface.dismiss();
    }
}

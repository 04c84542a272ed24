/*
 * Confirm button of the double-prize dialog. It dismisses the dialog and starts the DoublePrize
 * payment, whose callback finishes the race whatever the result.
 */
package com.telmevex.car.play.goldrace;

import android.content.DialogInterface;

final class PositiveDoublePrizeListener implements DialogInterface.OnClickListener {
  final GoldRaceController controller;

  PositiveDoublePrizeListener(GoldRaceController controller) {
    this.controller = controller;
  }

  @Override
  public void onClick(DialogInterface arg0, int arg1) {
    arg0.dismiss();
    controller.purchaseDoublePrize();
  }
}

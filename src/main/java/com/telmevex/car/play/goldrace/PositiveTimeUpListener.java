/*
 * Confirm button of the time-up dialog. It dismisses the dialog and starts the AddTime payment;
 * AddTimeFeeCallback decides what follows.
 */
package com.telmevex.car.play.goldrace;

import android.content.DialogInterface;

final class PositiveTimeUpListener implements DialogInterface.OnClickListener {
  final GoldRaceController controller;

  PositiveTimeUpListener(GoldRaceController controller) {
    this.controller = controller;
  }

  @Override
  public void onClick(DialogInterface arg0, int arg1) {
    arg0.dismiss();
    controller.purchaseTime();
  }
}

/*
 * Cancel button of the time-up dialog. Rather than ending the race, it dismisses the dialog and
 * queues ShowDoublePrizeDialogTask, so the player is offered the double prize first.
 */
package com.telmevex.car.play.goldrace;

import android.content.DialogInterface;

final class NegativeTimeUpListener implements DialogInterface.OnClickListener {
  final GoldRaceController controller;

  NegativeTimeUpListener(GoldRaceController controller) {
    this.controller = controller;
  }

  @Override
  public void onClick(DialogInterface arg0, int arg1) {
    arg0.dismiss();
    controller.getContext().getSurfaceView().queueEvent(new ShowDoublePrizeDialogTask(this));
  }
}

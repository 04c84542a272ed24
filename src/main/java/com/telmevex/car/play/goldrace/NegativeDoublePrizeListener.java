/*
 * Cancel button of the double-prize dialog. It dismisses the dialog and queues
 * CancelDoublePrizeTask on the surface view's event queue, which then finishes the race.
 */
package com.telmevex.car.play.goldrace;

import android.content.DialogInterface;

final class NegativeDoublePrizeListener implements DialogInterface.OnClickListener {
  final GoldRaceController controller;

  NegativeDoublePrizeListener(GoldRaceController controller) {
    this.controller = controller;
  }

  @Override
  public void onClick(DialogInterface arg0, int arg1) {
    arg0.dismiss();
    controller.getContext().getSurfaceView().queueEvent(new CancelDoublePrizeTask(this));
  }
}

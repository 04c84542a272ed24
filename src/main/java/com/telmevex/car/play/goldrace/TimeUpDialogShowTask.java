/*
 * Creates and shows the time-up dialog from the prepared builder, and runs through the main-thread
 * handler.
 */
package com.telmevex.car.play.goldrace;

import android.app.AlertDialog;
import android.app.Dialog;

final class TimeUpDialogShowTask implements Runnable {
  private final AlertDialog.Builder builder;
  
  final GoldRaceController controller;

  TimeUpDialogShowTask(GoldRaceController controller, AlertDialog.Builder builder) {
    this.controller = controller;
    this.builder = builder;
  }

  @Override
  public void run() {
    Dialog dialog = builder.create();
    // Non-cancelable, so the back key or an outside tap cannot close the dialog while neither
    // button's listener runs.
    dialog.setCancelable(false);
    dialog.show();
  }
}

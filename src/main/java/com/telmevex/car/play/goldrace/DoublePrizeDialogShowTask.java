/*
 * Creates and shows the double-prize dialog from the builder that GoldRaceController prepared, and
 * runs through the main-thread handler.
 */
package com.telmevex.car.play.goldrace;

import android.app.AlertDialog;
import android.app.Dialog;

final class DoublePrizeDialogShowTask implements Runnable {
  private final AlertDialog.Builder builder;
  
  final GoldRaceController controller;

  DoublePrizeDialogShowTask(GoldRaceController controller, AlertDialog.Builder builder) {
    this.controller = controller;
    this.builder = builder;
  }

  @Override
  public void run() {
    Dialog dialog = builder.create();
    // Without this, the back key or an outside tap could close the dialog, and neither button's
    // listener would run.
    dialog.setCancelable(false);
    dialog.show();
  }
}

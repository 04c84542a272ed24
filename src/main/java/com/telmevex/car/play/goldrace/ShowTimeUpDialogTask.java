/*
 * Queued once by GoldRaceController.update when time runs out, this task builds and posts the
 * time-up dialog.
 */
package com.telmevex.car.play.goldrace;

final class ShowTimeUpDialogTask implements Runnable {
  final GoldRaceController controller;

  ShowTimeUpDialogTask(GoldRaceController controller) {
    this.controller = controller;
  }

  @Override
  public void run() {
    controller.showTimeUpDialog();
  }
}

/*
 * Queued by the time-up dialog's cancel button, this task opens the double-prize offer through the
 * listener's controller.
 */
package com.telmevex.car.play.goldrace;

final class ShowDoublePrizeDialogTask implements Runnable {
  final NegativeTimeUpListener listener;

  ShowDoublePrizeDialogTask(NegativeTimeUpListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.controller.showDoublePrizeDialog();
  }
}

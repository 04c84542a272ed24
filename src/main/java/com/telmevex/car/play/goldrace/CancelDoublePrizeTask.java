/*
 * Queued when the double-prize offer is declined, this task ends the race through the controller's
 * asynchronous finish path.
 */
package com.telmevex.car.play.goldrace;

final class CancelDoublePrizeTask implements Runnable {
  final NegativeDoublePrizeListener listener;

  CancelDoublePrizeTask(NegativeDoublePrizeListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.controller.finishAsync();
  }
}

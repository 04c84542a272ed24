/*
 * Calls GoldRaceController.finishRace. finishAsync queues this task on the surface view's event
 * queue.
 */
package com.telmevex.car.play.goldrace;

final class FinishRaceTask implements Runnable {
  final GoldRaceController controller;

  FinishRaceTask(GoldRaceController controller) {
    this.controller = controller;
  }

  @Override
  public void run() {
    controller.finishRace();
  }
}

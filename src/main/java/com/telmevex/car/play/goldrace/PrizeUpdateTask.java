/*
 * Runs on the main-thread handler and copies the updater's latest prize value into the game view.
 */
package com.telmevex.car.play.goldrace;

import com.telmevex.car.view2d.game.GameViewManager;
import com.telmevex.woo3d.debug.Assert;

final class PrizeUpdateTask implements Runnable {
  final PrizeDisplayUpdater updater;

  PrizeUpdateTask(PrizeDisplayUpdater updater) {
    this.updater = updater;
  }

  @Override
  public void run() {
    Assert.isTrue(updater.lastPrize >= 0);
    // The value is checked as well as asserted, so a negative value is never passed to setPrize.
    if (updater.lastPrize >= 0) {
      GameViewManager.getInstance().setPrize(updater.lastPrize);
    }

  }
}

/*
 * Pushes the gold race's countdown and prize value to the game view. The remaining time is posted
 * roughly once per wall-clock second. The prize is posted through PrizeUpdateTask on the
 * main-thread handler, and only when its value changes.
 */
package com.telmevex.car.play.goldrace;

import com.telmevex.car.dispatch.GameDispatch;
import com.telmevex.car.play.PrizeComponent;
import com.telmevex.woo3d.entity.Component.ComponentType;
import com.telmevex.woo3d.system.GameSystem;
import com.telmevex.woo3d.util.MainThread;

public class PrizeDisplayUpdater extends GameSystem {
  private PrizeComponent prize;
  
  private RaceTimer timer;
  
  /**
   * Package-visible so PrizeUpdateTask can read it. The task reads the value when it runs, so a
   * change made before then shows the newer value.
   */
  long lastPrize;
  /**
   * Zero means no tick has happened since construction or the last reset.
   */
  private long lastTick = 0;
  
  public PrizeDisplayUpdater(GoldRaceConfig config, RaceTimer timer) {
    super(config.getContext());
    
    this.timer = timer;
    this.prize = (PrizeComponent) config.getTrack().entity.getComponent(ComponentType.PRIZE);
  }
  
  private void showRemaining() {
    GameDispatch.postTimeAction(this.timer.getRemaining());
  }
  
  private void updatePrize() {
    if (this.lastPrize != this.prize.prizeValue) {
      this.lastPrize = this.prize.prizeValue;
  
      MainThread.handler.post(new PrizeUpdateTask(this));
    }    
  }
  
  private void tick() {
    if (this.lastTick == 0) {
      this.lastTick = System.currentTimeMillis();
      this.showRemaining();
    } else if (System.currentTimeMillis() - this.lastTick > 1000l) {
      this.lastTick = System.currentTimeMillis();
      this.showRemaining();      
    }
  }
  
  public void update(long deltaTime) {
    if (!this.isEnabled()) {
      return;
    }
    
    this.tick();
    this.updatePrize();
  }
  
  @Override
  public void reset() {
    super.reset();
    
    // Clearing lastPrize forces a post on the first update whose prize is non-zero.
    this.lastPrize = 0;
    this.lastTick = 0;
  }
}

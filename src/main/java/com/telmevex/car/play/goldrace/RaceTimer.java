/*
 * Counts race time in milliseconds against a fixed 40-second limit. Time accumulates only after
 * start, until reset stops it.
 */
package com.telmevex.car.play.goldrace;

import com.telmevex.woo3d.context.GameContext;
import com.telmevex.woo3d.system.GameSystem;

public class RaceTimer extends GameSystem {
  
  private boolean running;
  
  private long elapsed;
  
  public RaceTimer(GameContext context) {
    super(context);
  }
  
  public void update(long deltaTime) {
    if (this.running) {
      this.elapsed += deltaTime;
    }
  }
  
  public void reduceTime(long time) {
    // This can drive elapsed below zero, which extends the limit: reduceTime(5000) at elapsed 0
    // gives 45000 remaining.
    this.elapsed -= time;
  }
  
  @Override
  public void reset() {
    super.reset();
    
    this.running = false;
    this.elapsed = 0;    
  }  
  
  public void start() {
    this.running = true;
  }
  
  public long getRemaining() {
    long remaining =  40000L - this.elapsed;
    // Clamped so it is never negative; for example, elapsed 41000 reports 0.
    return remaining <= 0 ? 0 : remaining;
  }
}

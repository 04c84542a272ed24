package com.telmevex.car.play.goldrace;

import com.telmevex.woo3d.scene.SceneRegistry;

/**
 * Sends a message to the running race "CAR", the way the race screen's items do.
 */
public class RaceScreen {
  /**
   * Looks the component up on every call and passes msg and arg on unchanged.
   */
  public void show(int msg, Object arg) {
    SceneRegistry.findComponent("CAR").send(msg, arg);
  }
}

package com.telmevex.car.play.goldrace;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;
import com.telmevex.woo3d.resource.Res;

/**
 * A coin on the track: a model and its value. A hidden coin is free to be placed again.
 */
public class GoldCoin {
  private Object3D object;
  private int value;

  /**
   * Each coin gets its object from the "gold" model in Res.models, so that model must be loaded
   * first.
   */
  public static GoldCoin create(float size, int value) {
    GoldCoin coin = new GoldCoin();
    coin.object = ((Object3D) Res.models.get("gold")).G();
    coin.setSize(size);
    coin.setValue(value);
    return coin;
  }

  public Object3D getObject() {
    return this.object;
  }

  public void setSize(float size) {
    this.object.d(size);
  }

  public void setValue(int value) {
    // Only stores the value. The collision system scales it by the car's coin rate when the coin
    // is taken.
    this.value = value;
  }

  public int getValue() {
    return this.value;
  }

  /** The position in the coin's region. */
  public void setPosition(float x, float y, float z) {
    this.object.f(new SimpleVector(x, y, z));
  }

  /** Takes the coin off the track. */
  public void reset() {
    this.object.a(false);
  }

  /**
   * Takes the coin out of the world and away from the collision system.
   */
  public void removeFrom(World world, GoldCollisionSystem collisionSystem) {
    world.a(this.object);
    this.object.b(collisionSystem);
  }
}

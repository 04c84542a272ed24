package com.telmevex.car.play.goldrace;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

/**
 * A line of coins along the track, spaced evenly in +z and parented to one root object.
 */
public class GoldLine {
  private Object3D root;
  private GoldCoin[] coins;
  private float size;
  private float spacing;
  private int value;

  /**
   * All count coins are created up front. spawn places only some of them.
   */
  public GoldLine(int count, float size, float spacing, int value) {
    this.root = Object3D.createDummyObj();
    this.size = size;
    this.spacing = spacing;
    this.value = value;
    this.coins = new GoldCoin[count];
    for (int i = 0; i < count; ++i) {
      this.coins[i] = GoldCoin.create(size, value);
      this.coins[i].getObject().e(this.root);
    }
  }

  public void setVisible(boolean visible) {
    for (int i = 0; i < this.coins.length; ++i) {
      this.coins[i].getObject().a(visible);
    }
  }

  public void addTo(World world) {
    for (int i = 0; i < this.coins.length; ++i) {
      world.b(this.coins[i].getObject());
    }
  }

  public void setCollisionListener(GoldCollisionSystem collisionSystem) {
    for (int i = 0; i < this.coins.length; ++i) {
      this.coins[i].getObject().a(collisionSystem);
    }
  }

  public void setCollisionMode(int mode) {
    for (int i = 0; i < this.coins.length; ++i) {
      this.coins[i].getObject().a(mode);
    }
  }

  public Object3D getRoot() {
    return this.root;
  }

  /**
   * Resets every coin, not just the ones that were spawned.
   */
  public void reset() {
    for (int i = 0; i < this.coins.length; ++i) {
      this.coins[i].reset();
    }
  }

  public void setPosition(float x, float y, float z) {
    // Moves only the root, so the coins keep their spacing relative to it.
    this.root.f(new SimpleVector(x, y, z));
  }

  public void setValue(int value) {
    // Only stores the value. Coins keep their old value until rebuild runs.
    this.value = value;
  }

  /** Gives every coin the line's size and value again. */
  public void rebuild() {
    for (int i = 0; i < this.coins.length; ++i) {
      this.coins[i].setSize(this.size);
      this.coins[i].setValue(this.value);
    }
  }

  public void setSpacing(float spacing) {
    // Takes effect at the next spawn. Coins already placed do not move.
    this.spacing = spacing;
  }

  /** Places the first count coins. */
  public void spawn(int count, boolean visible) {
    // A count above the array length is capped. Coins past count keep their old position and
    // visibility.
    for (int i = 0; i < count && i < this.coins.length; ++i) {
      // Positions are relative to the root. For example, spacing 50 places coins at z 0, 50 and
      // 100.
      this.coins[i].setPosition(0f, 0f, i * this.spacing);
      this.coins[i].getObject().a(visible);
    }
  }

  public GoldCoin[] getCoins() {
    return this.coins;
  }

  public void removeFrom(World world, GoldCollisionSystem collisionSystem) {
    // Removes all coins, including ones that were never spawned.
    for (int i = 0; i < this.coins.length; ++i) {
      this.coins[i].removeFrom(world, collisionSystem);
    }
  }
}

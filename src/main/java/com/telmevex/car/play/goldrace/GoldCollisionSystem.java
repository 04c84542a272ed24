package com.telmevex.car.play.goldrace;

import com.threed.jpct.CollisionEvent;
import com.threed.jpct.CollisionListener;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.telmevex.car.play.BuffComponent;
import com.telmevex.car.play.PrizeComponent;
import com.telmevex.woo3d.entity.Component.ComponentType;
import com.telmevex.woo3d.entity.Entity;
import com.telmevex.woo3d.entity.Model3DComponent;
import com.telmevex.woo3d.system.GameSystem;

/**
 * Keeps a region of coins ahead of the player's car and adds the value of each coin the car takes to
 * its prize, times the car's coin rate (a percentage). The attract item takes the coins near the car
 * for a while.
 */
public class GoldCollisionSystem extends GameSystem implements CollisionListener {
  private static final float REGION_WIDTH = 300f;
  private static final float REGION_LENGTH = 1500f;
  /** How far ahead of the car a region starts. */
  private static final float REGION_AHEAD = 200f;
  /** The chance in percent that a region gets the big bonus coin, and its value. */
  private static final int BONUS_CHANCE = 30;
  private static final int BONUS_VALUE = 50000;
  private static final long ATTRACT_TIME = 10000;
  private static final float ATTRACT_RANGE = 150f;

  private GoldRegion region;
  private Model3DComponent model;
  private PrizeComponent prize;
  private BuffComponent buff;
  private long attractTime;

  public GoldCollisionSystem(GoldRaceConfig race) {
    super(race.getContext());

    // The player's components come from the track's entity, so the track must already exist.
    Entity player = race.getTrack().entity;
    this.model = (Model3DComponent) player.getComponent(ComponentType.MODEL3D);
    this.prize = (PrizeComponent) player.getComponent(ComponentType.PRIZE);
    this.buff = (BuffComponent) player.getComponent(ComponentType.BUFF);

    this.region = new GoldRegion(this.getContext(), this, REGION_WIDTH, REGION_LENGTH);
    // Only the first gold race can get the bonus coin. In every other race the chance is 0.
    this.region.setGoldChance(GoldRaceConfig.generateBigGold ? BONUS_CHANCE : 0);
    this.region.setBonusValue(BONUS_VALUE);
    this.placeRegion();
  }

  /** Moves the region to start at the car and fills it with coins again. */
  private void placeRegion() {
    SimpleVector car = this.model.getPosition();
    SimpleVector offset = this.region.getOffset();
    // Reset comes before the move, so the old coins are cleared before new ones are placed.
    this.region.reset();
    // Moves by the car position minus the current offset. With car z 1000 and offset z -300, it
    // moves 1500 and the region starts at z 1200.
    this.region.translate(car.x - offset.x, car.y - offset.y, car.z + REGION_AHEAD - offset.z);
    this.region.generate();
  }

  private void take(GoldCoin coin) {
    // A null coin, or an object that matches no coin, is ignored. The coin is taken off the track
    // before its value is added.
    if (coin != null && coin.getObject().g()) {
      coin.reset();
      // The rate is a percentage. For example, a 50000 coin at rate 120 adds 60000, and any
      // fraction is truncated.
      this.prize.prizeValue += (long) (coin.getValue() * this.buff.getFactor() / 100);
    }
  }

  /**
   * Built fresh on every call, so it always reflects the region's current arrays.
   */
  private GoldCoin[][] coinGroups() {
    // The bonus is a one-element group. A null bonus is skipped by the loops.
    return new GoldCoin[][] { this.region.getCoins(), this.region.getGoldLine().getCoins(),
        { this.region.getBonus() } };
  }

  private GoldCoin findCoin(Object3D object) {
    for (GoldCoin[] coins : this.coinGroups()) {
      for (GoldCoin coin : coins) {
        // Matches by object identity, and the first match wins.
        if (coin != null && coin.getObject() == object) {
          return coin;
        }
      }
    }
    return null;
  }

  private void attract() {
    SimpleVector car = this.model.getPosition();
    for (GoldCoin[] coins : this.coinGroups()) {
      for (GoldCoin coin : coins) {
        if (coin != null && coin.getObject().J().g(car) < ATTRACT_RANGE) {
          this.take(coin);
        }
      }
    }
  }

  public void update(long deltaTime) {
    // With offset z 1200 and length 1500, a new region is placed once the car passes z 2700.
    if (this.model.getPosition().z > this.region.getOffset().z + REGION_LENGTH) {
      this.placeRegion();
    }
    // Attracts every frame while time is left. The last frame may take the time below zero, which
    // stops it.
    if (this.attractTime > 0) {
      this.attractTime -= deltaTime;
      this.attract();
    }
  }

  @Override
  public void collision(CollisionEvent event) {
    // Only the first target of the event is checked.
    this.take(this.findCoin(event.getTargets()[0]));
  }

  @Override
  public boolean requiresPolygonIDs() {
    // Only the hit object matters, so polygon ids are not requested.
    return false;
  }

  /** The attract item. */
  public void startAttract() {
    // A second attract item restarts the 10 s instead of adding to them.
    this.attractTime = ATTRACT_TIME;
  }

  @Override
  public void reset() {
    super.reset();

    // A restart clears the prize and the attract time, then lays a fresh region at the car.
    this.prize.prizeValue = 0;
    this.attractTime = 0;
    this.placeRegion();
  }

  @Override
  public void destroy() {
    super.destroy();

    // The region is released after the base class has destroyed.
    this.region.release();
  }
}

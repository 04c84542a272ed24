/*
 * Owns pooled gold pickups for one stretch of track: one gold line, 50 regular coins and 10 bonus
 * coins, all created in the constructor. generate lays out a new pattern: it configures the gold
 * line, scatters regular coins on a grid and sometimes activates a bonus coin. reset returns the
 * pools for reuse. translate moves the root object and accumulates the offset. release removes
 * every line and coin from the world and the collision system.
 */
package com.telmevex.car.play.goldrace;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.telmevex.woo3d.context.ContextAware;
import com.telmevex.woo3d.context.GameContext;
import com.telmevex.woo3d.util.Logger;

import java.util.Random;

public class GoldRegion implements ContextAware {

  /**
   * Static, so calling setGoldChance on any region changes the bonus odds for every region.
   */
  private static int goldChance;

  private Object3D rootObject;
  /**
   * At most one bonus is active at a time, and it stays set until reset.
   */
  private GoldCoin activeBonus = null;
  /**
   * Running sum of every translate call since construction.
   */
  private SimpleVector offset = new SimpleVector();

  private Random random;

  private GameContext context;

  private GoldLine[] goldLines;
  private GoldCoin[] coins;
  private GoldCoin[] bonusCoins;
  private GoldCollisionSystem collisionSystem;

  /**
   * Value given to the next bonus coin; set through setBonusValue.
   */
  private int value;
  
  private float width, length;

  public GoldRegion(GameContext context,
      GoldCollisionSystem collisionSystem, 
      float width, 
      float length) {    
    Logger.log("create gold region, width: " + width);
    Logger.log("create gold region, len: " + length);
    
    this.width = width;
    this.length = length;
    this.rootObject = Object3D.createDummyObj();
    this.random = new Random();
    this.context = context;
    this.collisionSystem = collisionSystem;

    // The pools use context and collisionSystem, so both are assigned before these calls.
    this.initGoldLines();
    this.initCoins();
    this.initBonusCoins();
  }

  private void configureGoldLine(int index,
      float x,
      float y,
      float z,
      int value,
      int numCoins,
      float dist) {
    this.goldLines[index].reset();
    this.goldLines[index].setPosition(x, y, z);
    this.goldLines[index].setValue(value);
    this.goldLines[index].rebuild();
    this.goldLines[index].setSpacing(dist);
    this.goldLines[index].spawn(numCoins, true);
    // Reads coin 0, so spawn must have produced at least one coin; generateGoldLine asks for 15.
    Logger.log("gold line gold pos: " + this.goldLines[index].getCoins()[0].getObject().J());
  }

  private void initBonusCoins() {
    this.bonusCoins = new GoldCoin[10];

    for (int i = 0; i < this.bonusCoins.length; ++i) {
      // Created with value 1000; maybeSpawnBonus overwrites this with the configured bonus value.
      this.bonusCoins[i] = GoldCoin.create(1f, 1000);
      this.bonusCoins[i].getObject().a(false);
      this.getContext().getWorld().b(this.bonusCoins[i].getObject());
      this.bonusCoins[i].getObject().a(Object3D.COLLISION_CHECK_OTHERS);
      this.bonusCoins[i].getObject().a(this.collisionSystem);
      this.bonusCoins[i].getObject().e(this.rootObject);
    }
  }

  private void initCoins() {
    // Fixed pool of 50. spawnCoins stops early once the pool is exhausted.
    this.coins = new GoldCoin[50];

    for (int i = 0; i < this.coins.length; ++i) {
      this.coins[i] = GoldCoin.create(1f, 100);
      this.coins[i].getObject().a(false);
      this.getContext().getWorld().b(this.coins[i].getObject());
      this.coins[i].getObject().a(Object3D.COLLISION_CHECK_OTHERS);
      this.coins[i].getObject().a(this.collisionSystem);
      this.coins[i].getObject().e(this.rootObject);
    }

  }

  private void initGoldLines() {
    // Only one line exists, so generateGoldLine always configures index 0 and getGoldLine returns
    // index 0.
    this.goldLines = new GoldLine[1];

    for (int i = 0; i < this.goldLines.length; ++i) {
      GoldLine l = new GoldLine(15, 1f, 80f, 100);
      l.setVisible(false);
      l.addTo(this.getContext().getWorld());
      l.setCollisionListener(this.collisionSystem);
      l.setCollisionMode(Object3D.COLLISION_CHECK_OTHERS);
      goldLines[i] = l;
      goldLines[i].getRoot().e(this.rootObject);
    }
  }

  private void maybeSpawnBonus() {
    // Keeps the single-bonus rule: no new bonus appears until reset clears activeBonus.
    if (this.activeBonus != null) {
      return;
    }

    // g runs from 1 to 100 and must be below goldChance, so the odds are goldChance minus 1
    // percent. For example, goldChance 30 accepts g 1 to 29 (29 percent), and goldChance 0 or 1
    // never spawns a bonus.
    int g = this.random.nextInt(100) + 1;

    if (g < goldChance) {
      this.activeBonus = this.findFreeBonus();
      this.activeBonus.getObject().a(true);
      this.activeBonus.setSize(40f);
      this.activeBonus.setValue(this.value);
      this.activeBonus.getObject().a(0f, 0f, 0f);
    }
  }

  private void generateGoldLine() {
    Logger.log("gen gold line 1");

    Logger.log("gen gold line 2");
    // Chooses which side of the road the line sits on.
    boolean left = this.random.nextBoolean();
    int side = 1;
    if (left) {
      side = -1;
    }

    // nextInt(1) always returns 0, so x is plus or minus 50. z is length/4 times 0, 1 or 2; length
    // 800 gives 0, 200 or 400. The line gets value 1000, 15 coins and spacing 7.
    configureGoldLine(0, 50f * side * (this.random.nextInt(1) + 1),
        0f, (this.length / 4f) * this.random.nextInt(3), 1000, 15, 7f);
  }

  private void spawnCoins() {
    // Rows fall every 150 units along z. Columns fall every 50 units, from 50 inside the left edge
    // to short of 30 inside the right edge; width 300 gives x = -100, -50, 0, 50, 100.
    for (int z = 0; z < this.length; z += 150) {
      for (int x = (int) (-this.width / 2f + 50); x < this.width / 2f - 30; x += 50) {
        int g = this.random.nextInt(100) + 1;

        // g from 1 to 49 passes, so each grid point gets a coin with 49 percent odds.
        if (g < 50) {
          GoldCoin coin = this.findFreeCoin();

          // Returning here ends the whole layout, not just this row, so later rows stay empty once
          // the pool runs dry.
          if (coin == null) {
            // we are out of coins
            return;
          }

          coin.getObject().a(true);
          coin.setPosition(x, 0, z);

          // Integer division: g from 1 to 27 gives 0 to 3, which is raised to 4, and g 49 gives 7.
          // The value is scale times 100, so a coin is worth 400 to 700.
          float scale = g / 7;
          if (scale < 4f) {
            scale = 4f;
          }

          coin.setSize(scale);
          coin.setValue((int) (scale * 100));
        }
      }
    }
  }

  public void release() {
    // After release, rootObject is null, so translate must not be called again.
    for (int i = 0; i < this.goldLines.length; ++i) {
      this.goldLines[i].removeFrom(this.getContext().getWorld(), this.collisionSystem);
    }

    for (int i = 0; i < this.coins.length; ++i) {
      this.coins[i].removeFrom(this.getContext().getWorld(), this.collisionSystem);
    }

    for (int i = 0; i < this.bonusCoins.length; ++i) {
      this.bonusCoins[i].removeFrom(this.getContext().getWorld(), this.collisionSystem);
    }

    this.rootObject = null;
  }

  private GoldCoin findFreeBonus() {
    for (int i = 0; i < this.bonusCoins.length; ++i) {
      // A bonus coin counts as free when getObject().g() returns false; null is returned when none
      // is free.
      if (!this.bonusCoins[i].getObject().g()) {
        return this.bonusCoins[i];
      }
    }

    return null;
  }

  private GoldCoin findFreeCoin() {
    for (int i = 0; i < this.coins.length; ++i) {
      if (!this.coins[i].getObject().g()) {
        return this.coins[i];
      }
    }

    return null;
  }

  public void translate(float x, float y, float z) {
    this.rootObject.translate(x, y, z);
    // For example, two translate(0, 0, 100) calls raise offset.z by 200.
    this.offset.set(this.offset.x + x, this.offset.y + y, this.offset.z + z);
  }

  public void setGoldChance(int chance) {
    GoldRegion.goldChance = chance;
  }

  @Override
  public void setContext(GameContext context) {
    this.context = context;
  }

  /**
   * Call setBonusValue and setGoldChance first, so a bonus spawned here uses the current values.
   */
  public void generate() {
    this.generateGoldLine();
    this.spawnCoins();
    this.maybeSpawnBonus();
  }

  public void setBonusValue(int value) {
    this.value = value;
  }


  /**
   * Null while no bonus is active.
   */
  public GoldCoin getBonus() {
    return this.activeBonus;
  }

  public GameContext getContext() {
    return this.context;
  }

  public GoldLine getGoldLine() {
    return this.goldLines[0];
  }

  public GoldCoin[] getCoins() {
    // Returns the live pool array itself, not a copy.
    return this.coins;
  }

  public SimpleVector getOffset() {
    return this.offset;
  }

  public void reset() {
    for (int i = 0; i < this.coins.length; ++i) {
      this.coins[i].reset();
    }

    for (int i = 0; i < this.bonusCoins.length; ++i) {
      this.bonusCoins[i].reset();
    }

    // Gold lines are not touched here; configureGoldLine resets the line on the next generate.
    this.activeBonus = null;
  }
}

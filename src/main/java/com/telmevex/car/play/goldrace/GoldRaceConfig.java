package com.telmevex.car.play.goldrace;

import com.telmevex.car.car.Buff.BuffType;
import com.telmevex.car.play.BuffComponent;
import com.telmevex.car.play.Race;
import com.telmevex.woo3d.context.GameContext;
import com.telmevex.woo3d.entity.Component.ComponentType;

/**
 * The gold race: collect coins on an endless track against a 40 s timer. When time is up the race
 * offers extra time and then a doubled prize before it finishes.
 */
public class GoldRaceConfig extends Race {
  /** Set when the race is entered with a gold ticket. */
  public static boolean ticketRace;
  /** Set for the first gold race, which gets the big bonus coin. */
  public static boolean generateBigGold;
  /** How many times the prize of this race was doubled, by the item or at its end. */
  public static int doubleCount;

  /** The time the add-time item gives, in ms. */
  private static final long ADD_TIME = 10000;

  private RaceTimer timer;
  private GoldRaceController controller;
  private PrizeDisplayUpdater prizeUpdater;
  private GoldLineAnimator lineAnimator;
  private GoldCollisionSystem goldSystem;
  private BuffComponent playerBuff;

  public GoldRaceConfig(GoldRaceData raceData) {
    super(raceData);
    // doubleCount is static, so each new race clears the count left by the previous one.
    doubleCount = 0;
  }

  @Override
  public RaceType getRaceType() {
    return RaceType.GOLD;
  }

  @Override
  public boolean isFinished() {
    // Only the FINISH state counts as finished.
    return this.getState() == State.FINISH;
  }

  public GoldTrack getTrack() {
    return ((GoldRaceData) this.getRaceData()).track;
  }

  @Override
  protected void initSystems() {
    // The base systems are created first, so the player car exists before its buff component is
    // read.
    super.initSystems();

    this.playerBuff = (BuffComponent) this.getPlayerCar().getComponent(ComponentType.BUFF);
    this.timer = new RaceTimer(this.getContext());
    this.controller = new GoldRaceController(this, this.timer, new RaceScreen());
    this.prizeUpdater = new PrizeDisplayUpdater(this, this.timer);
    this.lineAnimator = new GoldLineAnimator(this);
    // Built last, because it reads the track and the player's components.
    this.goldSystem = new GoldCollisionSystem(this);

    // Systems are added in this order, and the manager resets and destroys them in the same order.
    this.systemManager.addSystem(this.timer);
    this.systemManager.addSystem(this.goldSystem);
    this.systemManager.addSystem(this.lineAnimator);
    this.systemManager.addSystem(this.prizeUpdater);
    this.systemManager.addSystem(this.controller);
  }

  @Override
  public void updateSystems(GameContext context, long deltaTime) {
    // Nothing moves before the start or after the finish.
    if (this.getState() == State.START) {
      // The update order is fixed: buff, timer, coins, line animation, prize display, and the
      // controller last, after this frame's timer and prize.
      super.updateSystems(context, deltaTime);
      this.playerBuff.updateBuff(deltaTime);
      this.timer.update(deltaTime);
      this.goldSystem.update(deltaTime);
      this.lineAnimator.update(deltaTime);
      this.prizeUpdater.update(deltaTime);
      this.controller.update(deltaTime);
    }
  }

  @Override
  public boolean handleMessage(int msgWhat, Object[] msgObj) {
    // The base class handles messages first. Only messages it does not handle reach the gold
    // items.
    if (super.handleMessage(msgWhat, msgObj)) {
      return true;
    }

    switch (msgWhat) {
    case 3700: // AddTime
      // Reducing the timer by 10000 ms is how the item gives the player 10 s more.
      this.timer.reduceTime(ADD_TIME);
      return true;
    case 3701: // AutoEatGold
      this.goldSystem.startAttract();
      return true;
    case 3702: // DoublePrize
      // Only the count changes here.
      ++doubleCount;
      return true;
    case 3703: // AddSpeed
      this.playerBuff.activateBuff(BuffType.SPEED);
      return true;
    default:
      // Unknown codes return false so the caller can handle them.
      return false;
    }
  }

  @Override
  public void start() {
    super.start();
    // The timer starts only after the base race has started.
    this.timer.start();
  }

  @Override
  public void stop() {
    super.stop();
    // Resets the buff so that no boost is left on the player car.
    this.playerBuff.reset();
    // Cleared again, because the static count outlives the race.
    doubleCount = 0;
  }
}

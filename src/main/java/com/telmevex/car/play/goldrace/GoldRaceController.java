/*
 * Runs the gold race's end-of-time flow. Each frame it watches the race timer; at zero it pauses
 * the game loop and queues a time-up dialog once. The dialogs' listeners and this package's
 * payment callbacks route back here. Buying time shows the result screen and resumes; declining,
 * or any other payment result, leads to the double-prize offer. Every branch of that offer ends in
 * finishAsync, which queues finishRace to report events and mark the race finished.
 */
package com.telmevex.car.play.goldrace;

import android.app.AlertDialog;

import com.telmevex.car.dispatch.GameDispatch;
import com.telmevex.car.dispatch.ItemMessages;
import com.telmevex.car.main.RaceActivity;
import com.telmevex.car.play.PrizeComponent;
import com.telmevex.car.play.Race;
import com.telmevex.car.play.Race.State;
import com.telmevex.car.report.Report;
import com.telmevex.car.thridparty.Fee;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.woo3d.debug.Assert;
import com.telmevex.woo3d.entity.Component.ComponentType;
import com.telmevex.woo3d.system.GameSystem;
import com.telmevex.woo3d.util.MainThread;

public class GoldRaceController extends GameSystem {

 /**
  * This is an extra guide event. The next finishRace reports it once and then clears it.
  */
 private String message = null; 
  private String raceName;
  private Race race;
  private RaceScreen raceScreen;
  private RaceTimer timer;
  /**
   * Stops the time-up dialog from being queued every frame. It is cleared by reset and by a
   * successful time purchase.
   */
  boolean timeUpShown = false;

  public GoldRaceController(Race race, RaceTimer timer, RaceScreen raceScreen) {
    super(race.getContext());

    this.raceScreen = raceScreen;
    this.timer = timer;
    this.race = race;
    // Captured once at construction and reported as an event on every finishRace.
    this.raceName = Race.formatCurrentTime();
    
    if (GameData.showGoldGuide) {
      this.message = "第一次" + raceName;
    }
  }

  final void purchaseTime() {
    Fee.getInstance().payNoConfirm("AddTime", new AddTimeFeeCallback(this));
  }

  final void purchaseDoublePrize() {
    Fee.getInstance().payNoConfirm("DoublePrize", new DoublePrizeFeeCallback(this));
  }
  
  final void showResult() {
    this.raceScreen.show(3700, null);
    ItemMessages.sendResume();
  }
  
  final void finishRace() {
    if (this.message != null) {
      Report.taskReport.onEvent(this.message);
    }
    Report.taskReport.onEvent(this.raceName);
    this.message = null;
    this.race.setState(State.FINISH);
    GameDispatch.postShowResult();    
  }
  
  final void finishAsync() {
    // Callers reach this from dialog clicks and payment callbacks. Queueing makes finishRace run
    // on the surface view's event queue instead of on the caller's thread.
    this.getContext().getSurfaceView().queueEvent(new FinishRaceTask(this));
  }

  final void showDoublePrizeDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(RaceActivity.currentActivity);
    // Assumes the player car carries a PRIZE component. For example, prizeValue 500 with
    // doubleCount 1 quotes 500 * 3 = 1500 in the message below.
    PrizeComponent prizeComp = (PrizeComponent) this.race.getPlayerCar().getComponent(ComponentType.PRIZE);

    // The quoted value is the prize after one more doubling (GoldResultView credits
    // prizeValue * (doubleCount + 1)).
    builder.setMessage("当前所得金币" + prizeComp.prizeValue + "，购买翻倍道具，即可翻倍，价值"
        + (prizeComp.prizeValue * (GoldRaceConfig.doubleCount + 2)) + "，机不可失，是否立刻翻倍?");

    builder.setPositiveButton("确认", new PositiveDoublePrizeListener(this) );
    builder.setNegativeButton("取消", new NegativeDoublePrizeListener(this) );
    
    // The builder is filled in here, but the dialog itself is created and shown on the main-thread
    // handler.
    MainThread.handler.post(new DoublePrizeDialogShowTask(this, builder));
  }

  final void showTimeUpDialog() {
    // Fails fast when no RaceActivity is current, because the builder needs it as its context.
    Assert.notNull(RaceActivity.currentActivity);
    
    AlertDialog.Builder builder = new AlertDialog.Builder(
        RaceActivity.currentActivity);
    
    builder.setMessage(
        "比赛时间到，购买加时道具便可继续比赛，更可获得价值数百万的巨额金币！是否继续？");
    builder.setPositiveButton("确认", new PositiveTimeUpListener(this) );
    builder.setNegativeButton("取消", new NegativeTimeUpListener(this));

    MainThread.handler.post(new TimeUpDialogShowTask(this, builder));
  }
  
  public void update(long deltaTime) {
    if (this.isEnabled()) {
      // getRemaining clamps at zero, so this branch runs on every frame after time runs out. The
      // pause is repeated each frame, but the dialog is queued only once.
      if (this.timer.getRemaining() <= 0) {
        this.getContext().getGameLoop().pause();

        if (!this.timeUpShown) {
          this.getContext().getSurfaceView().queueEvent(new ShowTimeUpDialogTask(this));
        }

        this.timeUpShown = true;
      }
    }
  }

  @Override
  public void destroy() {
    // After the references below are dropped, update must not run again, because it reads timer.
    super.destroy();
    
    this.race = null;
    this.timer = null;
    this.raceScreen = null;
  }

  @Override
  public void reset() {
    super.reset();
    
    this.timeUpShown = false;
    // Re-enabling makes update's time check apply again after a reset.
    this.enable();
  }
}

package com.telmevex.car.play.goldrace;

import static com.telmevex.car.Play.background;
import static com.telmevex.car.Play.digits;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import com.telmevex.car.NewProcess;
import com.telmevex.car.R;
import com.telmevex.car.main.MainActivity;
import com.telmevex.car.main.RaceActivity;
import com.telmevex.car.play.Race;
import com.telmevex.car.play.RaceManager;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.init2d.PlayerDataManager;
import com.telmevex.car.view2d.ranking.RankingHelper;
import com.telmevex.car.view2d.selectmap.SelectMap;
import com.telmevex.woo3d.entity.Component.ComponentType;
import com.telmevex.woo3d.entity.Model3DComponent;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import mm.sms.purchasesdk.c_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The gold race as a user plays it, from stage select on gold stage 50. The race's clocks (the
 * panel's time, billing's two-second guard) read the clock Robolectric advances with the looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = { "com.telmevex.car.play.goldrace", "com.telmevex.car.thridparty" })
public class GoldRaceTest {
	// Ranking stamps and Date.getTime() are both in milliseconds, so hours are counted in
	// milliseconds too.
	private static final long HOUR = 3600 * 1000;
	// Set only while a stage select is still open at the end of a test, so that tearDown can
	// destroy it.
	private ActivityController<SelectMap> stageSelect;

	@Before
	public void setUp() throws Exception {
		// Every test starts as a new process would, before any activity reads GameData.
		NewProcess.start();
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GameData.records.get(0).put("ranking", 2); // stage 1 finished second: stage 50 opens
		// One of each item in stock: the first use of an item comes from the stock, the second
		// goes to billing.
		GameData.doublePrizeCount = GameData.autoEatGoldCount = GameData.addSpeedCount = GameData.addTimeCount = 1;
		// Saved, so the loads later in the tests start from this stock and from the stage-1
		// ranking.
		PlayerDataManager.savePlayerData(main);
	}

	@After
	public void tearDown() {
		if (stageSelect != null) {
			stageSelect.pause().stop().destroy(); // ends its countdown thread
		}
	}

	@Test
	public void aGoldRaceFromStageSelectAddsItsGoldAndStampsTheStage() {
		// Taken before the race, so the stage's stamp can be bounded on both sides.
		long before = new Date().getTime();
		int money = GameData.money;
		RaceActivity race = startGoldRace();
		assertEquals("0039", time(race));
		idle(10000);
		assertEquals("0029", time(race));
		long tenSeconds = number(race, R.id.gold_moeny);
		assertTrue(tenSeconds > 0);
		// Runs on to time-up. No single tenth of a second may add 50000 or more.
		assertTrue("no big coin unless generateBigGold", largestGainToTimeUp(race) < 50000);
		long prize = number(race, R.id.gold_moeny);
		assertTrue(prize > tenSeconds);
		assertEquals("0000", time(race));

		// Each answer waits out billing's guard. An unpaid extra time leads straight on to the
		// double-prize offer.
		answer(true); // add time: unpaid
		assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
		assertEquals("当前所得金币" + prize + "，购买翻倍道具，即可翻倍，价值" + 2 * prize + "，机不可失，是否立刻翻倍?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		answer(true); // double prize: unpaid
		// The unpaid double leaves the prize single, and the race finishes.
		assertEquals(Race.State.FINISH, RaceManager.getCurrentRace().getState());
		assertEquals(prize, number(race, R.id.gold_result_num));
		assertEquals(money + prize, GameData.money);
		System.out.println("gold race: prize " + prize + ", money " + money + " -> " + GameData.money);

		// Reading the saved data back shows that the money and the stamp were written.
		PlayerDataManager.loadPlayerData(race);
		assertEquals(money + prize, GameData.money);
		long stamp = RankingHelper.getRecordTime(50);
		assertTrue(stamp >= before && stamp <= new Date().getTime());

		race.findViewById(R.id.gold_result_map).performClick();
		idle(100);
		SelectMap map = openStageSelect(shadowOf(race).getNextStartedActivity());
		assertEquals(prize, number(map, R.id.gold_num));
		// Six hours less the few seconds of the race leave 5:59, so these two digits read 5 and 5.
		assertEquals("55", digits(map, R.id.map_gold_two, R.id.map_gold_three)); // 5:5x:xx left
	}

	@Test
	public void itemsComeFromTheStockThenFromBilling() {
		RaceActivity race = startGoldRace();
		// These 2 s, plus the second that distanceIn idles, plus the idle below, make 4 s of race
		// before the panel is checked: 39 - 4 + 10 = 45.
		idle(2000);
		int[] buttons = { R.id.gold_double, R.id.gold_attrace, R.id.gold_nitrogen, R.id.gold_timeadd };
		int[] counts = { R.id.gold_double_num, R.id.gold_attrace_num, R.id.gold_nitrogen_num, R.id.gold_time_num };
		float speed = distanceIn(1000);
		for (int i = 0; i < 4; i++) {
			assertEquals(1, number(race, counts[i]));
			race.findViewById(buttons[i]).performClick();
			assertEquals(0, number(race, counts[i]));
		}
		idle(1000);
		assertEquals("0045", time(race)); // 10 s added after 4 s
		// Nitrogen must cover at least 30% more ground per second than before.
		assertTrue(distanceIn(1000) > speed * 1.3f); // nitrogen
		assertEquals(1, GoldRaceConfig.doubleCount);

		// Billing pauses the race. Unpaid, the stock stays at 0 and the race stays paused until it
		// is resumed.
		race.findViewById(R.id.gold_timeadd).performClick(); // none left: billing, unpaid
		idle(100);
		assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
		assertEquals(0, number(race, R.id.gold_time_num));
		assertEquals(Race.State.PAUSE, RaceManager.getCurrentRace().getState());
		ShadowAlertDialog.getLatestDialog().findViewById(R.id.exit_resume).performClick();
		idle(2500);
		// From 45, the 2.5 s after resuming leave 43. The unpaid time item added nothing.
		assertEquals("0043", time(race)); // nothing added, the race goes on
		race.findViewById(R.id.gold_double).performClick();
		idle(100);
		assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
		// The unpaid double leaves the count from the stocked double unchanged.
		assertEquals(1, GoldRaceConfig.doubleCount);

		PlayerDataManager.loadPlayerData(race);
		// All four stocked items were used, and the saved data holds none of them.
		assertEquals(0, GameData.doublePrizeCount + GameData.autoEatGoldCount + GameData.addSpeedCount + GameData.addTimeCount);
	}

	@Test
	public void theControlModeButtonSwitchesTiltAndTouch() {
		RaceActivity race = startGoldRace();
		idle(1000);
		// Touches go to the first child of the 3D view.
		View game = ((ViewGroup) race.findViewById(R.id.view_3d)).getChildAt(0);
		View mode = race.findViewById(R.id.gold_gravity);
		float x = carX();
		// The touch is 10 px from the left edge, so in touch mode it steers hard left.
		touchLeft(game);
		assertEquals(x, carX(), 0.01f); // tilt: touches don't steer

		mode.performClick();
		assertEquals(1, GameData.controlMode);
		assertEquals(R.drawable.game_touch, background(race, R.id.gold_gravity));
		touchLeft(game);
		// In touch mode the same touch moves the car by at least 1.
		assertNotEquals(x, carX(), 1f);

		mode.performClick();
		assertEquals(0, GameData.controlMode);
		assertEquals(R.drawable.game_gravity, background(race, R.id.gold_gravity));
		// The mode is saved, so switching back survives a reload.
		PlayerDataManager.loadPlayerData(race);
		assertEquals(0, GameData.controlMode);
	}

	@Test
	public void paidExtraTimeRunsTheTimerOnThenItIsUpAgain() {
		RaceActivity race = startGoldRace();
		// Pausing before any time passes must keep the panel at its starting 39 s.
		race.findViewById(R.id.game_pause).performClick();
		idle(5000);
		assertEquals("0039", time(race)); // paused, the timer stands
		ShadowAlertDialog.getLatestDialog().findViewById(R.id.exit_resume).performClick();
		runToTimeUp();
		assertEquals("0000", time(race));

		// From here on an order comes back paid.
		c_2.payResult = 1001;
		answer(true);
		assertEquals(Race.State.START, RaceManager.getCurrentRace().getState());
		// 10 s added, less the 2.5 s that answer waits, leaves 7.5 s, shown as 0007.
		assertEquals("0007", time(race)); // 10 s added 2.5 s ago
		runToTimeUp();
		// The first no declines extra time, the second declines the double prize. Only then does
		// the race finish.
		answer(false);
		answer(false);
		assertEquals(Race.State.FINISH, RaceManager.getCurrentRace().getState());
	}

	@Test
	public void theDoublePrizeAndTheBigCoinMultiplyWhatIsWon() {
		GoldRaceConfig.generateBigGold = true; // as RaceActivity sets it for a first gold race
		// Five in stock, so all five time items below come from the stock and none goes to
		// billing.
		GameData.addTimeCount = 5;
		RaceActivity race = startGoldRace();
		race.findViewById(R.id.gold_double).performClick();
		for (int i = 0; i < 5; i++) {
			race.findViewById(R.id.gold_timeadd).performClick(); // 90 s: some 35 stretches of coins
		}
		int money = GameData.money;
		// A rise of 50000 or more within a tenth of a second can only be the big coin.
		assertTrue(largestGainToTimeUp(race) >= 50000);
		long prize = number(race, R.id.gold_moeny);
		answer(false); // no extra time
		// With a double already used, the offer values the prize at three times.
		assertEquals("当前所得金币" + prize + "，购买翻倍道具，即可翻倍，价值" + 3 * prize + "，机不可失，是否立刻翻倍?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		c_2.payResult = 1001;
		answer(true);
		// The paid double on top of the stocked double gives three times the prize.
		assertEquals(3 * prize, number(race, R.id.gold_result_num));
		assertEquals(money + 3 * prize, GameData.money);
	}

	@Test
	public void aStampedStageCountsDownSixHoursAndTakesATicketMeanwhile() {
		// Stamped an hour ago: 5 h less a few seconds remain, so the digits read 4 and 5.
		RankingHelper.setRankTime(50, new Date().getTime() - HOUR);
		SelectMap map = stageSelectOnGoldStage();
		assertEquals("45", digits(map, R.id.map_gold_two, R.id.map_gold_three)); // 4:5x:xx left
		// While the stamp runs, the stage takes a ticket through billing.
		map.next(null); // the ticket: unpaid
		idle(2500);
		assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
		// An unpaid ticket starts no race.
		assertNull(shadowOf(map).getNextStartedActivity());
		c_2.payResult = 1001;
		map.next(null);
		assertTrue(GoldRaceConfig.ticketRace);
		long stamp = RankingHelper.getRecordTime(50);
		Robolectric.buildActivity(RaceActivity.class, shadowOf(map).getNextStartedActivity()).setup();
		assertEquals(stamp, RankingHelper.getRecordTime(50)); // a ticket race keeps the stamp
		// Destroyed here because a second stage select is opened below, and tearDown destroys only
		// the last one.
		stageSelect.destroy();

		// A stamp six hours old has run out. Opening stage select clears it to 0.
		RankingHelper.setRankTime(50, new Date().getTime() - 6 * HOUR);
		map = stageSelectOnGoldStage();
		assertEquals(0, RankingHelper.getRecordTime(50));
		map.next(null); // free again
		assertFalse(GoldRaceConfig.ticketRace);
		assertEquals(RaceActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
	}

	// Runs the main looper and moves Robolectric's clock on by ms, which the race's timers read.
	private static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	private SelectMap openStageSelect(Intent intent) {
		stageSelect = Robolectric.buildActivity(SelectMap.class, intent).setup();
		idle(100);
		return stageSelect.get();
	}

	/** Stage select, scrolled to gold stage 50. */
	private SelectMap stageSelectOnGoldStage() {
		SelectMap map = openStageSelect(null);
		((Gallery) map.findViewById(R.id.coverflow)).setSelection(1);
		idle(100);
		assertEquals(50, GameData.mapId);
		return map;
	}

	/** From stage select into the race: the first time the gold guide, then the start view. */
	private RaceActivity startGoldRace() {
		SelectMap map = stageSelectOnGoldStage();
		map.next(null);
		RaceActivity race = Robolectric.buildActivity(RaceActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
		stageSelect = null;
		idle(100);
		View guide = race.findViewById(R.id.gold_guide);
		assertTrue(guide.isShown());
		guide.performClick();
		View start = ((ViewGroup) race.findViewById(R.id.game_start)).getChildAt(0);
		assertTrue(start.isShown());
		start.performClick();
		idle(100);
		assertEquals(Race.State.START, RaceManager.getCurrentRace().getState());
		return race;
	}

	/** Runs the race until a new time-up offer shows, within a minute. */
	private static void runToTimeUp() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// At most 60 one-second steps, stopping once a dialog other than the last one appears.
		for (int s = 0; s < 60 && ShadowAlertDialog.getLatestAlertDialog() == dialog; s++) {
			idle(1000);
		}
		// Fails if no new offer shows within a minute.
		assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("比赛时间到，购买加时道具便可继续比赛，更可获得价值数百万的巨额金币！是否继续？", shadowOf(dialog).getMessage());
	}

	/** Runs the race to its time-up offer; the largest rise of the prize within a tenth of a second. */
	private static long largestGainToTimeUp(Activity race) {
		long prize = number(race, R.id.gold_moeny);
		long largest = 0;
		// At most 1200 tenths, that is 120 s. This stops at any dialog, so it needs a test in
		// which no alert dialog has shown yet.
		for (int i = 0; i < 1200 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			idle(100);
			largest = Math.max(largest, number(race, R.id.gold_moeny) - prize);
			prize = number(race, R.id.gold_moeny);
		}
		// Time-up pauses the race while its offer is shown.
		assertEquals(Race.State.PAUSE, RaceManager.getCurrentRace().getState());
		return largest;
	}

	/** Answers the offer on screen, then waits past billing's two-second guard. */
	private static void answer(boolean yes) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(
				yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		// 2.5 s clears the two-second guard, so the next order is not refused as too frequent.
		idle(2500);
	}

	private static Model3DComponent model() {
		return (Model3DComponent) RaceManager.getCurrentRace().getPlayerCar().getComponent(ComponentType.MODEL3D);
	}

	/** Where across the track the car is, half a second on. */
	private static float carX() {
		// Half a second lets the steering take effect before the position is read.
		idle(500);
		return model().getPosition().x;
	}

	private static float distanceIn(long ms) {
		float z = model().getPosition().z;
		idle(ms);
		return model().getPosition().z - z;
	}

	private static void touchLeft(View game) {
		// The event times come from the uptime clock that Robolectric advances.
		long now = SystemClock.uptimeMillis();
		// The car is steered only while a finger is down and moving, hence DOWN followed by MOVE.
		game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 100, 0));
		game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 100, 0));
	}

	/** The panel's remaining time, mmss. */
	private static String time(Activity race) {
		return digits(race, R.id.gold_time_one, R.id.gold_time_two, R.id.gold_time_three, R.id.gold_time_four);
	}

	/** The number a row of digit images shows. */
	private static long number(Activity activity, int id) {
		String text = digits(activity, id);
		// A row that shows no digits reads as 0.
		return text.isEmpty() ? 0 : Long.parseLong(text);
	}
}

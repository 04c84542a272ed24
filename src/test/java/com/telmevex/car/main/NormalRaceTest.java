package com.telmevex.car.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.TextView;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.telmevex.car.NewProcess;
import com.telmevex.car.Play;
import com.telmevex.car.R;
import com.telmevex.car.app.AppInitializer;
import com.telmevex.car.play.EffectComponent;
import com.telmevex.car.play.Race;
import com.telmevex.car.play.RaceManager;
import com.telmevex.car.play.normalrace.LapScore;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.init2d.PlayerDataManager;
import com.telmevex.car.view2d.ranking.RankingHelper;
import com.telmevex.car.view2d.selectcar.SelectCar;
import com.telmevex.car.view2d.selectmap.SelectMap;
import com.telmevex.car.view2d.streng.CarStreng;
import com.telmevex.woo3d.entity.Component.ComponentType;
import com.telmevex.woo3d.entity.Entity;
import com.telmevex.woo3d.entity.Model3DComponent;
import com.telmevex.woo3d.entity.MoveComponent;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NormalRaceTest {
	/** Stage 1's road through its bends (race/wayPoints_circuit.xml), the far straight taken 50 units out. */
	private static final float[][] ROAD = { { -2200, 300 }, { -1100, 800 }, { 50, 300 }, { 50, -1700 },
			{ -1100, -2200 }, { -2200, -1700 } };
	/** Stage 1's prize money for places 1 to 3 (record/map.xml). */
	private static final int[] PRIZE = { 100000, 60000, 30000 };

	private ActivityController<RaceActivity> controller;
	private RaceActivity activity;
	private Sensor accelerometer;
	/**
	 * Index into ROAD of the next target, kept between drive calls so driving goes on from where
	 * it stopped.
	 */
	private int bend;
	/**
	 * -1 is never sent by drive (it sends -5, 0 or 5), so the first step always tilts.
	 */
	private float leaning = -1;

	@Before
	public void setUp() throws Exception {
		NewProcess.start();
		// Robolectric runs view animations without letting time pass unless its choreographer is
		// paused; the result view's place badge pulses for good.
		ShadowChoreographer.setPaused(true);
	}

	@Test
	public void aNewPlayerRacesStageOneToTheFinish() throws Exception {
		// Control mode 0 is tilt, with no items held.
		enterRace(0, 0);
		int moneyBefore = GameData.money;
		// The guide is the item panel's last child; while it shows, the speed-up button stays
		// disabled.
		View guide = lastChild(R.id.normal_item_name);
		assertTrue(guide.isShown());
		assertFalse(activity.findViewById(R.id.normal_speedup).isEnabled());
		guide.performClick();
		View start = ((ViewGroup) activity.findViewById(R.id.game_start)).getChildAt(0);
		assertTrue(start.isShown());
		start.performClick();
		assertEquals(Race.State.START, race().getState());
		assertTrue(activity.findViewById(R.id.normal_speedup).isEnabled());

		drive(20000);
		assertEquals(place(race().getPlayerCar()), digits(activity.findViewById(R.id.normal_level)));
		// Read as whole seconds; after 20 s of driving it shows 19 or 20, depending on which side
		// of the second the clock falls.
		long shown = digits(activity.findViewById(R.id.normal_time_three), activity.findViewById(R.id.normal_time_four));
		assertTrue(shown == 19 || shown == 20);
		// At most 100 s more, in 100 ms steps.
		for (int i = 0; i < 1000 && race().getState() != Race.State.FINISH; i++)
			drive(100);
		assertEquals(Race.State.FINISH, race().getState());
		// By the finish every NPC has completed at least two laps.
		for (int i = 0; i < race().getNpcCount(); i++)
			assertTrue(((LapScore) race().getCar(i).getComponent(ComponentType.SCORE)).getLapIndex() >= 2);
		waitFor(() -> activity.findViewById(R.id.finish_buttons).isShown());

		int place = (int) digits(activity.findViewById(R.id.finish_ranking));
		long time = GameData.raceTime;
		System.out.println("stage 1, car 0: place " + place + ", time " + time + " ms, money " + moneyBefore + " -> "
				+ GameData.money);
		assertTrue(activity.findViewById(R.id.finish_result).isShown());
		// Six digits read as mm ss cc: 83456 ms gives 1*10000 + 23*100 + 45 = 12345, shown as
		// 012345.
		assertEquals(time / 1000 / 60 * 10000 + time / 1000 % 60 * 100 + time % 1000 / 10, digits(
				activity.findViewById(R.id.finish_time_1), activity.findViewById(R.id.finish_time_2),
				activity.findViewById(R.id.finish_time_3), activity.findViewById(R.id.finish_time_4),
				activity.findViewById(R.id.finish_time_5), activity.findViewById(R.id.finish_time_6)));
		assertTrue(time > 30000 && time < 90000);

		// Overwritten so the asserts below see only values loaded from the save.
		GameData.money = -1;
		GameData.records.clear();
		PlayerDataManager.loadPlayerData(activity);
		// Places 1 to 3 add PRIZE[place - 1], e.g. second place adds 60000; later places add
		// nothing.
		assertEquals(moneyBefore + (place <= 3 ? PRIZE[place - 1] : 0), GameData.money);
		assertEquals(time, RankingHelper.getRecordTime(1));
		assertEquals(place <= 3 ? place : 0, RankingHelper.getRankingOf(1));
		// Gold stage 50 opens only for a top-three place.
		assertEquals(place <= 3, RankingHelper.isUnlocked(50));
		assertFalse(GameData.showNormalGuide);
	}

	@Test
	public void touchSteersInTouchModeAndTiltDoesNot() {
		// Control mode 1 is touch.
		enterRace(1, 0);
		start();
		idle(1000);
		Model3DComponent car = model(race().getPlayerCar());
		// The heading must not change under tilt in touch mode.
		assertEquals(0, car.rotation.y, 0.001f);
		tilt(-5);
		idle(500);
		assertEquals(0, car.rotation.y, 0.001f);
		View game = ((ViewGroup) activity.findViewById(R.id.view_3d)).getChildAt(0);
		// x = 1 is the left edge; holding it there turns the car and raises rotation.y.
		touch(game, MotionEvent.ACTION_DOWN, 1);
		idle(500);
		float left = car.rotation.y;
		assertTrue(left > 0.05f);
		touch(game, MotionEvent.ACTION_UP, 1);
		idle(500);
		// Lifting the finger stops the turn but keeps the heading reached.
		assertEquals(left, car.rotation.y, 0.001f);
		// The right edge turns the other way, below the heading held before.
		touch(game, MotionEvent.ACTION_DOWN, AppInitializer.screenWidth - 1);
		idle(500);
		assertTrue(car.rotation.y < left - 0.05f);
	}

	@Test
	public void placesFollowProgressAndALapCountsOnlyOverTheFarStraight() {
		enterRace(0, 0);
		start();
		Entity player = race().getPlayerCar();
		LapScore score = (LapScore) player.getComponent(ComponentType.SCORE);
		assertEquals(0, score.getLapIndex());
		// Places run from 1 to 7 over the player and six NPCs, and the player starts last.
		assertEquals(7, score.place);
		assertEquals(7, digits(activity.findViewById(R.id.normal_level)));
		assertEquals("1/3", ((TextView) activity.findViewById(R.id.hud_lap)).getText().toString());

		// 2000 units ahead on z puts the player in front of every NPC.
		model(player).getObject3D().translate(0, 0, 2000);
		idle(100);
		assertEquals(1, score.place);
		assertEquals(1, digits(activity.findViewById(R.id.normal_level)));
		// Indexed by place: slot 0 is unused and slot 1 is the player's, so the six NPCs must fill
		// 2 to 7.
		boolean[] taken = new boolean[8];
		for (int i = 0; i < 6; i++)
			taken[place(race().getCar(i))] = true;
		assertEquals("[false, false, true, true, true, true, true, true]", Arrays.toString(taken));

		// Backing up 500 and going forward 600 crosses the line without the far straight, which
		// must not count as a lap.
		model(player).getObject3D().translate(0, 0, -500);
		idle(50);
		model(player).getObject3D().translate(0, 0, 600);
		idle(50);
		assertEquals(0, score.getLapIndex());
		// By the lap's end about 1.35 s have passed since the start: 100 + 50 + 50 + 1000 here and
		// 150 in lap().
		idle(1000);
		lap(player);
		assertEquals(1, score.getLapIndex());
		assertTrue(score.getLapTime(0) > 1000 && score.getLapTime(0) < 1500);
		idle(50);
		// The HUD counts the lap in progress, so after one lap it shows 2/3.
		assertEquals("2/3", ((TextView) activity.findViewById(R.id.hud_lap)).getText().toString());
	}

	@Test
	public void theFinishSavesTimePlaceAndPrizeAndATopThreePlaceUnlocksTheGoldStage() throws Exception {
		enterRace(0, 0);
		start();
		idle(2000);
		// Three NPCs finish first, so the player is fourth: no prize, no ranking, and stage 50
		// stays locked.
		finish(3);
		long slow = GameData.raceTime;
		assertEquals(4, digits(activity.findViewById(R.id.finish_ranking)));
		assertEquals(0, GameData.money);
		// The time is saved even without a top-three place.
		assertEquals(slow, RankingHelper.getRecordTime(1));
		assertEquals(0, RankingHelper.getRankingOf(1));
		assertFalse(RankingHelper.isUnlocked(50));

		activity.findViewById(R.id.finish_restart).performClick();
		// Restart goes back to STOP with the lap index at -1 and the start view shown.
		waitFor(() -> race().getState() == Race.State.STOP);
		assertTrue(activity.findViewById(R.id.game_start).isShown());
		assertEquals(-1, ((LapScore) race().getPlayerCar().getComponent(ComponentType.SCORE)).getLapIndex());
		start();
		finish(0);
		assertEquals(1, digits(activity.findViewById(R.id.finish_ranking)));
		// No idle before this finish, unlike the 2 s before the first, so this time is lower.
		assertTrue(GameData.raceTime < slow);
		// Only the first-place prize: the fourth place added nothing.
		assertEquals(PRIZE[0], GameData.money);
		assertEquals(GameData.raceTime, RankingHelper.getRecordTime(1));
		assertEquals(1, RankingHelper.getRankingOf(1));
		assertTrue(RankingHelper.isUnlocked(50));

		// With stage 50 unlocked, next goes straight into the gold race and toasts.
		activity.findViewById(R.id.finish_next).performClick();
		idle(100);
		assertEquals(50, GameData.mapId);
		assertEquals(Race.RaceType.GOLD, race().getRaceType());
		assertEquals("进入黄金赛道", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theResultViewsButtonsLeadToTheirScreens() throws Exception {
		// finish(3) leaves stage 50 locked, so finish_next leads to SelectMap instead of the gold
		// race.
		int[] buttons = { R.id.finish_streng, R.id.finish_car, R.id.finish_map, R.id.finish_next };
		Class<?>[] screens = { CarStreng.class, SelectCar.class, SelectMap.class, SelectMap.class };
		for (int i = 0; i < buttons.length; i++) {
			enterRace(0, 0);
			start();
			finish(3);
			activity.findViewById(buttons[i]).performClick();
			idle(50);
			assertTrue(activity.isFinishing());
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			// Destroyed before the next round builds a new race activity.
			controller.destroy();
			if (buttons[i] == R.id.finish_next)
				assertEquals(-1, next.getIntExtra("state", 0));
		}
	}

	@Test
	public void itemsFromTheStockAndTheSpeedUpPadActOnTheCars() throws Exception {
		// One of each item.
		enterRace(0, 1);
		start();
		drive(1000);
		Entity player = race().getPlayerCar();
		MoveComponent move = (MoveComponent) player.getComponent(ComponentType.MOVE);

		// the missile is aimed at the nearest car ahead, the last on the grid, as fast as the player's
		assertEquals(move.speed, ((MoveComponent) race().getCar(5).getComponent(ComponentType.MOVE)).speed, 1);
		activity.findViewById(R.id.normal_missile).performClick();
		// The only missile is used, and the HUD count shows 0 at once.
		assertEquals(0, GameData.item2Count);
		assertEquals(0, digits(activity.findViewById(R.id.normal_missile_num)));
		hit("导弹击中！");

		activity.findViewById(R.id.normal_speedup).performClick();
		// The speed-up raises max speed from 700 to 1050, 1.5 times, for less than the 3 s driven
		// next.
		assertEquals(1050, move.maxSpeed, 0.1f);
		idle(100);
		assertTrue(activity.findViewById(R.id.normal_speedup).isActivated());
		drive(3000);
		assertEquals(700, move.maxSpeed, 0.1f);
		assertFalse(activity.findViewById(R.id.normal_speedup).isActivated());

		activity.findViewById(R.id.normal_mine).performClick();
		hit("地雷击中！");
		activity.findViewById(R.id.normal_mine).performClick();
		// -1 shows that the load below replaces the counts with the saved ones, all 0.
		GameData.item1Count = GameData.item2Count = GameData.item3Count = -1;
		PlayerDataManager.loadPlayerData(activity);
		assertEquals(0, GameData.item1Count + GameData.item2Count + GameData.item3Count);

		// heading for the speed-up pad in the middle of the far straight, 60 units before it
		SimpleVector heading = model(player).getDirection(), at = model(player).getPosition();
		// translate is relative, so subtracting the position makes it absolute: the car ends at
		// -60 times its heading in x and z.
		model(player).getObject3D().translate(-60 * heading.x - at.x, 0, -60 * heading.z - at.z);
		idle(1000);
		assertEquals(1050, move.maxSpeed, 0.1f);
		assertTrue(Arrays.asList("SpeedUp", "Missile", "Mine").contains(
				((TextView) activity.findViewById(R.id.normal_item_name)).getText().toString()));
	}

	@Test
	public void pauseStopsTheRaceResumeGoesOnRestartPutsItBackAndQuitLeaves() throws Exception {
		enterRace(0, 0);
		start();
		SimpleVector grid = model(race().getPlayerCar()).getPosition();
		idle(1000);
		activity.findViewById(R.id.normal_pause).performClick();
		idle(50);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(Race.State.PAUSE, race().getState());
		SimpleVector paused = model(race().getPlayerCar()).getPosition();
		Chronometer clock = activity.findViewById(R.id.hud_time);
		// Clock time shown at the pause; after resume it must be the same within 20 ms, so the
		// paused 2 s are not counted.
		long shown = SystemClock.elapsedRealtime() - clock.getBase();
		idle(2000);
		// While paused, 2 s pass with the car standing still.
		assertEquals(paused.z, model(race().getPlayerCar()).getPosition().z, 0.01f);

		dialog.findViewById(R.id.exit_resume).performClick();
		idle(50);
		assertFalse(dialog.isShowing());
		assertEquals(Race.State.START, race().getState());
		assertEquals(shown, SystemClock.elapsedRealtime() - clock.getBase(), 20);
		assertTrue(model(race().getPlayerCar()).getPosition().z > paused.z);

		activity.findViewById(R.id.normal_pause).performClick();
		idle(50);
		dialog.findViewById(R.id.exit_restart).performClick();
		idle(100);
		assertEquals(Race.State.STOP, race().getState());
		// Restart puts the car back on its grid z within 1 unit.
		assertEquals(grid.z, model(race().getPlayerCar()).getPosition().z, 1);
		assertTrue(activity.findViewById(R.id.game_start).isShown());
		start();
		assertEquals(Race.State.START, race().getState());

		activity.findViewById(R.id.normal_pause).performClick();
		idle(50);
		dialog.findViewById(R.id.exit_quit).performClick();
		idle(50);
		assertTrue(activity.isFinishing());
		// Quit leads to the stage list.
		assertEquals(SelectMap.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * From the menu to stage select, stage 1 with car 0, and its start button; the player has set the
	 * control mode and holds the given number of each item.
	 */
	private void enterRace(int controlMode, int items) {
		// The menu is built first so its start-up loads the player data before the values below
		// overwrite it.
		Robolectric.buildActivity(MainActivity.class).setup();
		GameData.controlMode = controlMode;
		GameData.item1Count = GameData.item2Count = GameData.item3Count = items;
		SelectMap map = Robolectric.buildActivity(SelectMap.class).setup().get();
		assertEquals(1, GameData.mapId);
		assertEquals(0, GameData.currentCar);
		// Starts the race for stage 1; its intent is read back below to build RaceActivity.
		map.next(null);
		// Added before RaceActivity is built so the race can find an accelerometer when it starts.
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors()).addSensor(accelerometer);
		controller = Robolectric.buildActivity(RaceActivity.class, shadowOf(map).getNextStartedActivity()).setup();
		activity = controller.get();
		// Half a second of frames for the first layout.
		idle(500);
	}

	/** Taps through the guide, if it shows, and the start view. */
	private void start() {
		View guide = lastChild(R.id.normal_item_name);
		if (guide.isShown())
			guide.performClick();
		((ViewGroup) activity.findViewById(R.id.game_start)).getChildAt(0).performClick();
		idle(50);
	}

	/** Takes a car once round: over to the far straight, down it, then back up the start straight. */
	private static void lap(Entity car) {
		Object3D body = model(car).getObject3D();
		// Sideways to x = 50, the far straight's line in ROAD.
		body.translate(50 - model(car).getPosition().x, 0, 0);
		idle(50);
		body.translate(0, 0, -400);
		idle(50);
		// x = 50 - 2250 = -2200, the start straight's line; going back 400 up z crosses the finish
		// line.
		body.translate(-2250, 0, 400);
		idle(50);
	}

	/** The first NPCs complete all their laps, then the player does: the race ends. */
	private void finish(int npcsFirst) throws InterruptedException {
		// Car i / 3: NPC 0 laps three times, then NPC 1, e.g. npcsFirst 3 gives nine laps for NPCs
		// 0 to 2.
		for (int i = 0; i < npcsFirst * 3; i++)
			lap(race().getCar(i / 3));
		for (int i = 0; i < 3; i++)
			lap(race().getPlayerCar());
		// FINISH must follow within the 2 s idled next.
		assertEquals(Race.State.FINISHING, race().getState());
		idle(2000);
		assertEquals(Race.State.FINISH, race().getState());
		waitFor(() -> activity.findViewById(R.id.finish_buttons).isShown());
	}

	/**
	 * Plays on for the given time as a user who tilts the phone towards the road's next bend and holds
	 * it level once the car heads there.
	 */
	private void drive(long ms) {
		Model3DComponent car = model(race().getPlayerCar());
		for (long t = 0; t < ms; t += 100) {
			float x = ROAD[bend][0] - car.getPosition().x, z = ROAD[bend][1] - car.getPosition().z;
			// Within 150 units the next bend becomes the target; after the last comes the first.
			if (x * x + z * z < 150 * 150)
				bend = (bend + 1) % ROAD.length;
			// 2D cross product of heading and direction to the target: its sign gives the side.
			// Held level while it is under 0.1 of the distance, about 6 degrees off.
			float side = car.getDirection().z * x - car.getDirection().x * z;
			// leaning left (a negative tilt) turns the car's heading from +z towards +x
			float lean = Math.abs(side) < 0.1f * Math.sqrt(x * x + z * z) ? 0 : side > 0 ? -5 : 5;
			// Only changes are sent, like a user holding the phone still between them.
			if (lean != leaning)
				tilt(lean);
			idle(100);
		}
	}

	/** The phone leans sideways: the accelerometer's y reading, in m/s², as the phone lies face up. */
	private void tilt(float lean) {
		// Values are x, y, z: 9 on z is about gravity lying face up, and the sideways lean goes on
		// y.
		shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setTimestamp(SystemClock.uptimeMillis()).setValues(new float[] { 0, lean, 9 }).build());
		leaning = lean;
	}

	private static void touch(View view, int action, float x) {
		// Down time 0 for every event; x picks the screen side.
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 100, 0));
	}

	/** Plays on, 2 s at most, until the hint of a hit of the player's shows; the car hit has been stopped. */
	private void hit(String hint) {
		TextView text = activity.findViewById(R.id.normal_item_name);
		// Up to 20 steps of 100 ms, 2 s.
		for (int i = 0; i < 20 && !hint.equals(text.getText().toString()); i++)
			drive(100);
		assertEquals(hint, text.getText().toString());
		boolean stopped = false;
		for (int i = 0; i < race().getNpcCount(); i++) {
			Entity npc = race().getCar(i);
			// Stopped means an NPC with the hit effect on and a speed below 50.
			stopped |= ((EffectComponent) npc.getComponent(ComponentType.EFFECT)).hitEffect
					&& ((MoveComponent) npc.getComponent(ComponentType.MOVE)).speed < 50;
		}
		assertTrue(stopped);
	}

	private static SensorManager sensors() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	private static Race race() {
		return RaceManager.getCurrentRace();
	}

	private static Model3DComponent model(Entity car) {
		return (Model3DComponent) car.getComponent(ComponentType.MODEL3D);
	}

	private static int place(Entity car) {
		return ((LapScore) car.getComponent(ComponentType.SCORE)).place;
	}

	private View lastChild(int sibling) {
		// The guide must be the last child of the given view's parent.
		ViewGroup panel = (ViewGroup) activity.findViewById(sibling).getParent();
		return panel.getChildAt(panel.getChildCount() - 1);
	}

	/** Lets time pass until the screen shows the state; the result view acts from threads that sleep. */
	private static void waitFor(BooleanSupplier state) throws InterruptedException {
		for (int i = 0; i < 100 && !state.getAsBoolean(); i++) {
			// The sleep lets the result view's threads run, which idling the looper alone does
			// not; at most 100 rounds.
			idle(50);
			Thread.sleep(20);
		}
		assertTrue(state.getAsBoolean());
	}

	/** Lets time pass, a frame or so at a time (in one long step Robolectric lays out no views). */
	private static void idle(long ms) {
		// In 50 ms steps rounded up, so asking for 120 ms runs 150 ms (steps at 0, 50 and 100).
		for (long t = 0; t < ms; t += 50)
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
	}

	/** The number that rows of digit images show. */
	private static long digits(View... views) {
		StringBuilder number = new StringBuilder();
		for (View view : views)
			number.append(Play.digits(view));
		// No digits at all read as 0.
		return number.length() == 0 ? 0 : Long.parseLong(number.toString());
	}
}

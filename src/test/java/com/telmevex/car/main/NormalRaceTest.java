package com.telmevex.car.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;

import com.telmevex.car.NewProcess;
import com.telmevex.car.R;
import com.telmevex.car.play.Race;
import com.telmevex.car.play.RaceManager;
import com.telmevex.car.play.normalrace.LapScore;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.init2d.PlayerDataManager;
import com.telmevex.car.view2d.ranking.RankingHelper;
import com.telmevex.car.view2d.selectmap.SelectMap;
import com.telmevex.woo3d.entity.Component.ComponentType;
import com.telmevex.woo3d.entity.Entity;
import com.telmevex.woo3d.entity.Model3DComponent;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class NormalRaceTest {
	/** Stage 1's road, through its bends (race/wayPoints_circuit.xml), the far straight kept right of its line. */
	private static final float[][] ROAD = { { -2200, 300 }, { -1100, 800 }, { 50, 300 }, { 50, -1700 },
			{ -1100, -2200 }, { -2200, -1700 } };
	/** Stage 1's prize money for places 1 to 3 (record/map.xml). */
	private static final int[] PRIZE = { 100000, 60000, 30000 };

	private RaceActivity activity;
	private Sensor accelerometer;
	private int bend;
	private float tilt = -1;

	@Before
	public void setUp() throws Exception {
		NewProcess.start();
		// Robolectric runs view animations without letting time pass unless its choreographer is
		// paused; the result view's place badge pulses for good.
		ShadowChoreographer.setPaused(true);
	}

	@Test
	public void aNewPlayerRacesStageOneToTheFinish() throws Exception {
		enterRace();
		int moneyBefore = GameData.money;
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
		assertEquals(place(race().getPlayer()), digits(activity.findViewById(R.id.normal_level)));
		long shown = digits(activity.findViewById(R.id.normal_time_three), activity.findViewById(R.id.normal_time_four));
		assertTrue(shown == 19 || shown == 20);
		for (int i = 0; i < 1000 && race().getState() != Race.State.FINISH; i++)
			drive(100);
		assertEquals(Race.State.FINISH, race().getState());
		waitFor(R.id.finish_buttons);

		int place = (int) digits(activity.findViewById(R.id.finish_ranking));
		long time = GameData.raceTime;
		System.out.println("stage 1, car 0: place " + place + ", time " + time + " ms, money " + moneyBefore + " -> "
				+ GameData.money);
		assertTrue(activity.findViewById(R.id.finish_result).isShown());
		assertEquals(time / 1000 / 60 * 10000 + time / 1000 % 60 * 100 + time % 1000 / 10, digits(
				activity.findViewById(R.id.finish_time_1), activity.findViewById(R.id.finish_time_2),
				activity.findViewById(R.id.finish_time_3), activity.findViewById(R.id.finish_time_4),
				activity.findViewById(R.id.finish_time_5), activity.findViewById(R.id.finish_time_6)));
		assertTrue(time > 30000 && time < 90000);

		GameData.money = -1;
		GameData.records.clear();
		PlayerDataManager.loadPlayerData(activity);
		assertEquals(moneyBefore + (place <= 3 ? PRIZE[place - 1] : 0), GameData.money);
		assertEquals(time, RankingHelper.getRecordTime(1));
		assertEquals(place <= 3 ? place : 0, RankingHelper.getRankingOf(1));
		assertEquals(place <= 3, RankingHelper.isUnlocked(50));
		assertFalse(GameData.Guide);
	}

	/** From the menu to stage select, stage 1 with car 0, and its start button. */
	private void enterRace() {
		Robolectric.buildActivity(MainActivity.class).setup();
		SelectMap map = Robolectric.buildActivity(SelectMap.class).setup().get();
		assertEquals(1, GameData.mapId);
		assertEquals(0, GameData.currentCar);
		map.next(null);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors()).addSensor(accelerometer);
		activity = Robolectric.buildActivity(RaceActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
		idle(500);
	}

	/**
	 * Plays on for the given time as a user who tilts the phone towards the road's next bend and holds
	 * it level once the car heads there.
	 */
	private void drive(long ms) {
		Model3DComponent car = model(race().getPlayer());
		for (long t = 0; t < ms; t += 100) {
			float x = ROAD[bend][0] - car.getPosition().x, z = ROAD[bend][1] - car.getPosition().z;
			if (x * x + z * z < 150 * 150)
				bend = (bend + 1) % ROAD.length;
			float side = car.getDirection().z * x - car.getDirection().x * z;
			// leaning left (a negative tilt) turns the car's heading from +z towards +x
			float lean = Math.abs(side) < 0.1f * Math.sqrt(x * x + z * z) ? 0 : side > 0 ? -5 : 5;
			if (lean != tilt)
				shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
						.setSensor(accelerometer).setTimestamp(t).setValues(new float[] { 0, lean, 9 }).build());
			tilt = lean;
			idle(100);
		}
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
		return ((LapScore) car.getComponent(ComponentType.SCORE)).lap;
	}

	private View lastChild(int sibling) {
		ViewGroup panel = (ViewGroup) activity.findViewById(sibling).getParent();
		return panel.getChildAt(panel.getChildCount() - 1);
	}

	/** Lets time pass until the view shows; the result view shows its buttons from a thread that sleeps. */
	private void waitFor(int view) throws InterruptedException {
		for (int i = 0; i < 100 && !activity.findViewById(view).isShown(); i++) {
			idle(50);
			Thread.sleep(20);
		}
		assertTrue(activity.findViewById(view).isShown());
	}

	/** Lets time pass, a frame or so at a time (in one long step Robolectric lays out no views). */
	private static void idle(long ms) {
		for (long t = 0; t < ms; t += 50)
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
	}

	/** The number that rows of digit images show (each image is named after its digit, as num_yellow_7). */
	private static long digits(View... views) {
		long number = 0;
		for (View view : views) {
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
					number = number * 10 + digits(((ViewGroup) view).getChildAt(i));
			} else {
				String name = view.getResources().getResourceEntryName(shadowOf(view.getBackground()).getCreatedFromResId());
				number = number * 10 + name.charAt(name.length() - 1) - '0';
			}
		}
		return number;
	}
}

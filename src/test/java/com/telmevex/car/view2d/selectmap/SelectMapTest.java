package com.telmevex.car.view2d.selectmap;

import static com.telmevex.car.Play.answer;
import static com.telmevex.car.Play.background;
import static com.telmevex.car.Play.digits;
import static com.telmevex.car.Play.follow;
import static com.telmevex.car.Play.message;
import static com.telmevex.car.Play.start;
import static com.telmevex.car.Play.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.telmevex.car.R;
import com.telmevex.car.main.MainActivity;
import com.telmevex.car.main.RaceActivity;
import com.telmevex.car.play.goldrace.GoldRaceConfig;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.ranking.RankingHelper;
import com.telmevex.car.view2d.selectcar.SelectCar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectMapTest {

	/** From the menu, as a new player: the gift, 开始游戏, then Next with the first car. */
	private static SelectMap open(MainActivity main) {
		tap(main, "新手礼包");
		tap(main, "开始游戏");
		SelectCar car = follow(main, SelectCar.class);
		tap(car.findViewById(R.id.select_car_next));
		return follow(car, SelectMap.class);
	}

	/**
	 * Brings the stage at this gallery position to the centre, where a fling ends (Gallery's own fling
	 * animation never ends under the paused test clock).
	 */
	private static void scroll(SelectMap screen, int position) {
		((CoverFlow) screen.findViewById(R.id.coverflow)).setSelection(position);
		// Lets the selection callback run before the asserts read GameData.mapId.
		ShadowLooper.idleMainLooper();
	}

	private static boolean shown(SelectMap screen, int view) {
		return screen.findViewById(view).getVisibility() == View.VISIBLE;
	}

	private static void startsTheRace(SelectMap screen) {
		tap(screen, "开始");
		Intent race = shadowOf(screen).getNextStartedActivity();
		assertEquals(RaceActivity.class.getName(), race.getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theGalleryShowsEachStagesBestTimePrizesAndRankAndNextStartsTheRace() throws Exception {
		MainActivity main = start();
		// Record 0 belongs to stage 1, the stage the gallery opens on.
		GameData.records.get(0).put("time", 83000L);
		GameData.records.get(0).put("ranking", 2);
		assertEquals(1, RankingHelper.getStageStatus(3));
		SelectMap screen = open(main);
		assertEquals(1, GameData.mapId);
		// 83000 ms is 1 min 23 s, shown as the digits 0 1 2 3.
		assertEquals("0123", digits(screen, R.id.select_map_map_time_1, R.id.select_map_map_time_2, R.id.select_map_map_time_3, R.id.select_map_map_time_4));
		// These are the prizes for first, second and third place on stage 1.
		assertEquals("100000", digits(screen, R.id.select_map_one_money));
		assertEquals("60000", digits(screen, R.id.select_map_two_money));
		assertEquals("30000", digits(screen, R.id.select_map_three_money));
		// Rank 2 selects the second-place image.
		assertEquals(R.drawable.select_map_ranking_second, background(screen, R.id.select_map_ranking));
		assertTrue(shown(screen, R.id.select_map_ranking));
		assertFalse(shown(screen, R.id.select_map_map_lock));

		// stage 3 had no record: the free "Map" unlock of the code opened every normal stage
		scroll(screen, 2);
		// Gallery position 2 is stage 3, and position 1 is gold stage 50.
		assertEquals(3, GameData.mapId);
		assertEquals("120000", digits(screen, R.id.select_map_one_money));
		assertFalse(shown(screen, R.id.select_map_map_lock));
		assertFalse(shown(screen, R.id.select_map_ranking));
		startsTheRace(screen);
	}

	@Test
	public void aLockedGoldStageTellsHowItUnlocks() throws Exception {
		SelectMap screen = open(start());
		scroll(screen, 1);
		assertEquals(50, GameData.mapId);
		assertTrue(shown(screen, R.id.select_map_gold_wenhao));
		assertEquals(R.drawable.gold_center_text_2, background(screen, R.id.gold_center));
		CoverFlow gallery = (CoverFlow) screen.findViewById(R.id.coverflow);
		// A click on the locked gold stage explains how it unlocks, and the positive answer closes
		// the dialog.
		gallery.performItemClick(gallery.getSelectedView(), 1, 1);
		AlertDialog locked = answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(message(locked).contains("尚未解锁"));
		assertFalse(locked.isShowing());
		tap(screen, "开始");
		assertTrue(message(answer(AlertDialog.BUTTON_POSITIVE)).contains("尚未解锁"));
		assertNull(shadowOf(screen).getNextStartedActivity());
		tap(screen, "返回");
		follow(screen, SelectCar.class);
	}

	@Test
	public void aReadyGoldStageShowsItsLastGoldAndStartsTheRace() throws Exception {
		MainActivity main = start();
		// A first place on stage 1 unlocks gold stage 50.
		GameData.records.get(0).put("ranking", 1);
		GameData.mLastGetGoldNumRack50 = 1234;
		GoldRaceConfig.ticketRace = true;
		SelectMap screen = open(main);
		scroll(screen, 1);
		assertTrue(shown(screen, R.id.show_gold_time));
		assertEquals(R.drawable.select_map_can_gold_text, background(screen, R.id.select_map_gold_text));
		assertEquals(R.drawable.select_map_gold_center, background(screen, R.id.gold_center));
		assertEquals("1234", digits(screen, R.id.gold_num));
		startsTheRace(screen);
		// Starting the race clears the ticket flag, so each ticket covers one race.
		assertFalse(GoldRaceConfig.ticketRace);
	}

	@Test
	public void aGoldStageCountingDownOffersTheTicketWhichBillingLeavesUnpaid() throws Exception {
		MainActivity main = start();
		GameData.records.get(0).put("ranking", 1);
		// A rank time 2 h 30 s in the past puts the stage into its countdown, not the ready state.
		RankingHelper.setRankTime(50, System.currentTimeMillis() - 2 * 3600000L - 30000L);
		SelectMap screen = open(main);
		scroll(screen, 1);
		assertEquals(R.drawable.select_map_gold_counddown_text, background(screen, R.id.select_map_gold_text));
		assertEquals("359", digits(screen, R.id.map_gold_two, R.id.map_gold_three, R.id.map_gold_four));
		// During the countdown, 开始 asks for a ticket payment. The billing stub cancels it, so no
		// race starts.
		tap(screen, "开始");
		assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
		tap(screen, "返回");
	}

	@Test
	public void backFromARaceTheStateItCarriesIsActedOn() throws Exception {
		MainActivity main = start();
		// The same intent is reused, and each putExtra replaces the "state" carried back from the
		// race.
		Intent back = new Intent(main, SelectMap.class);
		// State -1 reopens the screen with the locked dialog.
		SelectMap screen = Robolectric.buildActivity(SelectMap.class, back.putExtra("state", -1)).setup().get();
		assertTrue(message(answer(AlertDialog.BUTTON_POSITIVE)).contains("尚未解锁"));
		tap(screen, "返回");

		// the "Map" pay point is priced 0: it is granted at once, with its gold
		screen = Robolectric.buildActivity(SelectMap.class, back.putExtra("state", 1)).setup().get();
		assertEquals(1500000, GameData.money);
		assertEquals("1500000", digits(screen, R.id.select_map_money));
		tap(screen, "返回");

		// A fresh start reads the save, which shows the granted gold was stored.
		start();
		assertEquals(1500000, GameData.money);
		GameData.records.get(0).put("ranking", 1);
		RankingHelper.setRankTime(50, System.currentTimeMillis() - 3600000L);
		GameData.mapId = 50;
		// With stage 50 counting down, state -2 asks for payment, and the billing stub cancels it.
		screen = Robolectric.buildActivity(SelectMap.class, back.putExtra("state", -2)).setup().get();
		assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
		tap(screen, "返回");
	}
}

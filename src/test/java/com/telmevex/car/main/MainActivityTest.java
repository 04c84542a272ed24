package com.telmevex.car.main;

import static com.telmevex.car.Play.answer;
import static com.telmevex.car.Play.find;
import static com.telmevex.car.Play.follow;
import static com.telmevex.car.Play.message;
import static com.telmevex.car.Play.start;
import static com.telmevex.car.Play.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.AlertDialog;
import android.view.View;

import com.telmevex.car.NewProcess;
import com.telmevex.car.R;
import com.telmevex.car.app.AppInitializer;
import com.telmevex.car.view2d.about.About;
import com.telmevex.car.view2d.help.Help;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.init2d.PlayerDataManager;
import com.telmevex.woo3d.audio.MusicPlayer;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() throws Exception {
		NewProcess.start();
	}

	@Test
	public void theGameStartsWithTheMenuForANewPlayer() {
		// Set first to show that start-up loads the money from storage: a new player ends with 0,
		// not 5.
		GameData.money = 5;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(MainActivity.running);
		assertEquals(0, GameData.money);
		assertTrue(GameData.newPlayerGiftAvailable);
		assertEquals(View.VISIBLE, main.findViewById(R.id.new_player_layout).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.begin_page).getVisibility());
		assertTrue(main.findViewById(R.id.exchange).isShown());
		// Sound is on by default (isVoiceEnable starts true), so the menu's music plays.
		assertTrue(MusicPlayer.getInstance().isPlaying());
	}

	@Test
	public void theNewPlayerGiftIsClaimedOnce() throws Exception {
		MainActivity main = start();
		tap(main, "新手礼包");
		assertEquals("领取成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, main.findViewById(R.id.begin_page).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.new_player_layout).getVisibility());
		// Claiming a second time through the handler must not toast again; the gift is given once.
		main.newPlayer(main.findViewById(R.id.new_player_layout));
		assertEquals(1, ShadowToast.shownToastCount());

		// The claim was saved: a new process starts without the gift.
		main = start();
		assertFalse(GameData.newPlayerGiftAvailable);
		assertEquals(View.VISIBLE, main.findViewById(R.id.begin_page).getVisibility());
	}

	@Test
	public void anHourAfterTheLastVisitItemsAreGivenOnce() throws Exception {
		MainActivity first = start();
		long stamp = GameData.lastRewardTime;
		// Backdated by an hour and saved, so the next start counts an hour since the last visit.
		GameData.lastRewardTime = stamp - 3600000L;
		PlayerDataManager.savePlayerData(first);
		MainActivity main = start();
		int[] got = { GameData.item1Count, GameData.item2Count, GameData.item3Count };
		// one, two or three kinds, in this order
		assertTrue(got[0] > 0);
		// Mines only with missiles, e.g. {2, 1, 0} passes and {2, 0, 1} fails.
		assertTrue(got[2] == 0 || got[1] > 0);
		// The stamp moves to this start's time, never before the saved one.
		assertTrue(GameData.lastRewardTime >= stamp);
		AlertDialog reward = answer(AlertDialog.BUTTON_POSITIVE);
		String[] names = { "加速", "导弹", "地雷" };
		for (int i = 0; i < 3; i++) {
			// Each kind given appears as name ×count, e.g. "导弹 ×2"; a kind not given does not
			// appear.
			assertEquals(got[i] > 0, message(reward).contains(names[i] + " ×" + got[i]));
		}
		// The second dialog counts down to the next reward, starting at 60 minutes.
		AlertDialog countdown = answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(message(countdown).startsWith("60分钟后"));
		assertEquals("领取成功！", ShadowToast.getTextOfLatestToast());

		// back within the hour: the stamp and the items were saved, nothing more is given
		int dialogs = ShadowDialog.getShownDialogs().size();
		start();
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		assertEquals(Arrays.toString(got), Arrays.toString(new int[] { GameData.item1Count, GameData.item2Count, GameData.item3Count }));
	}

	@Test
	public void exitAsksFirstThenSavesAndEndsTheProcess() throws Exception {
		MainActivity main = start();
		// Back asks before leaving; NEGATIVE closes the question and the menu stays.
		main.onBackPressed();
		AlertDialog exit = answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("是否退出游戏？", message(exit));
		assertFalse(exit.isShowing());
		assertFalse(main.isFinishing());

		// The menu's exit button asks again; this time NEUTRAL confirms.
		tap(main, "退出");
		GameData.money = 123;
		SecurityManager before = System.getSecurityManager();
		// System.exit would end the test JVM; this manager turns it into an exception that carries
		// the status.
		System.setSecurityManager(new SecurityManager() {
			// Allows everything else, including putting back the earlier manager in finally.
			public void checkPermission(Permission permission) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			answer(AlertDialog.BUTTON_NEUTRAL);
			fail();
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		// Finishing, stopping the music and saving all happen before exit(0).
		assertTrue(main.isFinishing());
		assertFalse(MusicPlayer.getInstance().isPlaying());
		// Cleared so the load below can only bring back 123 from the saved file.
		GameData.money = 0;
		PlayerDataManager.loadPlayerData(main);
		assertEquals(123, GameData.money);
	}

	@Test
	public void exchangeAsksBillingWhichAnswersUnpaid() throws Exception {
		MainActivity main = start();
		tap(main, "兑换");
		// Confirming reaches billing, which answers with the result NewProcess set, shown as user
		// cancel.
		AlertDialog offer = answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(message(offer).contains("金币"));
		assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
		assertEquals(0, GameData.money);
		// Nothing is saved for an unpaid exchange either.
		PlayerDataManager.loadPlayerData(main);
		assertEquals(0, GameData.money);
	}

	@Test
	public void whatThePlayerHasComesBackInANewProcess() throws Exception {
		start();
		// Changed in memory and saved, then reset below so only the next start's load can bring
		// them back.
		GameData.money = 4321;
		GameData.ownedCars.add(2);
		// A new player already has a record at index 0 after start.
		HashMap<String, Object> record = GameData.records.get(0);
		record.put("time", 83000L);
		record.put("ranking", 2);
		GameData.controlMode = 1;
		GameData.isVoiceEnable = false;
		GameData.newPlayerGiftAvailable = false;
		PlayerDataManager.savePlayerData(RuntimeEnvironment.getApplication());
		GameData.money = 0;
		GameData.ownedCars = new ArrayList<Integer>();
		GameData.records = new ArrayList<HashMap<String, Object>>();
		GameData.controlMode = 0;

		MainActivity main = start();
		assertEquals(4321, GameData.money);
		// Car 0 comes with every new game; car 2 was added before saving.
		assertEquals(Arrays.asList(0, 2), GameData.ownedCars);
		assertEquals("83000", GameData.records.get(0).get("time").toString());
		assertEquals("2", GameData.records.get(0).get("ranking").toString());
		assertEquals(1, GameData.controlMode);
		assertEquals(View.VISIBLE, main.findViewById(R.id.begin_page).getVisibility());
		// sound off: no music is asked for
		assertFalse(MusicPlayer.getInstance().isPlaying());
	}

	@Test
	public void helpAndAboutShowTheirPageAndBackReturns() throws Exception {
		MainActivity main = start();
		tap(main, "帮助");
		Help help = follow(main, Help.class);
		assertNotNull(find(help, help.getString(R.string.help_text)));
		tap(help, "返回");
		assertTrue(help.isFinishing());
		// Returning from Help keeps the menu's music going.
		assertTrue(MusicPlayer.getInstance().isPlaying());

		tap(main, "关于");
		About about = follow(main, About.class);
		assertNotNull(find(about, about.getString(R.string.about_text)));
		// About's center panel is 80% of the screen width, cut to int, e.g. 480 px gives 384.
		assertEquals((int) (AppInitializer.screenWidth * 0.8f), about.findViewById(R.id.about_center).getLayoutParams().width);
		about.onBackPressed();
		assertTrue(about.isFinishing());
	}
}

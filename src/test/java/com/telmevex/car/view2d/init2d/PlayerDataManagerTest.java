package com.telmevex.car.view2d.init2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerDataManagerTest {
	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		context.deleteFile("playerData");
	}

	@Test
	public void firstRunFillsGameDataFromPlayerXmlAndSavesIt() {
		GameData.money = 77;
		PlayerDataManager.loadPlayerData(context);
		assertEquals(0, GameData.money);
		assertEquals(Arrays.asList(0), GameData.ownedCars);
		assertEquals(4, GameData.records.size());
		assertEquals("1", GameData.records.get(0).get("id").toString());
		assertEquals(1, GameData.mapId);
		assertTrue(GameData.newPlayerGiftAvailable);
		assertTrue(context.getFileStreamPath("playerData").exists());
	}

	@Test
	public void savedChangesComeBackOnTheNextLoad() {
		PlayerDataManager.loadPlayerData(context);
		GameData.money = 123456;
		GameData.ownedCars.add(2);
		GameData.item2Count = 5;
		GameData.controlMode = 1;
		GameData.lastRewardTime = 42L;
		assertTrue(PlayerDataManager.savePlayerData(context));

		GameData.money = 0;
		GameData.ownedCars = new java.util.ArrayList<Integer>();
		GameData.item2Count = 0;
		GameData.controlMode = 0;
		GameData.lastRewardTime = 0;
		PlayerDataManager.loadPlayerData(context);

		assertEquals(123456, GameData.money);
		assertEquals(Arrays.asList(0, 2), GameData.ownedCars);
		assertEquals(5, GameData.item2Count);
		assertEquals(1, GameData.controlMode);
		assertEquals(42L, GameData.lastRewardTime);
	}

	@Test
	public void damagedSaveFallsBackToPlayerXml() throws Exception {
		FileOutputStream out = context.openFileOutput("playerData", Context.MODE_PRIVATE);
		out.write(new byte[] {0, 0, 0, 1, 'x', 'y'});
		out.close();
		GameData.money = 999;
		PlayerDataManager.loadPlayerData(context);
		assertEquals(0, GameData.money);
		assertFalse(GameData.ownedCars.isEmpty());
		// the defaults were written back over the damaged file
		GameData.money = 999;
		PlayerDataManager.loadPlayerData(context);
		assertEquals(0, GameData.money);
	}
}

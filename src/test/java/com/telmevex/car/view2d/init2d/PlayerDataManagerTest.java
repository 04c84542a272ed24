package com.telmevex.car.view2d.init2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import java.io.FileOutputStream;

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
		// Each test starts with no save file, so loading begins from the defaults.
		context.deleteFile("playerData");
	}

	@Test
	public void damagedSaveFallsBackToPlayerXml() throws Exception {
		FileOutputStream out = context.openFileOutput("playerData", Context.MODE_PRIVATE);
		// Bytes the loader cannot read as a save; the only point is that they are damaged.
		out.write(new byte[] {0, 0, 0, 1, 'x', 'y'});
		out.close();
		// Set to a value no load produces, so the assert shows the load replaced it.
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

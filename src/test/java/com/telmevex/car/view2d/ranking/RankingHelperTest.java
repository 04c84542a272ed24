package com.telmevex.car.view2d.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.init2d.PlayerDataManager;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RankingHelperTest {

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		context.deleteFile("playerData");
		// The player data is loaded before the maps, and with no save file every test starts from
		// the same default records.
		PlayerDataManager.loadPlayerData(context);
		PlayerDataManager.loadMaps(context);
	}

	/**
	 * Updates the record for this stage id if one exists, or else adds one with a time of 1000.
	 * Ids are compared through toString because the stored value's type is not fixed.
	 */
	private static void setRanking(int id, int ranking) {
		for (HashMap<String, Object> record : GameData.records) {
			if (id == Integer.parseInt(record.get("id").toString())) {
				record.put("ranking", ranking);
				return;
			}
		}
		HashMap<String, Object> record = new HashMap<String, Object>();
		record.put("id", id);
		record.put("time", 1000L);
		record.put("ranking", ranking);
		GameData.records.add(record);
	}

	@Test
	public void stageIndexAndIdFollowTheGallery() {
		// The gallery holds 17 stages, and index i gives the id of the i-th map.
		assertEquals(17, PlayerDataManager.maps.size());
		for (int i = 0; i < PlayerDataManager.maps.size(); i++) {
			assertEquals(PlayerDataManager.maps.get(i).getId(), RankingHelper.getStageIdByIndex(i));
		}
		GameData.currentStageIndex = 16;
		// The next stage after the last index wraps round to stage 1.
		assertEquals(1, RankingHelper.nextStageId());
		GameData.currentStageIndex = 0;
		assertEquals(50, RankingHelper.nextStageId());
	}

	@Test(expected = RuntimeException.class)
	public void anIndexPastTheGalleryIsRefused() {
		// The index is one past the 17 entries.
		RankingHelper.getStageIdByIndex(17);
	}

	@Test
	public void initRankingsUnlocksEachNormalStageOnce() {
		assertEquals(1, RankingHelper.getStageStatus(3));
		RankingHelper.initRankings();
		RankingHelper.initRankings();
		// Calling it twice still leaves 4 + 13 records, so a second call adds no duplicates.
		assertEquals(4 + 13, GameData.records.size());
		assertEquals(0, RankingHelper.getRecordTime(17));
		assertEquals(0, RankingHelper.getStageStatus(3));
	}

	@Test
	public void goldStagesUnlockByTopThreeRanks() {
		// Gold stage 50 stays locked (-1) until stage 1 is ranked in the top three, so a rank of 4
		// is not enough.
		assertEquals(-1, RankingHelper.getStageStatus(50));
		setRanking(1, 4);
		assertFalse(RankingHelper.isUnlocked(50));
		setRanking(1, 3);
		assertTrue(RankingHelper.isUnlocked(50));
		assertEquals(0, RankingHelper.getStageStatus(50));

		GameData.currentStageIndex = 7;
		for (int id : new int[] {3, 4, 5, 6}) {
			setRanking(id, 2);
		}
		// Stages 3 to 6 are ranked, but stage 7 is not yet, so stage 51 stays locked.
		assertFalse(RankingHelper.isUnlocked(51));
		setRanking(7, 1);
		assertTrue(RankingHelper.isUnlocked(51));

		RankingHelper.setRankTime(50, 5000L);
		// Giving the gold stage a rank time moves it from ready (0) to -2.
		assertEquals(-2, RankingHelper.getStageStatus(50));
	}

	@Test
	public void carsAreAffordableByMoneyAtTenThousandPerPricePoint() {
		PlayerDataManager.loadCars(RuntimeEnvironment.getApplication());
		// Car 2 is priced 608 points, and 608 × 10000 = 6080000, so one gold less fails.
		GameData.money = 6080000 - 1;
		assertFalse(RankingHelper.hasEnoughMoney(2));
		GameData.money = 6080000;
		assertTrue(RankingHelper.hasEnoughMoney(2));
	}
}

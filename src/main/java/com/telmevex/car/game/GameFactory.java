package com.telmevex.car.game;

import com.telmevex.car.play.RaceManager;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.ranking.RankingHelper;
import com.telmevex.woo3d.components.PhysicsConfig;
import com.telmevex.woo3d.j.GameScene;

/**
 * 游戏启动时按选中的赛道建立比赛：黄金赛道50、51、52是第1、2、3条金币赛道，其他是普通比赛。
 */
public class GameFactory implements PhysicsConfig {
	@Override
	public void onLaunch(GameScene scene) {
		// Busy stays set until RaceController.onFirstFrame clears it.
		RaceController.setBusy();
		if (RankingHelper.isSpecialId(GameData.mapId)) {
			// Gold races are numbered from 1, so map 50 gives 1 and map 52 gives 3.
			RaceManager.enterGoldRace(scene, GameData.mapId - 49);
		} else {
			RaceManager.enterNormalRace(scene, GameData.mapId);
		}
	}
}

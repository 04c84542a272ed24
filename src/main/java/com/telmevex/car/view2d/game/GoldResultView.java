package com.telmevex.car.view2d.game;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmevex.car.R;
import com.telmevex.car.play.goldrace.GoldRaceConfig;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.init2d.PlayerDataManager;
import com.telmevex.car.view2d.ranking.RankingHelper;
import com.telmevex.woo3d.util.UiHandler;

/**
 * The gold race's result (gold_result): the gold won, the prize times one more for each doubling
 * (GoldRaceConfig.doubleCount). During the race GoldPanel credits the gold only in steps of 200000,
 * so the rest is credited and saved here, and kept as the stage's last gold for stage select. The
 * buttons send 3503 next stage and 3500 select stage.
 */
public class GoldResultView implements View.OnClickListener {
	private final Activity activity;
	private final long prize;
	private final long credited;

	public GoldResultView(Activity activity, long prize, long credited) {
		this.activity = activity;
		this.prize = prize;
		this.credited = credited;
	}

	/**
	 * Credits and saves on every call, so it must run once per result. E.g. a prize of 300000 with
	 * doubleCount 1 wins 600000. If 400000 was credited during the race, 200000 is added here.
	 */
	public View createView() {
		long won = prize * (GoldRaceConfig.doubleCount + 1);
		GameData.money = (int) (GameData.money + (won - credited));
		// Only stages 50 to 52 keep a last gold; other map ids record none.
		if (GameData.mapId == 50) {
			GameData.mLastGetGoldNumRack50 = won;
		} else if (GameData.mapId == 51) {
			GameData.mLastGetGoldNumRack51 = won;
		} else if (GameData.mapId == 52) {
			GameData.mLastGetGoldNumRack52 = won;
		}
		PlayerDataManager.savePlayerData(activity);
		View view = LayoutInflater.from(activity).inflate(R.layout.gold_result, null);
		RankingHelper.showNumber((ViewGroup) view.findViewById(R.id.gold_result_num), activity, won, 51);
		view.findViewById(R.id.gold_result_next).setOnClickListener(this);
		view.findViewById(R.id.gold_result_map).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Any button other than next sends 3500.
		UiHandler.handler.sendEmptyMessage(v.getId() == R.id.gold_result_next ? 3503 : 3500);
	}
}

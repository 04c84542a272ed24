package com.telmevex.car.view2d.streng;

import android.widget.Toast;

import com.telmevex.car.thridparty.PayResultHandler;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.init2d.PlayerDataManager;
import com.telmevex.car.view2d.ranking.RankingHelper;

/**
 * Result of the EnchanceCar pay point: the car is marked upgraded and saved, then the screen is
 * refreshed on the UI thread.
 */
class StrengPayCallback extends PayResultHandler implements Runnable {
	final CarStreng owner;

	StrengPayCallback(CarStreng carStreng) {
		owner = carStreng;
	}

	@Override
	public void onSuccess() {
		// The guard keeps streng free of duplicates when the same car is paid for twice.
		if (!RankingHelper.isUpgraded(owner.index)) {
			GameData.streng.add(owner.index);
		}
		PlayerDataManager.savePlayerData(owner.getApplicationContext());
		// Views are touched only in run(), which is posted to the UI thread.
		owner.runOnUiThread(this);
	}

	@Override
	public void run() {
		owner.refreshStrengButton();
		Toast.makeText(owner, "计费成功", Toast.LENGTH_SHORT).show();
	}
}

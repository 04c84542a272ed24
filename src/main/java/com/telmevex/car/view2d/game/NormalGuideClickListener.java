package com.telmevex.car.view2d.game;

import android.view.View;

import com.telmevex.car.report.Report;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.init2d.PlayerDataManager;

class NormalGuideClickListener implements View.OnClickListener {
	final GameViewManager owner;
	
	NormalGuideClickListener(GameViewManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// Report may be unset here; the tag was set in showGuide before this listener was
		// attached. The guide flag is cleared and saved after the start screen opens.
		if(Report.taskReport != null) {
			Report.taskReport.onEvent(owner.firstTimeTag);
		}
		v.setVisibility(View.GONE);
		owner.showStartView();
		GameData.showNormalGuide = false;
		PlayerDataManager.savePlayerData(owner.activity);
	}
}

/*
 * Handles a tap on the gold-race guide. It reports a first-time event tagged with the race name,
 * hides the guide and opens the start view, then turns the gold guide flag off.
 */
package com.telmevex.car.view2d.game;

import android.view.View;

import com.telmevex.car.report.Report;
import com.telmevex.car.view2d.init2d.GameData;

class FirstGuideClickListener implements View.OnClickListener {
	final GameViewManager owner;
	
	FirstGuideClickListener(GameViewManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view) {
		owner.firstTimeTag = "第一次" + owner.raceName;
		Report.taskReport.onEvent(owner.firstTimeTag);
		view.setVisibility(View.GONE);
		owner.showStartView();
		GameData.showGoldGuide = false;
	}
}

/*
 * Restart handler for the exit dialog. It posts message 3402 and closes the dialog first, then
 * reports a mid-race restart under the first-time tag when set and under the race name, and clears
 * the tag.
 */
package com.telmevex.car.view2d.game;

import android.view.View;

import com.telmevex.car.report.Report;
import com.telmevex.woo3d.util.UiHandler;

class RestartClickListener implements View.OnClickListener {
	final GameViewManager owner;
	
	RestartClickListener(GameViewManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		UiHandler.handler.sendEmptyMessage(3402);
		owner.dialog.dismiss();
		if(owner.firstTimeTag != null) {
			Report.taskReport.onEvent(owner.firstTimeTag, "中途重新开始比赛");
		}
		Report.taskReport.onEvent(owner.raceName, "中途重新开始比赛");
		owner.firstTimeTag = null;
	}
}

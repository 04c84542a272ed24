/*
 * Quit handler for the exit dialog. It reports a mid-race quit under the first-time tag when one
 * is set and under the race name, clears the tag, posts message 3500 and closes the dialog.
 */
package com.telmevex.car.view2d.game;

import android.view.View;

import com.telmevex.car.report.Report;
import com.telmevex.woo3d.util.UiHandler;

class QuitClickListener implements View.OnClickListener {
	final GameViewManager owner;
	
	QuitClickListener(GameViewManager owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		if(owner.firstTimeTag != null) {
			Report.taskReport.onEvent(owner.firstTimeTag, "中途退出比赛");
		}
		Report.taskReport.onEvent(owner.raceName, "中途退出比赛");
		owner.firstTimeTag = null;
		UiHandler.handler.sendEmptyMessage(3500);
		owner.dialog.dismiss();
	}
}

/*
 * Holds process-wide static state for reports: the current page label, a stopwatch that can be
 * paused and resumed, and stage and difficulty numbers. Stage and difficulty come from
 * RankingHelper ownership and upgrade checks and from GameData.currentCar. The page name is set
 * from an activity's class name or directly, and becomes a display label when read. startTimer and
 * stopTimer add up intervals, and getElapsedSeconds reads the total without stopping the timer.
 */
package com.telmevex.car.report;

import android.app.Activity;

import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.ranking.RankingHelper;

public class ReportState {

	public static boolean reportEnabled = false;
	private static long accumulatedNanos = 0;
	/**
	 * Zero means the timer is not running; startTimer sets it and stopTimer clears it.
	 */
	private static long startNanos = 0;
	public static boolean reportDebug = false;
	private static String pageName = "none";

	public static String getPageName() {
		// Stores the translated value back, so later reads return the label directly.
		pageName = translatePageName(pageName);
		return pageName;
	}
	
	public static void updatePageName(Activity activity) {
		pageName = activity.getClass().getName();
		// Keeps only the text after the last dot, e.g. com.x.MainActivity becomes MainActivity,
		// which is the form translatePageName matches.
		pageName = pageName.replaceAll(".*\\.", "");
	}
	
	public static void setPageName(String name) {
		pageName = name;
	}

	public static int getStage() {
		// Checks run in order and each hit overwrites stage, so the last true check wins: owning
		// car 1 gives 5 even if car 2 is not owned.
		int stage = 1;
		if (RankingHelper.isUpgraded(0)) {
			stage = 2;
		}
		if (RankingHelper.isCarOwned(2)) {
			stage = 3;
		}
		if (RankingHelper.isUpgraded(2)) {
			stage = 4;
		}
		if (RankingHelper.isCarOwned(1)) {
			stage = 5;
		}
		if (RankingHelper.isUpgraded(1)) {
			stage = 6;
		}
		if (RankingHelper.isCarOwned(3)) {
			stage = 7;
		}
		if (RankingHelper.isUpgraded(3)) {
			stage = 8;
		}
		return stage;
	}

	private static String translatePageName(String paramPageName) {
		if (paramPageName.equals("MainActivity")) {
			paramPageName = "主菜单";
		} else if (paramPageName.equals("RaceActivity")) {
			paramPageName = "比赛中";
		} else if (paramPageName.equals("SelectCar")) {
			paramPageName = "选车";
		} else if (paramPageName.equals("SelectMap")) {
			paramPageName = "选赛道";
		} else if (paramPageName.equals("TasksAndTools")) {
			paramPageName = "选装备";
		}
		return paramPageName;
	}

	public static int getDifficulty() {
		int difficulty = 0;
		if (RankingHelper.isUpgraded(GameData.currentCar))
			difficulty += 1;
		// Car base values are 5, 3 and 7 for ids 1 to 3 and 1 otherwise; e.g. an upgraded car 3
		// gives 1 + 7 = 8.
		switch (GameData.currentCar) {
		case (1):
			difficulty += 5;
			break;
		case (2):
			difficulty += 3;
			break;
		case (3):
			difficulty += 7;
			break;
		default:
			difficulty += 1;
			break;
		}
		return difficulty;
	}

	public static float getElapsedSeconds() {
		// Adds the open interval only while running; e.g. 2e9 ns accumulated plus 5e8 ns running
		// gives 2.5 seconds.
		float total = accumulatedNanos;
		if (startNanos > 0) {
			total += System.nanoTime() - startNanos;
		}
		total /= 1e9f;
		return total;
	}
	
	public static void startTimer() {
		// Calling this while already running restarts the interval without adding the time since
		// the earlier start.
		startNanos = System.nanoTime();
	}
	
	public static void stopTimer() {
		// Closes the running interval; with none running there is nothing to add.
		if (startNanos > 0) {
			accumulatedNanos += System.nanoTime() - startNanos;
			startNanos = 0;
		}
	}
}

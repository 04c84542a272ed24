package com.telmevex.car.game;

import com.telmevex.car.play.Race;
import com.telmevex.car.play.RaceManager;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.woo3d.components.RenderConfig;

/**
 * 比赛的控制：把发给游戏"CAR"的消息交给当前的比赛，游戏暂停、继续时比赛也暂停、继续。
 */
public class RaceController implements RenderConfig {
	/** 从开始加载比赛到画出第一帧之间为忙 */
	private static volatile boolean busy;

	public static boolean isBusy() {
		return busy;
	}

	/**
	 * Set from this package when loading starts. Busy is volatile so that reads on other threads
	 * see the change.
	 */
	static void setBusy() {
		busy = true;
	}

	/** 比赛的第一帧已经画出 */
	public static void onFirstFrame() {
		busy = false;
	}

	@Override
	public boolean isDebug() {
		return GameData.debugMode;
	}

	@Override
	public void onMessage(int what, Object[] args) {
		// Messages that arrive with no current race are dropped.
		Race race = RaceManager.getCurrentRace();
		if (race != null) {
			race.handleMessage(what, args);
		}
	}

	@Override
	public void onPause() {
		// Pause and resume do nothing between races.
		Race race = RaceManager.getCurrentRace();
		if (race != null) {
			race.pause();
		}
	}

	@Override
	public void onResume() {
		Race race = RaceManager.getCurrentRace();
		if (race != null) {
			race.resume();
		}
	}
}

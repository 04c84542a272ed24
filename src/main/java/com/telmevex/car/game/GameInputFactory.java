package com.telmevex.car.game;

import android.view.MotionEvent;

import com.telmevex.car.play.Race;
import com.telmevex.car.play.RaceManager;
import com.telmevex.woo3d.components.SoundConfig;

/**
 * 游戏画面上的触摸交给当前的比赛。
 */
public class GameInputFactory implements SoundConfig {
	@Override
	public boolean onTouch(MotionEvent event) {
		Race race = RaceManager.getCurrentRace();
		// With no current race, the touch is reported as not handled.
		return race != null && race.onTouch(event);
	}
}

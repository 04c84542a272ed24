package com.telmevex.car.play.normalrace;

import com.telmevex.car.dispatch.GameDispatch;
import com.telmevex.woo3d.system.BaseSystem;

/**
 * Shows the player's place and lap whenever they change and the race time once a second on the
 * race's 2D layer.
 */
public class RaceProgressReporter extends BaseSystem {
	private static final long TIME_STEP = 1000;

	private RaceRankingSystem ranking;
	private int laps;
	/**
	 * Places and shown laps start at 1, so a 0 here makes the first update post both.
	 */
	private int lastPlace;
	private int lastLap;
	/**
	 * One step below 0, so the first update posts time 0.
	 */
	private long lastTime = -TIME_STEP;

	public RaceProgressReporter(NormalRace race, RaceRankingSystem ranking) {
		super(race.getContext());
		this.ranking = ranking;
		laps = race.getNormalRaceData().laps;
	}

	public void update(long timeSpan) {
		int place = ranking.getPlayerPlace();
		if (place != lastPlace) {
			lastPlace = place;
			// the 2D layer takes the place counted from 0
			GameDispatch.postPlace(place - 1);
		}
		// After the last lap getPlayerLap returns laps + 1. E.g. with 3 laps this shows 3/3, not
		// 4/3.
		int lap = Math.min(ranking.getPlayerLap(), laps);
		if (lap != lastLap) {
			lastLap = lap;
			GameDispatch.postLapAction(lap + "/" + laps);
		}
		long time = ranking.getElapsedTime();
		// lastTime moves to the posted time, not by whole steps. E.g. frames at 0, 1016 and 2032
		// ms post all three.
		if (time - lastTime >= TIME_STEP) {
			lastTime = time;
			GameDispatch.postTimeAction(time);
		}
	}

	@Override
	public void reset() {
		super.reset();
		lastPlace = 0;
		lastLap = 0;
		lastTime = -TIME_STEP;
	}
}

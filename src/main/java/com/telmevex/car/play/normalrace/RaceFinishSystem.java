package com.telmevex.car.play.normalrace;

import com.telmevex.car.dispatch.GameDispatch;
import com.telmevex.car.play.Race.State;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.init2d.PlayerDataManager;
import com.telmevex.car.view2d.ranking.RankingHelper;
import com.telmevex.woo3d.entity.Component.ComponentType;
import com.telmevex.woo3d.system.BaseSystem;

import java.util.HashMap;

/**
 * Ends the race when the player completes the last lap. The place is one more than the NPCs that
 * completed theirs before. The race time, the stage's best time and place and the prize money of
 * places 1 to 3 are saved; the race is FINISHING for a while, then FINISH with its result shown.
 */
public class RaceFinishSystem extends BaseSystem {
	/** How long the cars run on after the finish before the result shows. */
	private static final long FINISHING_TIME = 2000;

	private NormalRace race;
	private LapScore playerScore;
	private LapScore[] npcScores;
	private boolean[] npcFinished;
	private int finishedNpcs;
	private long finishingTime;

	public RaceFinishSystem(NormalRace race, int carCount) {
		super(race.getContext());
		this.race = race;
		playerScore = (LapScore) race.getPlayerCar().getComponent(ComponentType.SCORE);
		npcScores = new LapScore[carCount];
		npcFinished = new boolean[carCount];
		for (int i = 0; i < carCount; i++)
			npcScores[i] = (LapScore) race.getCar(i).getComponent(ComponentType.SCORE);
	}

	/**
	 * Runs every frame. START checks for finishes, FINISHING counts down to the result, and other
	 * states do nothing.
	 */
	public void update(long timeSpan) {
		int laps = race.getNormalRaceData().laps;
		switch (race.getState()) {
			case START :
				// NPCs are checked before the player, so an NPC that completes its last lap in the
				// same frame places ahead of the player. npcFinished counts each NPC only once.
				for (int i = 0; i < npcScores.length; i++) {
					if (!npcFinished[i] && npcScores[i].getLapIndex() >= laps) {
						npcFinished[i] = true;
						finishedNpcs++;
					}
				}
				// finish moves the state to FINISHING, so this runs once per race.
				if (playerScore.getLapIndex() >= laps)
					finish(laps);
				break;
			case FINISHING :
				finishingTime += timeSpan;
				// E.g. frames of 16 ms reach 2000 after 125 frames. The state then leaves
				// FINISHING, so the result is posted once.
				if (finishingTime >= FINISHING_TIME) {
					race.setState(State.FINISH);
					GameDispatch.postShowResult();
				}
				break;
			default :
				break;
		}
	}

	private void finish(int laps) {
		// E.g. two NPCs finished before the player gives place 3.
		int place = finishedNpcs + 1;
		long time = 0;
		// The race time is the sum of the player's lap times 0 to laps - 1.
		for (int i = 0; i < laps; i++)
			time += playerScore.getLapTime(i);

		GameData.raceTime = time;
		saveRecord(GameData.mapId, place, time);
		race.setState(State.FINISHING);
		finishingTime = 0;

		// the result view shows the place and time last given to the 2D layer
		GameDispatch.postPlace(place - 1);
		GameDispatch.postTimeAction(time);
	}

	/** A better time or place replaces the stage's record; places 1 to 3 win the stage's prize. */
	private void saveRecord(int stageId, int place, long time) {
		long best = RankingHelper.getRecordTime(stageId);
		// A best time of 0 or less means no time is stored yet.
		if (best <= 0 || time < best)
			RankingHelper.setRankTime(stageId, time);
		if (place <= 3) {
			int ranking = RankingHelper.getRankingOf(stageId);
			// A ranking of 0 means none yet, and a lower place is better. Every record with this
			// id gets the new place.
			if (ranking == 0 || place < ranking) {
				for (HashMap<String, Object> record : GameData.records) {
					if (Integer.parseInt(record.get("id").toString()) == stageId)
						record.put("ranking", place);
				}
			}
			// The prize is added on every finish in places 1 to 3, not only on a new record.
			GameData.money += RankingHelper.getPrize(stageId, place);
		}
		PlayerDataManager.savePlayerData(race.getContext().getAppContext());
	}

	@Override
	public void reset() {
		super.reset();
		// On a restart, NPC finishes from the last round must not count toward the next place.
		finishedNpcs = 0;
		finishingTime = 0;
		for (int i = 0; i < npcFinished.length; i++)
			npcFinished[i] = false;
	}
}

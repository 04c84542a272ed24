package com.telmevex.car.play.normalrace;

import com.threed.jpct.SimpleVector;
import com.telmevex.woo3d.entity.Component.ComponentType;
import com.telmevex.woo3d.entity.Entity;
import com.telmevex.woo3d.entity.Model3DComponent;
import com.telmevex.woo3d.system.BaseSystem;

/**
 * Follows every car's laps and progress from its position each frame and ranks the cars by
 * progress into LapScore.place, 1 for the leader. It also counts the race time.
 */
public class RaceRankingSystem extends BaseSystem {

	// the player's car first, then the NPCs
	private Model3DComponent[] models;
	private LapScore[] scores;
	private SimpleVector[] lastPositions;

	private long elapsed;

	public RaceRankingSystem(NormalRace race) {
		super(race.getContext());
		NormalRaceData data = race.getNormalRaceData();
		int count = race.getNpcCount() + 1;
		models = new Model3DComponent[count];
		scores = new LapScore[count];
		lastPositions = new SimpleVector[count];
		for (int i = 0; i < count; i++) {
			Entity car = i == 0 ? data.playerCar : data.entities[i - 1];
			models[i] = (Model3DComponent) car.getComponent(ComponentType.MODEL3D);
			scores[i] = (LapScore) car.getComponent(ComponentType.SCORE);
		}
		startPlaces();
	}

	/** The grid: places by the cars' start positions. */
	private void startPlaces() {
		for (int i = 0; i < scores.length; i++) {
			lastPositions[i] = models[i].getPosition();
			scores[i].updateProgress(lastPositions[i]);
		}
		rank();
	}

	/**
	 * A car's place is 1, plus the cars ahead of it in progress, plus the cars level with it that
	 * have a lower index. Places are therefore distinct from 1 to the car count, and the player
	 * wins ties. E.g. progress 5, 7, 5 gives places 2, 1, 3.
	 */
	private void rank() {
		for (int i = 0; i < scores.length; i++) {
			int place = 1;
			for (int j = 0; j < scores.length; j++) {
				float other = scores[j].getProgress();
				if (other > scores[i].getProgress() || (other == scores[i].getProgress() && j < i))
					place++;
			}
			scores[i].place = place;
		}
	}

	public void update(long timeSpan) {
		// Added first, so a lap crossed in this frame is recorded with this frame's time included.
		elapsed += timeSpan;
		for (int i = 0; i < scores.length; i++) {
			SimpleVector position = models[i].getPosition();
			// A lap starts where a car turns back towards +z. Before its first lap and in the first
			// section no turn counts, so a car that stops on the way out does not start a lap.
			if (scores[i].getLapIndex() < 0 || scores[i].getSection() > 0) {
				// Compares last frame's position with this one, so lastPositions may change only
				// after the check.
				if (scores[i].checkLapCrossed(lastPositions[i], position))
					scores[i].recordLapTime(elapsed);
			}
			scores[i].updateProgress(position);
			lastPositions[i] = position;
		}
		// Ranked after every car has moved, so all places come from the same frame.
		rank();
	}

	/** The player's place, 1 for the leader. */
	public int getPlayerPlace() {
		return scores[0].place;
	}

	/** The lap the player is on, from 1. */
	public int getPlayerLap() {
		// Lap index -1 and 0 both give 1; index 1 gives 2.
		return Math.max(scores[0].getLapIndex(), 0) + 1;
	}

	/** The race time so far in ms. */
	public long getElapsedTime() {
		return elapsed;
	}

	@Override
	public void reset() {
		super.reset();
		elapsed = 0;
		for (int i = 0; i < scores.length; i++)
			scores[i].reset();
		// Grid places come from wherever the cars are when reset runs.
		startPlaces();
	}
}

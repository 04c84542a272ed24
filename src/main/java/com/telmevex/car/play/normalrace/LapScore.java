/*
 * Folds lap, section and z position into one float, progress: each lap adds 1,000,000 and each
 * section a multiple of lapLength. checkLapCrossed advances the lap and recordLapTime stores its
 * time; setup must run first, as it allocates lapTimes, which reset and recordLapTime index.
 */
package com.telmevex.car.play.normalrace;

import com.threed.jpct.SimpleVector;
import com.telmevex.woo3d.entity.Component;
import com.telmevex.woo3d.entity.Component.ComponentType;
import com.telmevex.woo3d.util.Logger;

// Tracks a car's race progress, lap index and lap times.
public class LapScore extends Component {
	public int place;
	private float progress;
	private int section = 0;
	private boolean forward = true;
	/**
	 * -1 until the first counted crossing makes it 0.
	 */
	private int lapIndex = -1;
	private boolean armed = true;
	private int maxLaps;
	private long[] lapTimes;
	private long totalTime;
	
	private SimpleVector startPos;
	private SimpleVector endPos;
	private float lapLength;

	public long getLapTime(int lapIndex) {
		return lapTimes[lapIndex];
	}
	
	@Override
	public ComponentType getType() {
		return ComponentType.SCORE;
	}
	
	/**
	 * Stores elapsedTime minus the earlier laps: lapTimes[0] = 40000 and elapsedTime 85000 at lap
	 * index 2 give lapTimes[1] = 45000. Lap index 0, an index above maxLaps or a filled slot
	 * records nothing.
	 */
	public void recordLapTime(long elapsedTime) {
		long total = 0;
		int curLap = getLapIndex();
		if (0 < curLap && curLap <= maxLaps && lapTimes[curLap-1] == 0) {
			for (int i=0; i<curLap-1; i++) {
				total += lapTimes[i];
			}
			lapTimes[curLap-1] = elapsedTime - total;
			totalTime += lapTimes[curLap-1];
			Logger.log("circle " + curLap + " time: " + lapTimes[curLap-1]);
		}
	}
	
	public void updateProgress(SimpleVector position) {
		// Section 1 counts down from lapLength as z falls, sections 0 and 2 count up: lapLength
		// 28000 and z 500 in section 1 give 27500.
		progress = position.z;
		switch (section) {
		case 1:
			if (forward) {
				if (position.x > endPos.x) {
					section++;
					progress = section * lapLength + progress;
				} else {
					progress = section * lapLength - progress;
				}
			} else {
				if (position.x < endPos.x) {
					section++;
					progress = section * lapLength + progress;
				} else {
					progress = section * lapLength - progress;
				}
			}
			break;
		case 2:
			progress = section * lapLength + progress;
			break;
		case 0:
			if (forward) {
				if (position.x < startPos.x) {
					section++;
					progress = section * lapLength - progress;
				} else {
					progress = section * lapLength + progress;
				}
			} else {
				if (position.x > startPos.x) {
					section++;
					progress = section * lapLength - progress;
				} else {
					progress = section * lapLength + progress;
				}
			}
			break;
		default:
			break;
		}
		
		progress += lapIndex * 1000000;
	}
	
	public void setup(SimpleVector start, SimpleVector end,
			boolean forward, int maxLaps) {
		startPos = SimpleVector.create(start);
		endPos = SimpleVector.create(end);
		// Start z 3000 and end z -2000 give 3000 + 5000 + 20000 = 28000.
		lapLength = startPos.z + (startPos.z - endPos.z) + 20000;
		
		this.forward = forward;
		
		this.maxLaps = maxLaps;
		lapTimes = new long[this.maxLaps];
	}
	
	public final boolean checkLapCrossed(SimpleVector pOld, SimpleVector pNew) {
		boolean crossed = false;		
		// Counts a rise in z only while armed; a call without a rise re-arms, so a run of rising
		// calls counts one lap and restarts section at 0.
		if (pNew.z > pOld.z) {
			if(armed) {  //first
				lapIndex++;
				armed = false;
				section=0;
				crossed = true;
			}
		} else {
			armed = true;
		}
		return crossed;
	}
	
	@Override
	public void reset() {
		super.reset();
		
		progress = 0f;
		section = 0;
		armed = true;
		lapIndex = -1;
		totalTime = 0;
		for (int i = 0; i < maxLaps; i++) {
			lapTimes[i] = 0;
		}
	}
	
	public int getSection() {
		return section;
	}
	
	public float getProgress() {
		return progress;
	}
	
	public int getLapIndex() {
		return lapIndex;
	}
}

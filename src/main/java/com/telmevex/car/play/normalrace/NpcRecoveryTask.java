package com.telmevex.car.play.normalrace;

import com.telmevex.woo3d.entity.MoveComponent;
import com.telmevex.woo3d.util.ThreadUtil;

/**
 * Runs on its own thread and tapers a released NPC's max speed once it has passed the player,
 * then restores the speed.
 */
class NpcRecoveryTask implements Runnable  {
	
	final NpcSystem system;
	private final int index;
	private final MoveComponent move;
	/** The system's reset count at the release; a reset or destroy since ends this thread. */
	private final int resets;
	
	NpcRecoveryTask(NpcSystem system, int index, MoveComponent move) {
		this.system = system;
		this.index = index;
		this.move = move;
		this.resets = system.resets;
	}

	@Override
	public void run() {
		while (system.released[index]) {
			ThreadUtil.sleep(500);
			if (system.playerScore.place > system.npcScores[index].place) {
				// Ten steps of 0.9 over 5 s leave about 35% of the speed, which is then raised to
				// at least half of the base.
				for (int i=0; i<10; i++) {
					ThreadUtil.sleep(500);
					if (resets != system.resets) return;
					move.maxSpeed *= 0.9f;
				}
				if (move.maxSpeed < system.baseSpeeds[index] * 0.5f) {
					move.maxSpeed = system.baseSpeeds[index] * 0.5f;
				}
				// The flags are cleared before the 8 s wait, so a new release and the loop exit
				// can happen during it.
				system.releasePending = false;
				system.released[index] = false;
				
				ThreadUtil.sleep(8000);
				if (resets != system.resets) return;
				// Restores the speed from baseSpeeds, not from defaultMaxSpeed.
				move.maxSpeed = system.baseSpeeds[index]; // restore base speed
							
				synchronized (system.releasedNpcs) {
					for (int i = 0; i < system.releasedNpcs.size(); i++) {
						if (index == (Integer)system.releasedNpcs.get(i)) {
							system.releasedNpcs.remove(i);
						}
					}
				}
			}
			
		}		
	}
}

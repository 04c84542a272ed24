/*
 * Rewards cars at acceleration trigger objects. The constructor caches each NPC's model and buff,
 * registers this system as collision listener on every trigger and keeps one J() vector per
 * trigger. Trigger collisions go through collision to onTriggerHit, which rewards the player,
 * while updateTriggers polls NPC positions instead. Each car remembers only its last rewarded
 * trigger, so a repeat at the same trigger gives nothing, and reset clears that memory.
 */
package com.telmevex.car.play.normalrace;

import com.threed.jpct.CollisionEvent;
import com.threed.jpct.CollisionListener;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.telmevex.car.R;
import com.telmevex.car.dispatch.GameDispatch;
import com.telmevex.car.dispatch.ItemMessages;
import com.telmevex.car.play.BuffComponent;
import com.telmevex.car.play.ComCollision;
import com.telmevex.woo3d.audio.AudioManager;
import com.telmevex.woo3d.util.Logger;
import com.telmevex.woo3d.entity.Component.ComponentType;
import com.telmevex.woo3d.entity.Entity;
import com.telmevex.woo3d.entity.SkyModel3D;
import com.telmevex.woo3d.system.EntitySystem;

import java.util.Random;

public class AccTriggerCollisionSystem extends EntitySystem implements CollisionListener {
	
	private static final long serialVersionUID = 1L;
	
	private NormalRaceData mRaceData;
	private ComCollision mPlayerCollision;
	private SkyModel3D[] mNpcModels;
	private BuffComponent[] mNpcBuffs;
	private SimpleVector[] mAccTriggersPos;
	/**
	 * Per NPC, the last trigger index plus one; the default 0 means none yet, so trigger 0 is
	 * stored as 1.
	 */
	private int[] mNpcTriggers;
	/**
	 * -1 means no trigger yet, so the player's first hit always rewards.
	 */
	private int mPlayerTrigger = -1;
	
	Random mRandom = new Random(System.currentTimeMillis());

	public AccTriggerCollisionSystem(NormalRace nr) {
		super(nr.getContext().getWorld());
		
		this.mRaceData = nr.getNormalRaceData();
		this.mPlayerCollision = (ComCollision)nr.getNormalRaceData().playerCar.getComponent(ComponentType.COLLISION);
		Logger.log("npc num: "+nr.getNpcCount());
		mNpcModels = new SkyModel3D[nr.getNpcCount()];
		mNpcBuffs = new BuffComponent[nr.getNpcCount()];
		for (int i=0; i<mNpcModels.length; i++) {	
				mNpcModels[i] = (SkyModel3D)nr.getNormalRaceData().entities[i].getComponent(ComponentType.MODEL3D);		
			mNpcBuffs[i] = (BuffComponent)nr.getNormalRaceData().entities[i].getComponent(ComponentType.BUFF);	
		}	
		mNpcTriggers = new int[this.mRaceData.npcCount];
		
		mAccTriggersPos = new SimpleVector[this.mRaceData.accTriggers.length];		
		// Listen for collisions with every acc trigger
		for (int i=0; i < this.mRaceData.accTriggers.length; i++) {		
			this.mRaceData.accTriggers[i].a(Object3D.COLLISION_CHECK_OTHERS);
			this.mRaceData.accTriggers[i].addCollisionListener(this);
			mAccTriggersPos[i] = this.mRaceData.accTriggers[i].J();
		}
	}

	@Override
	public boolean requiresPolygonIDs() {
		return false;
	}

	@Override
	public void destroy() {
		super.destroy();
		
		for (int i=0; i < this.mRaceData.accTriggers.length; i++) {
			this.mRaceData.accTriggers[i].removeCollisionListener(this);
		}
	}

	@Override
	public void reset() {
		super.reset();
		
		mPlayerTrigger = -1;
		mNpcTriggers = new int[this.mRaceData.npcCount];;	
	}

	@Override
	public void collision(CollisionEvent event) {
		// The first element of the event's b() array is taken as the trigger that was hit.
		onTriggerHit(event.b()[0]);
	}

	private void onTriggerHit(Object3D accTrigger) {
		
		// Both flags are set on every hit, even a repeated one; only the reward below depends on
		// the trigger changing.
		mPlayerCollision.triggered = true;
		mPlayerCollision.speedUp = true;	
		
		for (int i = 0; i < this.mRaceData.accTriggers.length; i++) {
			if (this.mRaceData.accTriggers[i] == accTrigger) {
				// Triggers hit in the order 0, 0, 1, 0 reward three times, since only the last one
				// is remembered.
				if (mPlayerTrigger != i) {
					mPlayerTrigger = i;
					ItemMessages.useItem("SpeedUp", this.mRaceData.playerCar);
					playSpeedUpSound();
					GameDispatch.postTextAction(pickRandomItem());
				}
				break;
			}
		}
	}
	
	private void checkNpcTriggers() {
		for (int i = 0; i < this.mRaceData.npcCount; i++) {					
			for (int j=0; j < mAccTriggersPos.length; j++) {
				float dis = mNpcModels[i].getPosition().g(mAccTriggersPos[j]);
				// A g value under 20 counts as reaching trigger j.
				if (dis < 20f) {
					Logger.log("npc " + i + " trigger 1: " + j);
					if (mNpcTriggers[i] != j + 1) {
						Logger.log("npc " + i + " trigger 2: " + j);
						mNpcTriggers[i] = j + 1;
						Entity e = this.mRaceData.entities[i];

						// Succeeds when draw, 0 to 99, is below the buff factor: with factor 30,
						// draw 14 gives SpeedUp plus Missile and draw 45 gives nothing.
						int draw = mRandom.nextInt(100);
						float rate = mNpcBuffs[i].getFactor();
						Logger.log("trigger rate: "+rate);
						if (draw < rate) {
						Logger.log("npc use speed up");
						ItemMessages.useItem("SpeedUp", e);
							// An even draw adds Missile, an odd one Mine.
							if(draw % 2 == 0) {
								ItemMessages.useItem("Missile", e);
							}else if(draw % 2 == 1){
								ItemMessages.useItem("Mine", e);
							}
						}
					
					}
				}
			}
		}
	}
	
	private String pickRandomItem() {
		Random r = new Random();
		// nextInt(3) maps 0 to SpeedUp, 1 to Missile and 2 to Mine, each about a third of the
		// time.
		int ret = r.nextInt(3);
		if (ret == 2) {
			return "Mine";
		} else if (ret == 1) {
			return "Missile";
		}
		return "SpeedUp";
	}
	
	private void playSpeedUpSound() {
		// Sound effect
		AudioManager.getInstance().playSound(R.raw.speed_up);
	}

	public void updateTriggers(long time) {	

		checkNpcTriggers();
	}
}

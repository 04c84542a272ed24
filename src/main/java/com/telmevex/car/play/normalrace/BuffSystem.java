/*
 * Looks up the BUFF component of the player car and of each NPC once, then passes every update's
 * elapsed time and every reset on to all of them, player first.
 */
package com.telmevex.car.play.normalrace;

import com.telmevex.car.play.BuffComponent;
import com.telmevex.car.play.Race;
import com.telmevex.woo3d.debug.Debug;
import com.telmevex.woo3d.util.Logger;
import com.telmevex.woo3d.entity.Component.ComponentType;
import com.telmevex.woo3d.system.EntitySystem;

/**
 * Updates and resets the buffs of the player and the NPCs.
 */
public class BuffSystem extends EntitySystem {
	
	private BuffComponent playerBuff;
	private BuffComponent[] npcBuffs;

	/**
	 * Each NPC entity must have a buff component.
	 */
	public BuffSystem(Race at) {
		super(at.getContext().getWorld());
		
		playerBuff = (BuffComponent)at.getRaceData().playerCar.getComponent(ComponentType.BUFF);
		Debug.assertNotNull(playerBuff);
		
		Logger.log("init buff system");
		
		// Sized by getNpcCount and filled from entities starting at 0, so entities must hold at
		// least that many NPCs, each with a buff.
		npcBuffs = new BuffComponent[at.getNpcCount()];
		for (int i=0; i<npcBuffs.length; i++) {
			npcBuffs[i] = (BuffComponent)at.getRaceData().entities[i].getComponent(ComponentType.BUFF);
			Debug.assertNotNull(npcBuffs[i]);
		}
	}

	@Override
	public void reset() {
		playerBuff.reset();
		for (int i=0; i<npcBuffs.length; i++) {
			npcBuffs[i].reset();
		}
	}

	public void update(long elapsedTime) {
		playerBuff.updateBuff(elapsedTime);
		for (int i=0; i<npcBuffs.length; i++) {
			npcBuffs[i].updateBuff(elapsedTime);
		}
	}
}

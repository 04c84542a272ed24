/*
 * Drives the NPC cars and runs a catch-up rule for them. The constructor caches each NPC's model,
 * move, waypoint and score components, then the player's LapScore and max speed, then each NPC's
 * starting max speed; initNpcArrays must run before saveBaseSpeeds, which reads npcMoves. update
 * idles until startNpcs, then steers every moving NPC to its waypoint and may release one NPC
 * behind the player: its max speed is raised and an NpcRecoveryTask thread later lowers and
 * restores it. That thread shares released, releasePending, releasedNpcs, baseSpeeds and resets
 * with this class.
 */
package com.telmevex.car.play.normalrace;

import com.threed.jpct.SimpleVector;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.woo3d.entity.Component.ComponentType;
import com.telmevex.woo3d.entity.Entity;
import com.telmevex.woo3d.entity.MoveComponent;
import com.telmevex.woo3d.entity.SkyModel3D;
import com.telmevex.woo3d.system.EntitySystem;

import java.util.ArrayList;
import java.util.Random;

/**
 * Moves the NPCs along their waypoints and adjusts their speed against the player's score.
 */
public class NpcSystem extends EntitySystem {

	private NormalRace race;
	
	private SkyModel3D[] npcModels;
	private MoveComponent[] npcMoves;
	
	private WaypointComponent[] npcWaypoints;
	LapScore[] npcScores;
	LapScore playerScore;
	private boolean[] needsRoute;
	private boolean started;
	/**
	 * The player's max speed at construction; computeSpeed scales it.
	 */
	private float baseSpeed;
	float[] baseSpeeds; //save base speeds
	
	/**
	 * True from a release until its recovery thread has tapered that NPC, and while true no
	 * further release happens.
	 */
	boolean releasePending;
	boolean[] released; //save released npc
	/**
	 * Indices of released NPCs. Recovery threads remove an index from it, and this system reads and
	 * adds, under the list's own lock.
	 */
	ArrayList releasedNpcs = new ArrayList();
	/** Counts resets and destroys; a recovery thread started before the last one stops. */
	volatile int resets;
	
	private boolean finished = false;
	
	private final int npcCount;
	
	public NpcSystem(NormalRace nr) {
		super(nr.getContext().getWorld());		
		npcCount = nr.getNpcCount();
		initNpcArrays(nr);
				
		initialize(nr);
	}

	@Override
	public void destroy() {
		super.destroy();
		resets++;
		for (int i=0; i<released.length; i++) {
			released[i] = false;
		}
	}
	
	@Override
	public void reset() {
		super.reset();
		// Incrementing resets makes any running recovery thread return at its next check, so it
		// stops writing speeds.
		resets++;
		// With started false, update idles until startNpcs is called again.
		started = false;
		for (int i=0; i<released.length; i++) {
			released[i] = false;
		}
		synchronized (releasedNpcs) {
			releasedNpcs.clear();
		}
		releasePending = false;
		finished = false;
		
		for(int i=0; i<npcCount; i++){
			npcWaypoints[i].reset();
			npcModels[i].reset();
			npcMoves[i].reset();
			
			needsRoute[i] = false;
		}
	}
	
	public void startNpcs() {
		this.started = true;
	}
	
	private void updateNpc(long elapsedTime, int npcNumber) {
		MoveComponent npcMove = npcMoves[npcNumber];
		SkyModel3D npcModel = npcModels[npcNumber];
		WaypointComponent npcWaypoint = npcWaypoints[npcNumber];
		// AI
		if (npcMove.isMoving()) {
			SimpleVector position = npcModel.getPosition();
			SimpleVector wayPoint = npcWaypoint.getCurrentWaypoint();
			SimpleVector distance = wayPoint.f(position);
			distance.y = 0f;
			
			// needsRoute is set when a waypoint is reached, so the model turns toward the next
			// waypoint once, on the following update; it starts false, so no turn happens before
			// the first arrival.
			if (needsRoute[npcNumber]) {
				npcModel.setDirection(distance, npcModel.getUpVector());
				needsRoute[npcNumber] = false;
			}

			npcMove.update(elapsedTime);

			// Keep speed positive
			if (npcMove.currentSpeed < 0f) {
				npcMove.currentSpeed = 0.0001f;
			}
			
			float currentDistance = distance.c();

			// Speed 40 with elapsedTime 50 gives 2.0. If that reaches distance.c(), the NPC is
			// translated by the whole vector and the waypoint advances; otherwise moveAlong moves
			// it.
			float totalTravel = npcMove.currentSpeed * elapsedTime * 0.001f;
			if (totalTravel >= currentDistance) {
				distance.y = 0f;
				npcMove.translate(distance);
				needsRoute[npcNumber] = true;
				npcWaypoint.advance();
			} else {
				// Move to waypoint
				distance.y = 0f;
				npcMove.moveAlong(distance, elapsedTime);
			}
		}
	}
	
	private void initialize(NormalRace nr) {
		race = nr;
		bindRaceData(nr);
		released  = new boolean[npcCount];
		saveBaseSpeeds();
	}
	
	private float computeSpeed(int npcNum) {		
		float ret = 0f;
		
		// Absolute place gap between the player and this NPC. A gap of 7 or more falls through every
		// band and returns 0.
		int abs = Math.abs(playerScore.place-npcScores[npcNum].place);
				
		// Car indices 0 to 3 map to penalties, and any other currentCar throws. With car 2 (0.6),
		// a gap of 1 gives a = 0.9, at most 1, so 1.1 × baseSpeed; a gap of 3 gives 1.4 ×
		// baseSpeed and a gap of 5 gives 1.9 × baseSpeed.
		float carPenalty = 0f;
		switch(GameData.currentCar){
		case 0 : carPenalty = 0.0f;break;
		case 1 : carPenalty = 0.3f;break;
		case 2 : carPenalty = 0.6f;break;
		case 3 : carPenalty = 1.2f;break;
		default : throw new RuntimeException("car index is error!");
		}
		if(abs <= 2) {
			float a = 1.5f-carPenalty;
			ret = a <= 1 ? baseSpeed*1.1f : a*baseSpeed;
		}else if(abs >= 3 && abs <= 4){
			float a = 2f-carPenalty;
			ret = a <= 1 ? baseSpeed*1.1f : a*baseSpeed;
		}else if(abs >= 5 && abs <= 6){
			float a = 2.5f-carPenalty;
			ret = a <= 1 ? baseSpeed*1.1f : a*baseSpeed;
		}
		return ret;
	}
	
	private void bindRaceData(NormalRace nr) {
		SkyModel3D playerModel = (SkyModel3D)nr.getNormalRaceData().playerCar.getComponent(ComponentType.MODEL3D);
		MoveComponent playerMove = (MoveComponent)playerModel.getComponent(ComponentType.MOVE);
		baseSpeed = playerMove.maxSpeed;
		playerScore = (LapScore)nr.getNormalRaceData().playerCar.getComponent(ComponentType.SCORE);
	}
	
	private void initNpcArrays(NormalRace nr) {
		Entity[] entities = nr.getNormalRaceData().entities;
		
		npcModels = new SkyModel3D[npcCount];
		npcMoves = new MoveComponent[npcCount];
		npcWaypoints = new WaypointComponent[npcCount];
		npcScores = new LapScore[npcCount];
		needsRoute = new boolean[npcCount];
		
		for (int i = 0; i < npcCount; i++) {
			npcModels[i] = (SkyModel3D) entities[i].getComponent(ComponentType.MODEL3D);
			npcMoves[i] = (MoveComponent) entities[i].getComponent(ComponentType.MOVE);
			npcWaypoints[i] = (WaypointComponent) entities[i].getComponent(ComponentType.WAYPOINT);
			npcScores[i] = (LapScore)nr.getNormalRaceData().entities[i].getComponent(ComponentType.SCORE);
			needsRoute[i] = false;
		}
		
	}

	public void update(long elapsedTime) {	
		
		if (!started) {
			return;
		}
	
		// Update npc entities
		for (int i = 0; i < npcCount; i++) {
			updateNpc(elapsedTime, i);
		}

		tryReleaseNpcs();	
	}
	
	private boolean isReleased(int num) {
		boolean ret = false;
		synchronized (releasedNpcs) {
			for (int i=0; i<releasedNpcs.size(); i++) {
				if ((Integer)releasedNpcs.get(i) == num) {
					ret = true;
					break;
				}
			}
		}
		return ret;
	}
	
	private void tryReleaseNpcs() {
		// finished latches: once it is true, isRaceFinished is no longer called, so its
		// resetSpeeds side effect happens once.
		if(finished || isRaceFinished()){
			if(!finished){
				finished = true;
			}
		}else{
			// Only one release can be pending at a time. It is also skipped when the player is
			// last, in place npcCount + 1.
			if(releasePending || playerScore.place == npcCount+1){
				return;
			}
			
			ArrayList toRelease = pickNpcToRelease();
			
			// pickNpcToRelease returns at most one index, so at most one NPC is released per
			// update.
			for (int i=0; i<toRelease.size(); i++) {
				released[(Integer)toRelease.get(i)] = true;
				releasePending = true;
				releaseNpc((Integer)toRelease.get(i));				
			}
		}		
	}
	
	private void saveBaseSpeeds() {
		baseSpeeds = new float[npcCount];
		for (int i = 0; i < npcCount; i++) {
			baseSpeeds[i] = npcMoves[i].maxSpeed;
		}
	}
	
	private void releaseNpc(int num) {
		MoveComponent npcMove = npcMoves[num];
		// The raised speed lasts until the recovery thread sees this NPC ahead of the player and
		// tapers it.
		npcMove.maxSpeed = computeSpeed(num);
		synchronized (releasedNpcs) {
			releasedNpcs.add(num);
		}
	 	Thread t = new Thread(new NpcRecoveryTask(this, num, npcMove));
	 	t.start();
	}

	private ArrayList pickNpcToRelease() {
		ArrayList ret1 = new ArrayList();
		ArrayList ret2 = new ArrayList();
		
		for (int i=0; i<npcCount; i++) {
			// Candidates are NPCs behind the player that are not yet released. One of
			// them is chosen at random.
			if (playerScore.place < npcScores[i].place) {
				if (!isReleased(i)) {
					ret1.add(i);
				}
			}
		}
		
		if (ret1.size() != 0) {
			Random r = new Random();
			int s = r.nextInt(ret1.size());
			ret2.add(ret1.get(s));
		}
		
		return ret2;
	}
	
	private void resetSpeeds() {
		for(int i=0; i<npcCount; i++){
			// Every NPC goes back to its defaultMaxSpeed.
			npcMoves[i].maxSpeed = npcMoves[i].defaultMaxSpeed;  
		}
	}
	
	private boolean isRaceFinished(){
		boolean b = false;
	
		// With 3 laps this holds at lap index 2 in section 2.
		if(race.getNormalRaceData().laps == playerScore.getLapIndex() + 1 && playerScore.getSection() == 2){
			resetSpeeds();
			b = true;
		}
		return b; 
	}
}

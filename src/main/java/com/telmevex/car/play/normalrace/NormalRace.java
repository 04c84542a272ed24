/*
 * Runs the standard race mode: on top of the base Race it builds its own set of systems, registers
 * each one with the system manager, and steps them every frame according to the race state.
 * initSystems must run before updateSystems, onRender, start or handleMessage, because those use
 * the fields it fills. Messages the base class does not take are passed to the weapon manager and
 * the car system. Rendering draws only the waypoint display.
 */
package com.telmevex.car.play.normalrace;

import com.threed.jpct.FrameBuffer;
import com.telmevex.car.play.EffectSystem;
import com.telmevex.car.play.Race;
import com.telmevex.car.play.Race.RaceType;
import com.telmevex.car.play.RoadScene;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.woo3d.context.GameContext;
import com.telmevex.woo3d.util.SoundPool;

public class NormalRace extends Race {

	private WeaponManager weaponManager;

	private WaypointDisplay waypointDisplay;

	private RaceRankingSystem rankingSystem;

	private RaceProgressReporter progressReporter;

	private RaceFinishSystem finishSystem;
	private NpcSystem npcSystem;
	private BuffSystem buffSystem;
	private AccTriggerCollisionSystem triggerSystem;

	private TipArrows tipArrows;

	private boolean debugMode = GameData.debugMode;

	public NormalRace(NormalRaceData sceneData) {
		super(sceneData);
	}

	@Override
	public RaceType getRaceType() {
		return RaceType.NORMAL;
	}

	@Override
	public void onRender(FrameBuffer fb) {
		waypointDisplay.draw(fb);
	}

	@Override
	public void updateSystems(GameContext context, long timeSpan) {
		// During START the base systems are stepped first, and ranking, progress and finish run
		// after the NPC, trigger, weapon and buff updates of the same frame.
		switch (getState()) {
			case START :
				super.updateSystems(context, timeSpan);
				tipArrows.update(timeSpan);
				npcSystem.update(timeSpan);
				triggerSystem.updateTriggers(timeSpan);
				weaponManager.update(timeSpan);
				buffSystem.update(timeSpan);
				rankingSystem.update(timeSpan);
				progressReporter.update(timeSpan);
				finishSystem.update(timeSpan);
				waypointDisplay.update(timeSpan);

				break;
			// While finishing, weapons keep flying and the finish system runs on, but tip arrows,
			// collisions, ranking and progress stop.
			case FINISHING :
				carSystem.update(timeSpan);
				npcSystem.update(timeSpan);
				weaponManager.update(timeSpan);
				finishSystem.update(timeSpan);
				break;
			default :
				break;
		}
		// This runs in every state, so effects still advance when the switch above does nothing.
		getEffectSystem().update(timeSpan);
	}

	@Override
	public boolean handleMessage(int eventType, Object[] args) {
		// Events are forwarded only when the base class returns false, and the method returns true
		// on either path.
		if (!super.handleMessage(eventType, args)) {
			weaponManager.onEvent(eventType, args);
			carSystem.onEvent(eventType, args);
			return true;
		}
		return true;
	}

	public boolean isDebugMode() {
		return debugMode;
	}

	@Override
	public RoadScene getRaceData() {
		return getNormalRaceData();
	}
	
	@Override
	public boolean isFinished() {
		// Only FINISH counts as finished, so FINISHING is still treated as running.
		return getState() == State.FINISH;
	}

	@Override
	public void stop() {
		super.stop();
		// Every sound in the shared pool is stopped, not only sounds started by this race.
		SoundPool.instance.stopAll();
	}

	@Override
	public void start() {
		super.start();
		
        // The NPCs set off when the race starts.
        npcSystem.startNpcs();
	}

	@Override
	protected void initSystems() {
	    super.initSystems();
		triggerSystem = new AccTriggerCollisionSystem(this);
		rankingSystem = new RaceRankingSystem(this);
		// progressReporter and waypointDisplay take rankingSystem, so it has to be built before
		// them.
		progressReporter = new RaceProgressReporter(this, rankingSystem);
		waypointDisplay = new WaypointDisplay(this, rankingSystem);
		// The finish system gets the NPC count once, at build time.
		finishSystem = new RaceFinishSystem(this, getNpcCount());
		weaponManager = new WeaponManager(this);
		npcSystem = new NpcSystem(this);
		buffSystem = new BuffSystem(this);
		tipArrows = new TipArrows(this);

		// All nine systems built above are added to the manager.
		systemManager.addSystem(npcSystem);
		systemManager.addSystem(triggerSystem);

		systemManager.addSystem(rankingSystem);
		systemManager.addSystem(progressReporter);
		systemManager.addSystem(finishSystem);
		systemManager.addSystem(waypointDisplay);
		systemManager.addSystem(weaponManager);
		systemManager.addSystem(buffSystem);
		systemManager.addSystem(tipArrows);
	}

	public EffectSystem getEffectSystem() {
		return effectSystem;
	}

	public NormalRaceData getNormalRaceData() {
		// The constructor only accepts a NormalRaceData for the base class, and this cast relies
		// on that.
		return (NormalRaceData) super.getRaceData();
	}

}

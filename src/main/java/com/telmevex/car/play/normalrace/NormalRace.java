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

	private RaceRankingSystem trackSystem;

	private RaceProgressReporter opponentSystem;

	private RaceFinishSystem hud;
	private NpcSystem modelSystem;
	private BuffSystem effectSystem;
	private AccTriggerCollisionSystem collisionSystem;

	private TipArrows tipArrows;

	private boolean enabled = GameData.debugMode;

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
		// Only the START and FINISHING states drive systems; other states update just the effect
		// system below.
		switch (getState()) {
			case START :
				super.updateSystems(context, timeSpan);
				tipArrows.update(timeSpan);
				modelSystem.update(timeSpan);
				collisionSystem.updateTriggers(timeSpan);
				weaponManager.update(timeSpan);
				effectSystem.update(timeSpan);
				trackSystem.update(timeSpan);
				opponentSystem.update(timeSpan);
				hud.update(timeSpan);
				waypointDisplay.update(timeSpan);

				break;
			// While finishing, weapons keep flying and the HUD updates, but tip arrows,
			// collisions, ranking and progress stop.
			case FINISHING :
				carSystem.update(timeSpan);
				modelSystem.update(timeSpan);
				weaponManager.update(timeSpan);
				hud.update(timeSpan);
				break;
			default :
				break;
		}
		getEffectSystem().update(timeSpan);
	}

	@Override
	public boolean handleMessage(int eventType, Object[] args) {
		// Events the base race does not handle go to both the weapon manager and the car system;
		// the return is true either way.
		if (!super.handleMessage(eventType, args)) {
			weaponManager.onEvent(eventType, args);
			carSystem.onEvent(eventType, args);
			return true;
		}
		return true;
	}

	public boolean isDebugMode() {
		return enabled;
	}

	@Override
	public RoadScene getRaceData() {
		return getNormalRaceData();
	}
	
	@Override
	public boolean isFinished() {
		return getState() == State.FINISH;
	}

	@Override
	public void stop() {
		super.stop();
		SoundPool.instance.stopAll();
	}

	@Override
	public void start() {
		super.start();
		
        // The NPCs set off when the race starts.
        modelSystem.startNpcs();
	}

	@Override
	protected void initSystems() {
	    super.initSystems();
		collisionSystem = new AccTriggerCollisionSystem(this);
		// The ranking system must exist before the progress reporter and waypoint display, which
		// are given it.
		trackSystem = new RaceRankingSystem(this);
		opponentSystem = new RaceProgressReporter(this, trackSystem);
		waypointDisplay = new WaypointDisplay(this, trackSystem);
		hud = new RaceFinishSystem(this, getNpcCount());
		// WeaponManager reads entity components in its constructor, so the race data must be
		// loaded before systems are created.
		weaponManager = new WeaponManager(this);
		modelSystem = new NpcSystem(this);
		effectSystem = new BuffSystem(this);
		// TipArrows places arrows in the world at construction, so the world must already exist
		// here.
		tipArrows = new TipArrows(this);

		systemManager.addSystem(modelSystem);
		systemManager.addSystem(collisionSystem);

		systemManager.addSystem(trackSystem);
		systemManager.addSystem(opponentSystem);
		systemManager.addSystem(hud);
		systemManager.addSystem(waypointDisplay);
		systemManager.addSystem(weaponManager);
		systemManager.addSystem(effectSystem);
		systemManager.addSystem(tipArrows);
	}

	public EffectSystem getEffectSystem() {
		return effectManager;
	}

	public NormalRaceData getNormalRaceData() {
		return (NormalRaceData) super.getRaceData();
	}

}

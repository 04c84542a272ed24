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
	public void draw(FrameBuffer fb) {
		waypointDisplay.draw(fb);
	}

	@Override
	public void update(GameContext context, long timeSpan) {
		// Only the START and FINISHING states drive systems; other states update just the effect
		// system below.
		switch (getState()) {
			case START :
				super.update(context, timeSpan);
				tipArrows.update(timeSpan);
				modelSystem.update(timeSpan);
				collisionSystem.update(timeSpan);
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
	public boolean onEvent(int eventType, Object[] args) {
		// Events the base race does not handle go to both the weapon manager and the car system;
		// the return is true either way.
		if (!super.onEvent(eventType, args)) {
			weaponManager.onEvent(eventType, args);
			carSystem.onEvent(eventType, args);
			return true;
		}
		return true;
	}

	@Override
	public boolean isDebugMode() {
		return enabled;
	}

	@Override
	public RoadScene getRaceData() {
		return getNormalRaceData();
	}
	
	@Override
	public void onInit() {
		super.onInit();
	}

	@Override
	public void onEnter() {
		super.onEnter();
		sceneManager.enter();

	}

	@Override
	public void onExit() {
		super.onExit();
		sceneManager.exit();
	}

	@Override
	public void onStop() {
		super.onStop();
		SoundPool.instance.stopAll();
	}

	@Override
	public void onResume() {
		super.onResume();
		
        // NPC system is restarted through start2 after the base resume.
        modelSystem.start2();
	}

	@Override
	protected void createSystems() {
	    super.createSystems();
		collisionSystem = new AccTriggerCollisionSystem(this);
		// The ranking system must exist before the progress reporter and waypoint display, which
		// are given it.
		trackSystem = new RaceRankingSystem(this);
		opponentSystem = new RaceProgressReporter(this, trackSystem);
		waypointDisplay = new WaypointDisplay(this, trackSystem);
		hud = new RaceFinishSystem(this, variant);
		// WeaponManager reads entity components in its constructor, so the race data must be
		// loaded before systems are created.
		weaponManager = new WeaponManager(this);
		modelSystem = new NpcSystem(this);
		effectSystem = new BuffSystem(this);
		// TipArrows places arrows in the world at construction, so the world must already exist
		// here.
		tipArrows = new TipArrows(this);

		sceneManager.addSystem(modelSystem);
		sceneManager.addSystem(collisionSystem);

		sceneManager.addSystem(trackSystem);
		sceneManager.addSystem(opponentSystem);
		sceneManager.addSystem(hud);
		sceneManager.addSystem(waypointDisplay);
		sceneManager.addSystem(weaponManager);
		sceneManager.addSystem(effectSystem);
		sceneManager.addSystem(tipArrows);
	}

	public EffectSystem getEffectSystem() {
		return effectManager;
	}

	public NormalRaceData getNormalRaceData() {
		return (NormalRaceData) super.getRaceData();
	}

}

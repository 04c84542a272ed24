/*
 * Builds a follow camera for one car and publishes its controller in Globals.cameraController.
 * Each update advances that controller and, while the race is in START, applies a random shake
 * that fades out. startShake arms an 800-unit shake budget that update spends by dtv; reset
 * disarms it.
 */
package com.telmevex.car.play;

import com.threed.jpct.Camera;
import com.threed.jpct.SimpleVector;
import com.telmevex.car.debug.DebugFlags;
import com.telmevex.car.view2d.game.CameraConfig;
import com.telmevex.woo3d.camera.CameraController;
import com.telmevex.woo3d.camera.CameraController.ViewModeType;
import com.telmevex.woo3d.debug.Assert;
import com.telmevex.woo3d.entity.Component.ComponentType;
import com.telmevex.woo3d.entity.ModelComponent;
import com.telmevex.woo3d.system.BaseSystem;
import com.telmevex.woo3d.util.Globals;

import java.util.Random;

/** 摄像机控制系统 */
public class CameraSystem extends BaseSystem {
	
	private Camera camera;
	
	/** 摇晃时间间隔 */
	private float shakeTimer = 0;
	private Random random = new Random(System.currentTimeMillis());
	
	/**
	 * A value of 0 or below means no shake. startShake sets 800, and update subtracts dtv until
	 * the value is no longer positive.
	 */
	private float shakeDuration = -1;
	private Race race;
	private ControllerComponent carController;
	
	/** 摄像机控制系统 */
	public CameraSystem(Race race) {
		super(race.getContext());
		
		// setupCamera is given raceData directly because this.race is not assigned yet at this
		// point.
		setupCamera(race.getRaceData());
		this.race = race;
		carController = (ControllerComponent) race.getRaceData().playerCar.getComponent(ComponentType.CONTROLLER);
	}
	
	private void shakeCamera(float ratio) {
		// 添加随机的X摇动
		float rx = (random.nextFloat() - 0.5f) * ratio;
		camera.e((float) Math.toRadians(rx));

		// Y方向的摇动
		float ry = (random.nextFloat() - 0.5f) * ratio;
		camera.f((float) Math.toRadians(ry));

		// Z方向的摇动
		float rz = (random.nextFloat() - 0.5f) * ratio;
		camera.g((float) Math.toRadians(rz));
	}
	
	/** 更新摄影机 */
	public void update(long dtv) {		
		// 视角震动：在有效时间内随机摇摄影机
		Globals.cameraController.update(dtv);
		
		if (Globals.cameraController.isEnabled() 
				&& race.getState() == Race.State.START) {
			if (shakeDuration > 0) {				
				// The amplitude tracks the remaining budget: 800 gives ratio 10 and 400 gives 5,
				// so the shake fades. Outside START the budget is not spent, so an interrupted
				// shake resumes later.
				shakeCamera(shakeDuration * 0.0125f);
				shakeDuration -= dtv;
			}
		}
	}

	protected final void setupCamera(RoadScene raceData) {
		// 如果是Debug模式偷窥
		ModelComponent playerCar = null;
		
		// The debug flags pick the car to follow: the player car, or the first NPC entity when
		// NPCs exist. With neither, playerCar stays null and reaches the assert below.
		if (DebugFlags.isFollowPlayer()) {
			playerCar = (ModelComponent)raceData.playerCar.getComponent(ComponentType.MODEL3D);
		} else if (DebugFlags.isFollowNpc() && raceData.npcCount > 0) {
			playerCar = (ModelComponent) raceData.entities[0].getComponent(ComponentType.MODEL3D);
		}
        Assert.notNull(playerCar);
		
        // 关注点和固定点
		CameraController ccontroller = new CameraController(
				new Camera(), new SimpleVector(), new SimpleVector());
		ccontroller.setViewMode(ViewModeType.FOLLOW);
		float curDeltaX = CameraConfig.getDeltaX();
		float curDeltaZ = CameraConfig.getDeltaZ();
		float curFovy = CameraConfig.getFovy();
		float curRatio = CameraConfig.getRatio();
		
		ccontroller.follower.attach(playerCar, 
				curRatio,
				curDeltaX, 
				curDeltaZ, 
				curFovy);
		
        // Stored globally because update drives Globals.cameraController rather than a field. The
        // camera field keeps the same Camera for shaking, and it is passed to the context's world.
        Globals.cameraController = ccontroller;
        camera = Globals.cameraController.getCamera();
        getContext().getWorld().a(camera);
	}

	@Override
	public void destroy() {
		super.destroy();
	}


	/** 启动摄影机震动 */
	public void startShake() {
		shakeDuration = 800;
	}

	@Override
	public void reset() {
		super.reset();
		
		shakeTimer = 0;
		shakeDuration = -1;
	}
}

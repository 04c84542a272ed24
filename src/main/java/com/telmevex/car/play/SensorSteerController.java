/*
 * Turns device tilt or screen touches into steering for one entity. In sensor mode (controlMode
 * 0), accelerometer events become a tilt angle that sets ControllerComponent.steerAngle. Past a
 * dead zone, that tilt also sets MoveComponent's turnDirection and turnFactor. In touch mode (1),
 * the pressed screen half sets the direction and the current speed sets the factor. The
 * accelerometer listener is registered by startMove or onResume and removed by onPause, stop or
 * destroy.
 */
package com.telmevex.car.play;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import com.telmevex.car.config.GameConfig;
import com.telmevex.car.app.AppInitializer;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.woo3d.d.DebugUtil;
import com.telmevex.woo3d.util.GameLog;
import com.telmevex.woo3d.util.Logger;
import com.telmevex.woo3d.entity.Component.ComponentType;
import com.telmevex.woo3d.entity.Entity;
import com.telmevex.woo3d.entity.MoveComponent;
import com.telmevex.woo3d.system.GameSystem;

/**
 * 处理重力感应转弯操作
 */
public class SensorSteerController extends GameSystem implements SensorEventListener {
	
	private float startRotateDegree = 6.0f;

	private boolean touching = false;

	/**
	 * Registration count; registerSensor keeps it at 0 or 1, so repeated starts never register
	 * twice.
	 */
	private int sensorUsers = 0;

	private long lastEventTime = 0l;

	private float absTilt;
	private int screenWidth;

	private SensorManager sensorManager;
	private Sensor sensor;
	private MoveComponent moveComponent;
	private ControllerComponent controller;

	private float maxRotateDegree;

	private float rotateMultiplier;

	private static final float MAX_TILT_RAD = (float) Math
			.toRadians(35.0);
	/**
	 * Set by destroy so that sensor events arriving after the fields are nulled are ignored.
	 */
	private boolean destroyed;

	public SensorSteerController(Context context, Entity entity) {
		super(entity.getContext());
		controller = (ControllerComponent) entity.getComponent(ComponentType.CONTROLLER);
		moveComponent = (MoveComponent) entity.getComponent(ComponentType.MOVE);
		screenWidth = AppInitializer.screenWidth;
		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		configureRotation(GameData.controlMode, GameConfig.ADDED_ROTATE, GameConfig.ROTATE_START_DEGREE, GameConfig.ROTATE_MAX_DEGREE);
	}

	private float computeTiltDegrees(SensorEvent event) {
		// The sign of values[2] flips the divisor between 10 and -10. values[1] = 5 with values[2]
		// = 3 gives sin 0.5 and 30 degrees, and with values[2] = -3 gives -30.
		float f = event.values[2];

		float direction = 1.0f;
		if (f >= 0) {
			direction = 10.0f;
		} else {
			direction = -10.0f;
		}

		float sin = event.values[1] / direction;

		// Clamping just inside ±1 keeps asin defined; readings beyond ±10 give about ±87.4
		// degrees.
		if (sin >= 1.0f) {
			sin = 0.999f;
		} else if (sin <= -1.0f) {
			sin = -0.999f;
		}

		float rad = (float) Math.asin(sin);
		return (float) Math.toDegrees(rad);
	}

	private void updateTurnDirection(float tiltDegree) {
		if (tiltDegree < 0) { // left
			moveComponent.turnDirection = 1;
		} else {// right
			moveComponent.turnDirection = 2;
		}
	}

	private void configureRotation(int controlMode, float multiplier, float startDegree,
			float maxDegree) {
		controller.controlMode = controlMode;
		rotateMultiplier = multiplier;
		startRotateDegree = startDegree;
		maxRotateDegree = maxDegree;
		GameLog.log("control", "added rotate mulit: " + rotateMultiplier);
		GameLog.log("control", "start rotate degree: " + startRotateDegree);
		GameLog.log("control", "max rotate degree: " + maxRotateDegree);
	}

	private void applyTiltSpeed(float absTilt) {
		moveComponent.turnFactor = 1.0f;
		// Callers must already have passed the dead zone. absTilt 20 with maxRotateDegree 40 and
		// multiplier 1 gives 20/40*2 = 1.0.
		DebugUtil.check(absTilt >= startRotateDegree);
		moveComponent.turnFactor = absTilt / maxRotateDegree * (rotateMultiplier + 1);
	}

	private boolean isTouchLeft(MotionEvent event) {
		// Integer halving: on a 1080 px screen, x below 540 counts as left.
		return event.getX() < screenWidth / 2;
	}

	@Override
	public void onPause() {
		Logger.log("controlSystem on pause");
		unregisterSensor();
		touching = false;
		// Clearing the direction stops the car turning while paused with a touch or tilt state
		// left over.
		moveComponent.turnDirection = 0;
	}

	public void setControlMode(int controlMode) {
		controller.controlMode = controlMode;
		// Clears any turn left over from the previous mode.
		resetSteer();
	}

	public void updateTime(long delta) {
	}

	private boolean exceedsStartAngle(float absTilt) {
		return absTilt > startRotateDegree;
	}

	private void handleTilt(float tiltDegree) {
		absTilt = Math.abs(tiltDegree);
		// Strictly greater: a tilt equal to startRotateDegree still counts as inside the dead zone
		// and clears steering.
		if (exceedsStartAngle(absTilt)) {
			applyTiltSpeed(absTilt);
			updateTurnDirection(tiltDegree);
		} else {
			resetSteer();
		}
	}

	private void registerSensor() {
		if (sensorUsers == 0) {
			sensorManager.registerListener(this, sensor,
					SensorManager.SENSOR_DELAY_GAME);
			sensorUsers++;
			GameLog.log("sensor", "addSensor: " + sensorUsers);
		} else {
			GameLog.log("sensor", "addSensor: has added! no add again!");
		}
	}

	private void resetSteer() {
		moveComponent.turnDirection = 0;
		moveComponent.turnFactor = 1;
	}

	private void unregisterSensor() {
		if (sensorUsers > 0) {
			sensorUsers--;
			sensorManager.unregisterListener(this, sensor);
			// Unregisters both for this sensor and for the listener as a whole.
			sensorManager.unregisterListener(this);
			GameLog.log("sensor", "removeSensor: " + sensorUsers);
		}
	}

	public boolean handleTouch(MotionEvent event) {
		boolean consumed = false;
		// Touch is handled only in mode 1, and only ACTION_DOWN reports the event as consumed.
		if (controller.controlMode == 1) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				touching = true;
				consumed = true;
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				touching = false;
				moveComponent.turnDirection = 0;
				GameLog.log("ctrl", "touch up");
			} else if (touching) {
				if (isTouchLeft(event)) {
					moveComponent.turnDirection = 1;
				} else {
					moveComponent.turnDirection = 2;
				}
				// Turn strength follows speed: speed 800 gives 0.5 and speed 400 gives 0.25.
				moveComponent.turnFactor = 0.5f * moveComponent.speed / 800;
			}
		} else {
			GameLog.log("ctrl", "use sensor, ingore touch");
		}
		return consumed;
	}

	@Override
	public void destroy() {
		super.destroy();
		destroyed = true;
		unregisterSensor();
		setContext(null);
		sensorManager = null;
		sensor = null;
		moveComponent = null;
		controller = null;
	}
	
	@Override
	public void stop() {
		absTilt = 0.0f;
		moveComponent.turnDirection = 0;
		moveComponent.turnFactor = 1.0f;
		unregisterSensor();
		// Forced to 0 after unregistering so the next startMove registers again.
		sensorUsers = 0;
		controller.steerAngle = 0;
	}

	@Override
	public void onResume() {
		Logger.log("controlSystem on resume");
		registerSensor();
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Sensor events are ignored after destroy and in touch mode.
		if (!destroyed && controller.controlMode == 0) {
			switch (event.sensor.getType()) {
			case Sensor.TYPE_ACCELEROMETER:
				float tiltDegree = computeTiltDegrees(event);
				// 转向角
				controller.steerAngle = (float) Math.toRadians(tiltDegree);
				// 控制转向最大角度
				if (controller.steerAngle > 0
						&& controller.steerAngle > MAX_TILT_RAD)
					controller.steerAngle = MAX_TILT_RAD;
				else if (controller.steerAngle < 0
						&& controller.steerAngle < -MAX_TILT_RAD)
					controller.steerAngle = -MAX_TILT_RAD;
				// steerAngle above is capped at 35 degrees, while handleTilt uses the uncapped
				// tilt.
				handleTilt(tiltDegree);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	
	}

	public void startMove() {
		Logger.log("move start");
		registerSensor();
	}

}

/*
 * Moves one entity each frame while its MoveComponent is running. Steer input becomes an absolute
 * heading, and a velocity is built from the heading and speed, then combined with the previous
 * frame's velocity. A collision check runs on that velocity, and a wall hit deflects the car and
 * cuts its speed before MoveComponent.move gets the result. The entity must own move, model and
 * collision components.
 */
package com.telmevex.car.play;

import android.os.SystemClock;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.telmevex.car.config.GameConfig;
import com.telmevex.woo3d.util.Logger;
import com.telmevex.woo3d.entity.Component.ComponentType;
import com.telmevex.woo3d.entity.Entity;
import com.telmevex.woo3d.entity.ModelComponent;
import com.telmevex.woo3d.entity.MoveComponent;
import com.telmevex.woo3d.system.GameSystem;

public class MoveSystem extends GameSystem {

	/** 前进方向长度 **/
	private SimpleVector previousVelocity;

	/** 移动组件 **/
	private MoveComponent move;

	/** 模型组件 **/
	private ModelComponent model;

	/** 模型对象 **/
	private Object3D model3D;

	/** 转向速度 **/
	private float steerRate = 0.0f;

	/** 转弯幅度 **/
	private float steerAngle = 0.0f;

	/** 速度向量 **/
	private SimpleVector velocity = new SimpleVector();

	/** 碰撞处理组件 **/
	private ComCollision collision;

	/** 碰撞摩擦系数 **/
	private float frictionOverride = 0f;

	/** 碰撞角度 **/
	private float collisionAngle = 0;

	/**
	 * Set by recordStartTime; while it is nonzero and less than 3000 ms old, the steer angle is
	 * held within ±50 degrees.
	 */
	private long startTime = 0;

	private SimpleVector surfaceNormal = new SimpleVector();
	private MoveListener listener;

	public MoveSystem(Entity entity) {

		super(entity.getContext());

		move = (MoveComponent) entity.getComponent(ComponentType.MOVE);
		model = (ModelComponent) entity.getComponent(ComponentType.MODEL3D);
		collision = (ComCollision) entity.getComponent(ComponentType.COLLISION);
		model3D = model.getObject3D();
	}

	/**
	 * Message 38700 toggles running, so the same message both pauses and resumes movement.
	 */
	public void handleMessage(int msgType, Object[] args) {
		switch (msgType) {
		case 38700:
			move.setRunning(!move.isRunning());
			break;
		}
	}

	public void update(long deltaTime) {
		if (move.isRunning()) {
			move.update(deltaTime);
			updateSteering(deltaTime);

			// Rotation is rebuilt from steerAngle every frame, so steerAngle is the absolute
			// heading, not a per-frame change.
			model.resetRotation();
			model.rotateY(steerAngle);
			model.rotation.y = steerAngle;
			applyVelocity(deltaTime);
			model3D.r();
			moveWithCollision(deltaTime);
			model3D.s();
			move.move(velocity);
			previousVelocity = velocity;
		}
	}

	private void updateSteering(long deltaTime) {
		if (move.turnDirection != 0) {
			updateSteerAngle(deltaTime);
		} else {
			steerRate = 0.0f;
		}
	}

	private void updateSteerAngle(long deltaTime) {
		// turnDirection 2 steers negative and anything else positive. deltaTime is in ms, so 20 ms
		// with turnSpeed 2 and turnFactor 1 grows the angle by 20*0.001*2*1 = 0.04.
		steerRate = (move.turnDirection == 2 ? -1 : 1) * move.turnSpeed;
		move.turnDelta = deltaTime * 0.001f * steerRate * move.turnFactor;
		steerAngle += move.turnDelta;
		if (startTime != 0) {
			if (SystemClock.uptimeMillis() - startTime < 3000) {
				if (steerAngle >= Math.toRadians(50))
					steerAngle = (float) Math.toRadians(50);
				if (steerAngle <= Math.toRadians(-50))
					steerAngle = (float) Math.toRadians(-50);
			} else {
				startTime = 0;
			}
		}
	}

	/** 检测碰撞并修正速度 **/
	private void moveWithCollision(long deltaTime) {

		// Clears the previous frame's flag so hasCollided reports only this frame's result.
		if (collision.hasCollided) {
			collision.resetCollision();
		}

		if (listener != null) {
			listener.onBeforeCheck();
		}

		SimpleVector collisionVec = model3D.a(velocity, collision.ellipsoidRadii,
				2);

		if (listener != null) {
			listener.onAfterCheck();
		}

		// Any difference between the checked vector and velocity counts as a hit; when no wall,
		// prop or car flag is set, it is classed as an object hit.
		if (!collisionVec.equals(velocity)) {
			collision.hasCollided = true;
			if (!collision.wallCollision && !collision.propCollision && !collision.carCollision)
				collision.objectCollision = true;

			resolveCollision(collisionVec, deltaTime);
		} else {
			collisionAngle = 0;
		}
	}

	private void resolveCollision(SimpleVector newVel, long deltaTime) {
		newVel.y = velocity.y;

		if (!collision.wallCollision && collision.objectCollision) {
			velocity.set(newVel);
		} else if (collision.wallCollision) {
			surfaceNormal.set(collision.contactNormal);

			float speed = velocity.c();
			
			velocity = velocity.b();
			surfaceNormal.y = 0;
			surfaceNormal = surfaceNormal.b();
			SimpleVector direction = SimpleVector.a(velocity);
			direction.b(-1f);
			SimpleVector newVel2 = direction.d(surfaceNormal);

			if (newVel2.y > 0)
				collision.positiveSide = true;
			else
				collision.positiveSide = false;

			float collisionAngle2 = (float) Math.toDegrees(direction
					.i(surfaceNormal));
			// Below 70 degrees the car is turned by 70 minus the angle. With no remembered angle,
			// 40 is recorded and applyTurn turns by 30 degrees; a later, larger angle is only
			// recorded.
			if (collisionAngle2 < 70) {
				if (collisionAngle == 0)
					collisionAngle = collisionAngle2;
				if (collisionAngle >= collisionAngle2)
					applyTurn(collisionAngle2);
				else
					collisionAngle = collisionAngle2;
			}

			velocity.j(surfaceNormal);
			velocity = velocity.b();
			velocity.b(speed*800*0.8f/move.maxSpeed);
			frictionOverride = 0.4f;
			// Each wall frame removes a fraction 0.001*deltaTime of the speed, so speed 500 at 20
			// ms drops by 10 to 490. The result only goes negative past 1000 ms, hence the clamp.
			move.speed = (float) (move.speed - move.speed * 0.1f * deltaTime * 0.01);
			if(move.speed<0){
				Logger.log("error collision speed: "+move.speed);
				move.speed = 0;
			}
		}
	}

	private void applyVelocity(long deltaTime) {
		// The first frame after construction or stop has no previous vector, so one is built the
		// same way as velocity.
		if (previousVelocity == null) {
			previousVelocity = model.getDirection();
			previousVelocity.b(move.speed * deltaTime * 0.001f);
		}

		velocity = model.getDirection();
		velocity.b(move.speed * deltaTime * 0.001f);

		float friction = GameConfig.CAR_FRI;
		// After a wall hit, the 0.4 override replaces GameConfig.CAR_FRI for one frame and is then
		// cleared.
		if (frictionOverride != 0) {
			friction = frictionOverride;
			frictionOverride = 0;

		}

		// Only zero or forward speed combines the current vector, given the factor 1 - friction,
		// with the previous one, given friction; reversing keeps the raw vector.
		if (move.speed >= 0) {
			velocity.b(1 - friction);

			previousVelocity.b(friction);

			velocity.j(previousVelocity);
		}
	}

	private void applyTurn(float collisionAngle) {
		if (collision.positiveSide)

			steerAngle -= Math.toRadians(70 - collisionAngle);
		else
			steerAngle += Math.toRadians(70 - collisionAngle);
	}

	public void setListener(MoveListener listener) {
		this.listener = listener;
	}

	@Override
	public void stop() {
		Logger.log("move stop");
		// Clears all per-run steering, velocity and collision state; previousVelocity becomes
		// null, so applyVelocity rebuilds it next frame.
		collision.positiveSide = false;
		steerAngle = 0.0f;
		previousVelocity = null;
		collision.contactNormal.set(0, 0, 0);
		surfaceNormal.set(0, 0, 0);
		steerRate = 0;
		velocity.set(0, 0, 0);
		collisionAngle = 0;
		frictionOverride = 0;
		startTime = 0;
		model.reset();
		move.reset();
	}

	public void recordStartTime() {
		startTime = SystemClock.uptimeMillis();
	}

}

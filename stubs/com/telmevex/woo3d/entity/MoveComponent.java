// Stand-in for the maker's engine (com.telmevex.woo3d), which can't be had: the members the game calls.
// The MOVE component: speed and steering of an entity, moving its MODEL3D component's object. Speeds
// are units per second over millisecond steps. update(), and move(target, dt) before each step, bring
// speed towards maxSpeed by acceleration per second; a car's turn fields are read and written by the
// systems that steer it.
package com.telmevex.woo3d.entity;

import com.threed.jpct.SimpleVector;

public class MoveComponent extends Component {
	public float speed;
	public float currentSpeed;
	public float maxSpeed;
	public float defaultMaxSpeed;
	private float acceleration;
	public float turnSpeed;
	public float turnFactor = 1;
	public float turnDelta;
	/** 0 straight on, 1 left, 2 right. */
	public int turnDirection;
	private boolean running = true;

	@Override
	public ComponentType getType() {
		return ComponentType.MOVE;
	}

	public void init(float acceleration, float maxSpeed, float turnSpeed) {
		this.acceleration = acceleration;
		this.maxSpeed = maxSpeed;
		this.defaultMaxSpeed = maxSpeed;
		this.turnSpeed = turnSpeed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
		currentSpeed = speed;
	}

	public boolean isRunning() {
		return running;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public boolean isMoving() {
		return isRunning();
	}

	public void update(long dt) {
		float step = acceleration * dt * 0.001f;
		setSpeed(speed < maxSpeed ? Math.min(maxSpeed, speed + step) : Math.max(maxSpeed, speed - step));
	}

	public void updateMove(long dt) {
		update(dt);
	}

	public void move(SimpleVector delta) {
		model().getObject3D().translate(delta.x, delta.y, delta.z);
	}

	public void translate(SimpleVector delta) {
		move(delta);
	}

	/** Moves along dir at the current speed. */
	public void moveAlong(SimpleVector dir, long dt) {
		SimpleVector step = dir.b();
		step.b(currentSpeed * dt * 0.001f);
		move(step);
	}

	/** Heads for the target, speed brought towards maxSpeed as update() does, stopping on it. */
	public void move(SimpleVector target, long dt) {
		update(dt);
		Model3DComponent model = model();
		SimpleVector way = target.f(model.getCenter());
		float step = speed * dt * 0.001f;
		if (way.c() > step) {
			model.setDirection(way, model.getUpVector());
			way = way.b();
			way.b(step);
		}
		move(way);
	}

	/** Flies forward along the model's heading. */
	public void moveMissile(long dt) {
		moveAlong(model().getDirection(), dt);
	}

	/** Slides back against the model's heading. */
	public void moveMine(long dt) {
		SimpleVector back = model().getDirection();
		back.b(-1);
		moveAlong(back, dt);
	}

	@Override
	public void reset() {
		setSpeed(0);
		maxSpeed = defaultMaxSpeed;
		turnDirection = 0;
		turnFactor = 1;
		turnDelta = 0;
		running = true;
	}

	private Model3DComponent model() {
		return (Model3DComponent) getComponent(ComponentType.MODEL3D);
	}
}

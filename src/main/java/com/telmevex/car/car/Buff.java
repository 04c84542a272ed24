package com.telmevex.car.car;

import com.telmevex.woo3d.entity.Component.ComponentType;
import com.telmevex.woo3d.entity.Entity;
import com.telmevex.woo3d.entity.MoveComponent;

/**
 * 赛车的增益效果。加速：一段时间内提高车的最高速度，结束时恢复原来的速度。
 */
public class Buff {
	public static enum BuffType {
		SPEED
	}

	/** 加速持续的时间（毫秒） */
	private static final long SPEED_TIME = 3000;
	/** 加速时最高速度的倍率 */
	private static final float SPEED_RATE = 1.5f;

	private long remaining;
	private float normalMaxSpeed;

	public static Buff create(BuffType type) {
		return new Buff();
	}

	/**
	 * Saves the current max speed for stop and then raises it. For example, 700 becomes 1050.
	 */
	public void start(Entity car) {
		MoveComponent move = (MoveComponent) car.getComponent(ComponentType.MOVE);
		normalMaxSpeed = move.maxSpeed;
		move.maxSpeed = normalMaxSpeed * SPEED_RATE;
		remaining = SPEED_TIME;
	}

	/**
	 * Counts down by the frame time. The frame that takes the time to zero or below restores the
	 * speed.
	 */
	public void update(Entity car, long deltaTime) {
		if (isActive()) {
			remaining -= deltaTime;
			if (remaining <= 0) {
				stop(car);
			}
		}
	}

	/** 加速中再次加速：重新计时 */
	public void refresh() {
		// Only the timer restarts. The raised speed and the saved speed stay as they are.
		remaining = SPEED_TIME;
	}

	public void stop(Entity car) {
		MoveComponent move = (MoveComponent) car.getComponent(ComponentType.MOVE);
		// Zero means no speed is saved, so a second stop leaves maxSpeed alone.
		if (normalMaxSpeed != 0) {
			move.maxSpeed = normalMaxSpeed;
			normalMaxSpeed = 0;
		}
		remaining = 0;
	}

	public boolean isActive() {
		return remaining > 0;
	}
}

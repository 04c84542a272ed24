/*
 * Drives the player's car each frame by advancing the steering controller's clock and then the
 * movement physics. Both are borrowed from the Race, which must create them before this system.
 * render draws nothing.
 */
package com.telmevex.car.play;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;
import com.telmevex.woo3d.context.GameContext;
import com.telmevex.woo3d.system.BaseSystem;

/** 赛车系统：移动和碰撞等系统入口 */
public class CarSystem extends BaseSystem {
	private SensorSteerController steering;
	private MoveSystem physics;
	
	public CarSystem(Race race, GameContext context) {
		super(context);
		
		// 操控和物理基础；撞墙、撞车在移动时由碰撞检测处理，对手NPC由NpcSystem驱动
		steering = race.inputSystem;
		physics = race.movementSystem;
	}

	public void update(long dt) {
		steering.updateTime(dt);
		physics.update(dt);
	}

	/** 赛车的特效随模型一起绘制，没有另外要画的 */
	public void render(World world, FrameBuffer buffer, long dtv) {
	}
}

package com.telmevex.car.play;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;
import com.telmevex.car.play.logic.CarCollider;
import com.telmevex.car.play.logic.CarEffects;
import com.telmevex.car.play.logic.CarPhysics;
import com.telmevex.car.play.logic.NpcAi;
import com.telmevex.car.play.logic.Steering;
import com.telmevex.car.play.logic.WallCollider;
import com.telmevex.woo3d.context.GameContext;
import com.telmevex.woo3d.entity.Component.ComponentType;
import com.telmevex.woo3d.entity.Entity;
import com.telmevex.woo3d.entity.ModelComponent;
import com.telmevex.woo3d.system.BaseSystem;

/** 赛车系统：移动和碰撞等系统入口 */
public class CarSystem extends BaseSystem {
	private ComCollision collision;
	private Steering steering;
	private CarPhysics physics;
	private WallCollider wallCollider;
	private CarCollider carCollider;
	private CarEffects effects;
	private NpcAi npcAi;
	
	public CarSystem(Race race, GameContext context) {
		super(context);
		
		World world = getContext().getWorld();
		Entity player = race.getRaceData().skyEntity;
		collision = (ComCollision) player.getComponent(ComponentType.COLLISION);
		ModelComponent modelComponent = (ModelComponent) player.getComponent(ComponentType.MODEL3D);
		Object3D model = modelComponent.getModel();
		
		// 物理基础、操控和碰撞
		physics = new CarPhysics(world, model, collision);
		steering = new Steering(collision, getContext().getAppContext());
		wallCollider = new WallCollider(world, collision);
		carCollider = new CarCollider(world, player);
		
		// 特殊效果
		effects = new CarEffects(player);
		
		if (race.getRaceType() == Race.RaceType.NORMAL) {
			// 对手NPC
			npcAi = new NpcAi(player, race.getRaceData().entities);
		}
	}

	public void update(long dt) {
		steering.update(dt);
		physics.update(dt);
		wallCollider.update(dt);
		carCollider.update(dt);
		
		// AI控制
		if (npcAi != null)
			npcAi.update(dt);		
	}

	public void render(World world, FrameBuffer buffer, long dtv) {
		effects.render(world, buffer, dtv);
	}
	
	@Override
	public void destroy() {
		super.destroy();
		physics.release();
		steering.release();
	}
	
	@Override
	public void reset() {
		super.reset();
		
		physics.reset();
		carCollider.reset();
		effects.reset();
		if (npcAi != null)
			npcAi.reset();
	}
}

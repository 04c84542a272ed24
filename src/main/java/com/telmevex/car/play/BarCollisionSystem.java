/*
 * Feeds collisions with the race's obstacle objects into the player car's ComCollision component.
 * The constructor passes this listener to each object from RoadScene.createObjects and may install
 * a ModelToggleListener on the MoveSystem. collision() then records the contact point, normal and
 * hit flag. destroy clears the MoveSystem listener and passes this listener to the objects again
 * through b.
 */
package com.telmevex.car.play;

import com.threed.jpct.CollisionEvent;
import com.threed.jpct.CollisionListener;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.telmevex.woo3d.entity.Component.ComponentType;
import com.telmevex.woo3d.system.BaseSystem;

/** 障碍物碰撞系统 */
public class BarCollisionSystem extends BaseSystem 
		implements CollisionListener {
	private static final long serialVersionUID = 1L;
	
	/** 赛车运动系统的实例 */
	private MoveSystem mPlayerMovementSystem;

	/** 中场景数据 */
	private RoadScene mRaceData;
    
    /** 玩家碰撞组件 */
    private ComCollision mPlayerCollision;
    
    /** 构造一个汽车碰撞系统的实例 */
	public BarCollisionSystem(Race race, MoveSystem movementSystem) {
		super(race.getContext());
		
		mPlayerMovementSystem = movementSystem;
		mRaceData = race.getRaceData();
		// The player car must already carry a COLLISION component, which CarFactory.addCollision
		// adds to both player car types; otherwise this field is null when collision() writes to
		// it.
		mPlayerCollision = (ComCollision) race.getRaceData().playerCar
				.getComponent(ComponentType.COLLISION);
		
        // Called last because it reads mRaceData and mPlayerMovementSystem, which are assigned
        // above.
        registerCollisionObjects();
    }
	
	private void registerCollisionObjects() {
		// 注册碰撞物体
		Object3D[] bars = mRaceData.createObjects();
		for (int i = 0; i < bars.length; i++)
			bars[i].a(this);
		
		if (mRaceData.raceInfo.tag.equals("")) {
			mPlayerMovementSystem.setListener(new ModelToggleListener(this, bars));
		}
	}

	@Override
	public void collision(CollisionEvent result) {
    	// Only the first polygon ID and the first target are used. Polygon IDs are needed here,
    	// which is why requiresPolygonIDs returns true.
    	int idx = result.getPolygonIDs()[0];
    	SimpleVector norm = result.getTargets()[0].F().b(idx);
    	SimpleVector vertex = result.getFirstContact();
    	
    	// Every obstacle event is written into the player's component, whichever object raised it.
    	mPlayerCollision.contactPoint.set(vertex);
    	mPlayerCollision.contactNormal.set(norm);
   		
        mPlayerCollision.hasCollided = true;
   	}

    @Override
    public boolean requiresPolygonIDs() {
        return true;
    }

	@Override
	public void destroy() {
		super.destroy();
		// Drops the listener so the MoveSystem no longer holds a ModelToggleListener that points
		// at this destroyed system.
		mPlayerMovementSystem.setListener(null);

        Object3D[] bars = mRaceData.createObjects();
		for (int i = 0; i < bars.length; i++)
            bars[i].b(this);
	}

	@Override
	public void reset() {
		super.reset();
	}
}

/*
 * Assembles car entities for both race modes from a CarInfo and the race data. createCar picks a
 * builder by CarType, and each builder starts from initCarParts, which places the model in the
 * world and adds stats, a shadow and effects. Player cars then get collision bounds, a
 * ControllerComponent and possibly an upgrade object through addCollision. NPC cars instead get
 * lap scoring, a per-car buff factor, an AiComponent and waypoints. Placement reads
 * carInfo.startPosition, which createCar overwrites with a fixed spawn point for player cars, so
 * the caller's CarInfo is modified.
 */
package com.telmevex.car.play;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;
import com.telmevex.car.car.CarInfo;
import com.telmevex.car.play.goldrace.GoldRaceData;
import com.telmevex.car.play.normalrace.LapScore;
import com.telmevex.car.play.normalrace.NormalRaceData;
import com.telmevex.car.play.normalrace.WaypointComponent;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.ranking.RankingHelper;
import com.telmevex.woo3d.context.GameContext;
import com.telmevex.woo3d.debug.Assert;
import com.telmevex.woo3d.util.GameLog;
import com.telmevex.woo3d.util.Logger;
import com.telmevex.woo3d.entity.Component.ComponentType;
import com.telmevex.woo3d.entity.Entity;
import com.telmevex.woo3d.entity.ModelComponent;
import com.telmevex.woo3d.entity.StatsComponent;
import com.telmevex.woo3d.resource.Res;

/** 玩家赛车创建器。*/
public class CarFactory {
	/** 赛车的种类 */
	public static enum CarType {
		PLAYER_OF_NORMAL_RACE, NPC_OF_NORMAL_RACE, PLAYER_OF_GOLD_RACE
	}
	
	/** 汽车起步位置：这里直接给出起步位置 */
    private static final SimpleVector SPAWN_POSITION = new SimpleVector(
    		-2198.462f, 12.271f, -1565.639f);
	
    /** 添加赛车运动系统 */
	private static LapScore createLapScore(NormalRaceData data) {
		// Configured from the track's Z range, start side and lap count. Normal-race players and
		// NPCs get one; gold-race players do not.
		LapScore lapScore = new LapScore();
		lapScore.setup(data.getMaxZPos(), data.getMinZPos(),data.isStartInLeft(), data.laps);
		return lapScore;
	}
	
	/** 加载指定模型和纹理的3D实体：基础 */
	private static ModelComponent loadModelEntity(String modelName, String textureName) {
		Object3D model = ((Object3D) Res.models.get(modelName))
				.G();
		// 2D纹理的设置
		model.b(textureName);
		model.a(2);
		ModelComponent modelEntity = new ModelComponent();
		modelEntity.setModel(model);
		return modelEntity;
	}
	
	/** 加载指定模型和纹理的3D实体：位置 */
	private static ModelComponent loadPlacedModelEntity(String modelName, 
			String textureName, SimpleVector pos) {
        ModelComponent modelEntity = loadModelEntity(modelName, textureName);
		Object3D model = modelEntity.getModel();
		
		// 需要重设各摆件的位置
		GameLog.log("road", "car src pos: " + model.J());
		// With a null position the model keeps the placement it came with.
		if (pos != null) {
			model.f(new SimpleVector()); // 重置位置
	        SimpleVector wpos = pos.f(model.J());
	        // The y taken from pos is discarded and replaced by half the model height plus 0.5, so
	        // a height of 4 gives y 2.5. x is then shifted by 26.
	        wpos.y = modelEntity.height * 0.5f + 0.0f + 0.5f;
	        wpos.x += 26f;
	        model.f(wpos);
	        GameLog.log("road", "car dst pos: " + model.J());
		}
		
		return modelEntity;
	}
	
	/** 创建汽车属性组件的实例 */
	private static StatsComponent createCarStats(CarInfo carInfo) {
        float speed = carInfo.speed;
		float accel = carInfo.acceleration;
		float turn  = carInfo.turning;
		
		// Bonuses apply only to enhanced cars. For example, speed 100 with speedBonus 20 yields
		// 120, and acceleration and turning work the same way.
		if (carInfo.enhanced) {
			speed += carInfo.speedBonus;
			accel += carInfo.accelerationBonus;
			turn  += carInfo.turningBonus;
			
			Logger.log("enchanced car!");
		}
		
		StatsComponent carStats = new StatsComponent();
		carStats.setStats(speed, accel, turn);
		return carStats;
	}

	/** 创建指定种类的赛车实例 */
	public static Entity createCar(
			CarType type, CarInfo carInfo, RoadScene race, GameContext context) {
		Entity e;
		switch (type) {
		case PLAYER_OF_NORMAL_RACE:
			// Both player types overwrite the caller's startPosition with the fixed spawn point.
			// NPCs keep whatever startPosition their CarInfo brings.
			carInfo.startPosition = SPAWN_POSITION;
			e = createNormalPlayer((NormalRaceData)race, carInfo, context);
			break;
		case NPC_OF_NORMAL_RACE:
			e = createNpcCar((NormalRaceData)race, carInfo, context);
			break;
		case PLAYER_OF_GOLD_RACE:
			carInfo.startPosition = SPAWN_POSITION;
			e = createGoldPlayer((GoldRaceData)race, carInfo, context);
			break;
		default:
			// Reached only if a CarType value has no case above.
			throw new RuntimeException("错误的车辆类型：" + type);
		}
		
        Assert.notNull(e);
		return e;
	}
	
	/** 创建金币赛玩家车辆的实例 */
	private static Entity createGoldPlayer(GoldRaceData r,
			CarInfo carInfo, GameContext context) {
		// 基本组件
	    Entity e = Entity.create("player", context);
		// initCarParts must run before addCollision, which looks up the MODEL3D component that
		// initCarParts adds.
		initCarParts(e, carInfo, context.getWorld());
		addCollision(e);
		
		// 特殊组件
		e.addComponent(new PrizeComponent());
		// 吃金币的倍率
		BuffComponent buffComponent = new BuffComponent();
		// Player cars in both modes use a fixed buff factor of 100, while NPCs take theirs from
		// CarInfo.
		buffComponent.setFactor(100);
		e.addComponent(buffComponent);
		
		return e;
	}
	
	/** 创建指定类型的npc车 */
    private static Entity createNpcCar(
    		NormalRaceData race, CarInfo carInfo, GameContext context) {
        // 基本组件
        Entity e = Entity.create("", context);
        initCarParts(e, carInfo, context.getWorld());

        ModelComponent modelComponent = 
        		(ModelComponent) e.getComponent(ComponentType.MODEL3D);
        // NPCs skip addCollision, so they carry no ComCollision or ControllerComponent. Instead,
        // jPCT's COLLISION_CHECK_OTHERS flag is passed to their model.
        modelComponent.getModel().a(Object3D.COLLISION_CHECK_OTHERS);
        
        // 特殊组件
		e.addComponent(createLapScore(race));
		
		BuffComponent buffComponent = new BuffComponent();
		buffComponent.setFactor(carInfo.buffFactor);
		e.addComponent(buffComponent);
		
		// npc轨迹组件
		e.addComponent(new AiComponent());
		WaypointComponent waypointComponent = new WaypointComponent();
		waypointComponent.setWaypoints(race.getWaypoints());
		e.addComponent(waypointComponent);
		
        return e;
    }
    
    /** 给定的赛车实体添加阴影图片 */
    private static void addShadow(Object3D car, World world) {
    	// Each car gets its own shadow object, derived from the shared car_shadow model,
    	// positioned from the car model and added to the world.
    	Object3D shadow = ((Object3D) Res.models.get("car_shadow"))
    			.G();
        Assert.notNull(shadow);
        Logger.log("shadow center1: " + shadow.J());
        shadow.a(car.J());
        shadow.e(car);
        shadow.c(false);
        shadow.a(0f, 0.8f, 3f);
        shadow.d(1.3f);
        world.b(shadow);
        Logger.log("shadow center2: " + shadow.J());
        Logger.log("car center: " + car.J());
    }
    
    /** 给指定的赛车添加碰撞组件 */
    private static void addCollision(Entity e) {
		// Ellipsoid bounds come from the model's bounding box, so the MODEL3D component must
		// already be on the entity.
		ComCollision collision = new ComCollision();
		ModelComponent modelComponent = 
				(ModelComponent)e.getComponent(ComponentType.MODEL3D);
		collision.setupBounds(modelComponent.getModel(), 
				ComCollision.CollisionCheckType.ELLIPSOID);
		e.addComponent(collision);
		
		// 添加控制组件
		e.addComponent(new ControllerComponent());
     
        //add optional object
        addOptionalObject(modelComponent.getModel(), e.getContext().getWorld());
    }
    
    /** 初始化汽车的组件 */
    private static void initCarParts(
    		Entity e, CarInfo carInfo, World world) {
        // 模型
        ModelComponent modelComponent = loadPlacedModelEntity(carInfo.modelName, carInfo.textureName, carInfo.startPosition);
        e.addComponent(modelComponent);
        
        // 属性：改善后的汽车属性
        e.addComponent(createCarStats(carInfo));
       
        // The car model goes into the world first, then its shadow, and only after that is the
        // effect component added.
        world.b(modelComponent.getModel());
        addShadow(modelComponent.getModel(), world);
        
        // 特效
        e.addComponent(new EffectComponent());
    }
    
	/** 创建正常赛的玩家车辆的实例 */
    private static Entity createNormalPlayer(
    		NormalRaceData race, 
    		CarInfo carInfo, GameContext context) {
        // 基本组件
        Entity e = Entity.create("player", context);
        initCarParts(e, carInfo, context.getWorld());
        addCollision(e);
 
        // 特殊组件
		e.addComponent(createLapScore(race));
		
		// 吃金币的倍率
		BuffComponent buffComponent = new BuffComponent();
		buffComponent.setFactor(100);
		e.addComponent(buffComponent);
		
        return e;
    }
    
    /***  奥秘车辆附加物*/
    private static void addOptionalObject(Object3D car, World world) {
        // Acts only when RankingHelper reports GameData.currentCar as upgraded. It checks the
        // global current car, not the entity being built, and only the two player builders reach
        // it. The extra object comes from Res.models when present; otherwise it is loaded together
        // with a texture whose names derive from currentCar + 1.
        if (RankingHelper.isUpgraded(
                GameData.currentCar)){
            String obdName = ""
                    + (GameData.currentCar + 1) + "";
            String obtName = ""
                    + (GameData.currentCar + 1) + "";
            
            Object3D genie;
            if (Res.models.contains("")
                    || Res.textures.contains("")){
                genie = (Object3D) Res.models.get("");
            } else{
            	genie = Res.models.load("",
                        obdName);
            	Res.textures.load("", obtName, true);
            }
            genie.b("");
            
            genie.f(car.v());
            genie.a(true);
            genie.c(false);
            
			Object3D[] children = genie.k();
			if (genie.k().length != 0)
				genie.d(children[0]);

            genie.e(car);
            // 添加到世界中
            world.b(genie);
        }
    }
}

/*
 * Loads and holds what one normal race needs: lap count, start position, acceleration triggers,
 * NPC car infos, waypoints and the road's z extremes. loadResources does the work in a fixed
 * order, and later steps rely on earlier ones: the start position must exist before the checkpoint
 * step compares against it, and the player is created before the NPCs. The package-private fields
 * are read directly by the race systems in this package, such as the trigger list used for
 * speed-up collisions.
 */
package com.telmevex.car.play.normalrace;

import com.threed.jpct.GenericVertexController;
import com.threed.jpct.Object3D;
import com.threed.jpct.OcTree;
import com.threed.jpct.SimpleVector;
import com.telmevex.car.car.CarInfo;
import com.telmevex.car.car.CarInfos;
import com.telmevex.car.loading.LoadingProgress;
import com.telmevex.car.play.CarFactory;
import com.telmevex.car.play.CarFactory.CarType;
import com.telmevex.car.play.RaceInfo;
import com.telmevex.car.play.RoadScene;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.woo3d.context.GameContext;
import com.telmevex.woo3d.debug.Debug;
import com.telmevex.woo3d.util.Logger;
import com.telmevex.woo3d.entity.Entity;
import com.telmevex.woo3d.j.GameScene;
import com.telmevex.woo3d.resource.Res;

public class NormalRaceData extends RoadScene {
	public final int laps;
	
	SimpleVector startPosition;
	Object3D[] accTriggers;

	private CarInfo[] carInfos;	
	SimpleVector[] waypoints;
	
	SimpleVector maxZPos; // road vertex with the largest z
	SimpleVector minZPos; // road vertex with the smallest z
	private boolean startInLeft;
	
	public NormalRaceData(RaceInfo setup, CarInfo[] carInfos, SimpleVector[] waypoints) {
		super(setup);
		this.laps = setup.circles;
		this.carInfos = carInfos;
		this.waypoints = waypoints;
	}
	
	private void createPlayer(GameContext worldContext) {
		Debug.assertTrue(playerCar == null);
		// The player's car info comes from the car index currently chosen in GameData.
		CarInfo playerCarInfo = CarInfos.get(GameData.currentCar);
		playerCar = CarFactory.createCar(CarType.PLAYER_OF_NORMAL_RACE, playerCarInfo, this, worldContext);
	}
	
	private void createNpcs(GameScene handler) {		
		// NPC entities and npcCount both follow carInfos.length, one car per info in the same
		// order, and entity i is named npc plus i.
		entities = new Entity[carInfos.length];
		npcCount = entities.length;
		for(int i=0; i<npcCount; i++){
			
			Logger.log("----------------------------------------");
			Logger.log("create npc, car: " + carInfos[i].modelName);
			Logger.log("create npc, maxSpeed: " + carInfos[i].speed);
			Logger.log("create npc, acc: " + carInfos[i].acceleration);
			Logger.log("create npc, position: " + carInfos[i].startPosition);
			entities[i] = CarFactory.createCar(CarType.NPC_OF_NORMAL_RACE, carInfos[i], this, handler.getContext());
			entities[i].setName("npc" + i);		
			Debug.assertNotNull(entities[i]);
		}
	}
	
	
	private void loadAccTriggers() {
		accTriggers = loadAccTriggerObjects();
	}
	
	private void initCheckpoints() {	
		// Attaching the controller and applying it makes its apply() run over the road vertices,
		// which fills maxZPos and minZPos.
		GenericVertexController c = new ZExtremesFinder(this);
		loadRoad().E().setVertexController(c, false);
		loadRoad().E().a();
		loadRoad().E().b();
		
		// compare start position x with the road position x
		Object3D road = loadRoad();
		// startPosition must be set before this runs, or the assertion in getStartPosition fails;
		// loadResources sets it first.
		startInLeft = getStartPosition().x > road.J().x;
		Logger.log("isStartInLeft: "+startInLeft);
		Logger.log("2 hp: " + maxZPos);
		Logger.log("2 lp: " + minZPos);
	}
	
	private void buildOctree() {
		// createObjects returns a single element, the bar object, so index 0 is the only one.
		Object3D bar = createObjects()[0];
		bar.a(Object3D.COLLISION_CHECK_OTHERS);
		OcTree octTree = bar.L();
		if (octTree == null) {
			octTree = new OcTree(bar, 500, -1, 1);
			octTree.b(false);
			octTree.a(true);
			bar.setOcTree(octTree);
			Logger.log("bar tris: " + bar.E().f());
		}
	}
		
	private Object3D loadRoad() {
		Object3D ret = (Object3D)Res.objects.get("road");
		Debug.assertNotNull(ret);
		return ret;
	}
	
	private SimpleVector getStartPosition() {
		Debug.assertNotNull(startPosition);
		return startPosition;
	}
	
	private Object3D[] loadAccTriggerObjects() {
		// Every object in the accTrigger_1 group becomes a trigger; a missing group fails the
		// assertion.
		Object3D[] ret = (Object3D[])Res.objectGroups.get("accTrigger_1");
		Debug.assertNotNull(ret);
		return ret;
	}
	
	@Override
	protected void loadResources(GameScene handler) {
		super.loadResources(handler);
		
		Object3D start = (Object3D)Res.objects.get("start");		
		startPosition = start.J();
		
		Debug.beginTrace("create checkpoint");
		initCheckpoints();
		Debug.endTrace("create checkpoint");
		
		// Progress values 45, 50, 55, 60 and 99 are reported between the steps in rising order.
		LoadingProgress.setProgress(45);
		
		Debug.beginTrace("create accPoints");
		loadAccTriggers();	
		Debug.endTrace("create accPoints");
		
		LoadingProgress.setProgress(50);	
	
		Debug.beginTrace("create player");
		// The player is created before the NPCs. createPlayer asserts that playerCar is still
		// null, so this runs once per scene.
		createPlayer(handler.getContext());	
		Debug.endTrace("create player");
		
		LoadingProgress.setProgress(55);	
		
		Debug.beginTrace("create npc");
		createNpcs(handler);
		Debug.endTrace("create npc");
		
		LoadingProgress.setProgress(60);	
		
		Debug.beginTrace("create octree");		
		buildOctree();		
		Debug.endTrace("create octree");
		
		
		LoadingProgress.setProgress(99);
	}

	@Override
	public void clearEntities() {
		super.clearEntities();

	}
	
	@Override
	public Object3D[] createObjects() {
		Object3D ret = (Object3D)Res.objects.get("bar");
		Debug.assertNotNull(ret);
		return new Object3D[]{ret};
	}
	
	// Finds the road vertices with the largest and the smallest z
	class ZExtremesFinder extends GenericVertexController {

		private static final long serialVersionUID = 6911503840942039046L;
		
		final NormalRaceData owner;
		
		ZExtremesFinder(NormalRaceData owner) {
			super();
			this.owner = owner;
		}
		
		@Override
		public void apply() {
			SimpleVector[] src = b();
			Logger.log("src lenth: " + src.length);
			// Both extremes start from the first vertex and the scan begins at the second, so src
			// must not be empty. The comparisons are strict, so on a tie the earlier vertex wins:
			// z values 5, -3, 12, 12 give the first 12 vertex as maximum and the -3 vertex as
			// minimum.
			SimpleVector hp = SimpleVector.create(src[0]);
			SimpleVector lp = SimpleVector.create(src[0]);
			for (int i = 1; i < src.length; i++) {
				if (hp.z < src[i].z) {
					hp.set(src[i]);
				}
				if (lp.z > src[i].z) {
					lp.set(src[i]);
				}
			}
			
			// Results go straight into the owner's fields, which initCheckpoints then logs and the
			// getters return.
			owner.maxZPos = hp;
			owner.minZPos = lp;
		}

	}
	
	public SimpleVector getMaxZPos() {
		return maxZPos;
	}
	
	public SimpleVector getMinZPos() {
		return minZPos;
	}
	
	public SimpleVector[] getWaypoints() {
		return waypoints;
	}
	
	public boolean isStartInLeft() {
		return startInLeft;
	}
}

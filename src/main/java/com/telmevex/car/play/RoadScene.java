/*
 * Base for a race's road: it holds the race info and the entities built for it, and loads the
 * road's textures, sky and model, deriving every resource path from raceInfo. Subclasses supply
 * the 3D objects through createObjects.
 */
package com.telmevex.car.play;

import com.threed.jpct.Object3D;
import com.telmevex.car.loading.LoadingProgress;
import com.telmevex.car.e.SkyManager;
import com.telmevex.woo3d.d.DebugUtil;
import com.telmevex.woo3d.entity.Entity;
import com.telmevex.woo3d.j.GameScene;
import com.telmevex.woo3d.resource.Res;

public abstract class RoadScene {
	
	public RaceInfo raceInfo;
	public Entity[] entities;
	public int npcCount;
	public Entity playerCar;
	
	public abstract Object3D[] createObjects();
	
	public RoadScene(RaceInfo raceInfo) {
		this.raceInfo = raceInfo;
	}
	
	private void loadModel(GameScene loader) {
		com.telmevex.woo3d.resource.Res.manager.load(loader, getModelPath());
	}

	private void loadSky(GameScene loader) {
		SkyManager.init();
		SkyManager.getInstance().load(raceInfo.sky, loader.getContext().getWorld());
	}

	private void loadTextures(GameScene loader) {
		Res.manager.load(loader, getTexturePath());
		Res.manager.load(loader, getShareTexturePath());
		Res.manager.load(loader, "road/textures/xml/share.xml");
	}

	public String getModelPath() {
		// All paths are derived from raceInfo. For example, model "a" gives road/models/xml/a.xml.
		return "road/models/xml/" + raceInfo.model + ".xml";
	}

	/**
	 * Loads textures, then sky, then model, moving the loading progress to 10, 25 and 38 before
	 * each step.
	 */
	protected void loadResources(GameScene loader) {
		LoadingProgress.setProgress(10);
		DebugUtil.begin("create texture");
		loadTextures(loader);
		DebugUtil.end("create texture");
		LoadingProgress.setProgress(25);
		DebugUtil.begin("create sky");
		loadSky(loader);
		DebugUtil.end("create sky");
		LoadingProgress.setProgress(38);
		DebugUtil.begin("create model");
		loadModel(loader);
		DebugUtil.end("create model");
	}

	public String getShareTexturePath() {
		// Keyed by the model name, not the texture name: model "a" gives
		// road/textures/xml/a_share.xml.
		return "road/textures/xml/" + raceInfo.model + "_share.xml";
	}

	public String getTexturePath() {
		// Texture "b" gives road/textures/xml/b.xml.
		return "road/textures/xml/" + raceInfo.texture + ".xml";
	}
	
	public void clearEntities(){
		// Only drops the array reference; the entities themselves are not touched here.
		entities = null;
	}
}

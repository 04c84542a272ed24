package com.telmevex.car.e;

import com.threed.jpct.Object3D;
import com.threed.jpct.World;
import com.telmevex.woo3d.resource.Res;

/**
 * 赛道的天空：按天空的名字取模型，放进赛道的世界。
 */
public class SkyManager {
	private static SkyManager instance;

	/**
	 * Repeated calls keep the first instance. getInstance returns null until this runs.
	 */
	public static void init() {
		if (instance == null) {
			instance = new SkyManager();
		}
	}

	public static SkyManager getInstance() {
		return instance;
	}

	public void load(String sky, World world) {
		Object3D skyObject = ((Object3D) Res.models.get(sky)).G();
		world.b(skyObject);
	}
}

// Stand-in for the maker's engine (com.telmevex.woo3d), which can't be had: the members the game calls.
// The resources by name. The scene lists and model files under road/ are not read (the engine's scenes
// are not part of the game, and the renderer stand-in has no mesh loader): each name the game asks for
// gets a placeholder, a jPCT box, kept under that name so later asks get the same object. A group is an
// array of one box; a texture is its file name. Scene objects (objects, objectGroups) are in the world
// of the scene last loaded, as a loaded scene's objects are.
package com.telmevex.woo3d.resource;

import com.threed.jpct.Object3D;
import com.threed.jpct.World;
import com.telmevex.woo3d.j.GameScene;
import com.telmevex.woo3d.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class Res {
	private static final float PLACEHOLDER_SIZE = 10f;

	public static final Manager manager = new Manager();
	public static final Store models = new Store(false, false);
	public static final Store textures = new Store(false, false);
	public static final Store instance = new Store(false, false);
	public static final Store objects = new Store(false, true);
	public static final Store objectGroups = new Store(true, true);
	private static World sceneWorld;

	public static class Manager {
		public void load(GameScene scene, String path) {
			sceneWorld = scene.getContext().getWorld();
			Logger.log("scene list not read, its names get placeholders: " + path);
		}
	}

	public static class Store {
		private final Map<String, Object> entries = new HashMap<String, Object>();
		private final boolean groups;
		private final boolean inScene;

		Store(boolean groups, boolean inScene) {
			this.groups = groups;
			this.inScene = inScene;
		}

		public synchronized Object get(String name) {
			Object entry = entries.get(name);
			if (entry == null) {
				Object3D box = new Object3D(PLACEHOLDER_SIZE, PLACEHOLDER_SIZE, PLACEHOLDER_SIZE);
				entry = groups ? new Object3D[] { box } : box;
				entries.put(name, entry);
			}
			if (inScene && sceneWorld != null)
				for (Object3D o : groups ? (Object3D[]) entry : new Object3D[] { (Object3D) entry })
					sceneWorld.b(o);
			return entry;
		}

		public synchronized boolean contains(String name) {
			return entries.containsKey(name);
		}

		/** A model from a file: the placeholder under that name. */
		public Object3D load(String name, String file) {
			return (Object3D) get(name);
		}

		/** A texture from a file. */
		public synchronized void load(String name, String file, boolean option) {
			entries.put(name, file);
		}
	}
}

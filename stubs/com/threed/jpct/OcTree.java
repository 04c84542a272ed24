// Stand-in for the jPCT renderer (com.threed.jpct), which no registry serves: a collision speed-up
// that the stand-in's collision check does without, so it holds nothing.
package com.threed.jpct;

public class OcTree {
	public OcTree(Object3D object, int maxPolygons, int maxDepth, int mode) {
	}

	public void a(boolean enabled) {
	}

	public void b(boolean enabled) {
	}
}

// Stand-in for the jPCT renderer (com.threed.jpct), which no registry serves: the polygon access
// that Object3D.F() gives (polygon numbering in Mesh).
package com.threed.jpct;

public class PolygonManager {

	/** The polygon's unit normal in world space, on the world-aligned box that collisions use. */
	public SimpleVector b(int polygonId) {
		int face = polygonId / 2;
		float[] n = new float[3];
		n[face / 2] = face % 2 == 0 ? -1 : 1;
		return new SimpleVector(n[0], n[1], n[2]);
	}
}

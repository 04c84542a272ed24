// Stand-in for the jPCT renderer (com.threed.jpct), which no registry serves: the polygon access
// that Object3D.F() gives (polygon numbering in Mesh).
package com.threed.jpct;

public class PolygonManager {
	private final Object3D object;

	PolygonManager(Object3D object) {
		this.object = object;
	}

	/** The first vertex of the polygon, in world space. */
	public SimpleVector b(int polygonId) {
		int face = polygonId / 2;
		return object.toWorld(object.E().vertices[(face % 2) << (face / 2)]);
	}
}

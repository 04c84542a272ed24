// Stand-in for the jPCT renderer (com.threed.jpct), which no registry serves: one contact found by
// Object3D's collision check.
package com.threed.jpct;

public class CollisionEvent {
	private final Object3D target;
	private final SimpleVector normal;

	CollisionEvent(Object3D target, SimpleVector normal) {
		this.target = target;
		this.normal = normal;
	}

	/** The object that was hit. */
	public Object3D[] getTargets() {
		return new Object3D[] { target };
	}

	public Object3D[] b() {
		return getTargets();
	}

	/** The polygon of the target's mesh that was hit. */
	public int[] getPolygonIDs() {
		return new int[] { Mesh.polygonFacing(normal) };
	}

	/** The unit normal at the first contact, pointing from the target to the checking object. */
	public SimpleVector getFirstContact() {
		return SimpleVector.create(normal);
	}
}

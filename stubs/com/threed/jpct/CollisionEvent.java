// Stand-in for the jPCT renderer (com.threed.jpct), which no registry serves: one contact found by
// Object3D's collision check.
package com.threed.jpct;

public class CollisionEvent {
	private final Object3D target;
	private final SimpleVector normal;
	private final SimpleVector contact;

	CollisionEvent(Object3D target, SimpleVector normal, SimpleVector contact) {
		this.target = target;
		this.normal = normal;
		this.contact = contact;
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

	/** The first contact point, in world space. */
	public SimpleVector getFirstContact() {
		return SimpleVector.create(contact);
	}
}

// Stand-in for the jPCT renderer (com.threed.jpct), which no registry serves: told of the contacts
// that Object3D's collision check finds.
package com.threed.jpct;

public interface CollisionListener {
	void collision(CollisionEvent event);

	boolean requiresPolygonIDs();
}

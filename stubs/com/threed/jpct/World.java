// Stand-in for the jPCT renderer (com.threed.jpct), which no registry serves: the objects that
// collision checks meet. Nothing is drawn.
package com.threed.jpct;

import java.util.ArrayList;

public class World {
	final ArrayList<Object3D> objects = new ArrayList<Object3D>();

	/** Adds an object. */
	public void b(Object3D object) {
		if (!objects.contains(object))
			objects.add(object);
		object.world = this;
	}

	/** Removes an object. */
	public void a(Object3D object) {
		objects.remove(object);
		if (object.world == this)
			object.world = null;
	}

	/** Sets the camera: nothing is drawn. */
	public void a(Camera camera) {
	}

	/** Adds a line: nothing is drawn. */
	public void a(Polyline line) {
	}

	/** Removes a line: nothing is drawn. */
	public void b(Polyline line) {
	}
}

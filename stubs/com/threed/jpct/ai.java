// Stand-in for the jPCT renderer (com.threed.jpct), which no registry serves: primitive shapes.
package com.threed.jpct;

public class ai {
	/** A cube with edges of the given size. */
	public static Object3D a(float size) {
		return new Object3D(size, size, size);
	}
}

// Stand-in for the jPCT renderer (com.threed.jpct), which no registry serves: the view, which is
// never drawn, so its shake rotations change nothing.
package com.threed.jpct;

public class Camera {
	/** Rotates about the x axis. */
	public void e(float angle) {
	}

	/** Rotates about the y axis. */
	public void f(float angle) {
	}

	/** Rotates about the z axis. */
	public void g(float angle) {
	}
}

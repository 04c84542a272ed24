// Stand-in for the jPCT renderer (com.threed.jpct), which no registry serves: a debug line, never
// drawn.
package com.threed.jpct;

public class Polyline {
	public Polyline(SimpleVector[] points, RGBColor color) {
	}

	public void a(boolean visible) {
	}

	public void a(int value) {
	}

	public void b(int value) {
	}
}

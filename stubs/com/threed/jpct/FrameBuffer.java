// Stand-in for the jPCT renderer (com.threed.jpct), which no registry serves: the frame's size.
// Nothing is drawn into it.
package com.threed.jpct;

public class FrameBuffer {
	private final int width, height;

	public FrameBuffer(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int d() {
		return width;
	}

	public int e() {
		return height;
	}
}

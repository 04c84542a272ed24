// Stand-in for the jPCT renderer (com.threed.jpct), which no registry serves: the mesh that
// Object3D.E() gives, always a box. Vertex i has the max x if bit 0 is set, max y bit 1, max z bit 2.
// Face f (f = 2·axis + 1 for the max side: -x, +x, -y, +y, -z, +z) is polygons 2f and 2f + 1.
package com.threed.jpct;

public class Mesh {
	final SimpleVector[] vertices = new SimpleVector[8];
	private GenericVertexController controller;

	Mesh(float width, float height, float depth) {
		for (int i = 0; i < 8; i++)
			vertices[i] = new SimpleVector(((i & 1) - 0.5f) * width, ((i >> 1 & 1) - 0.5f) * height,
					((i >> 2) - 0.5f) * depth);
	}

	/** The polygon on the face that a unit normal points out of. */
	static int polygonFacing(SimpleVector n) {
		float[] v = { n.x, n.y, n.z };
		int axis = 0;
		for (int k = 1; k < 3; k++)
			if (Math.abs(v[k]) > Math.abs(v[axis]))
				axis = k;
		return 2 * (2 * axis + (v[axis] > 0 ? 1 : 0));
	}

	/** Bounding box in object space: minX, maxX, minY, maxY, minZ, maxZ. */
	public float[] g() {
		float[] box = { Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE,
				Float.MAX_VALUE, -Float.MAX_VALUE };
		for (SimpleVector v : vertices) {
			float[] p = { v.x, v.y, v.z };
			for (int k = 0; k < 3; k++) {
				box[2 * k] = Math.min(box[2 * k], p[k]);
				box[2 * k + 1] = Math.max(box[2 * k + 1], p[k]);
			}
		}
		return box;
	}

	/** Number of triangles. */
	public int f() {
		return 12;
	}

	public void setVertexController(GenericVertexController controller, boolean modify) {
		this.controller = controller;
		controller.mesh = this;
	}

	/** Runs the vertex controller over the vertices. */
	public void a() {
		controller.apply();
	}

	/** Removes the vertex controller. */
	public void b() {
		controller = null;
	}
}

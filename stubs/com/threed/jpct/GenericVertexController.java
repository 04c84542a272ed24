// Stand-in for the jPCT renderer (com.threed.jpct), which no registry serves: a controller that
// Mesh.a() runs over the mesh's vertices.
package com.threed.jpct;

public abstract class GenericVertexController {
	Mesh mesh;

	public abstract void apply();

	/** The mesh's vertices, in object space. */
	public SimpleVector[] b() {
		return mesh.vertices;
	}
}

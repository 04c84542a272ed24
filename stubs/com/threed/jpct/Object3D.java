// Stand-in for the jPCT renderer (com.threed.jpct), which no registry serves: an object in the world,
// with real transforms, bounds, visibility, collision and listeners, and nothing drawn.
// Every mesh is a box: new Object3D(width, height, depth) makes one centred on the object's origin
// (the way a placeholder for a model loaded by name is made); createDummyObj() and ai.a(size) call it.
package com.threed.jpct;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class Object3D {
	/** Collision mode of an object that others' collision checks run into. */
	public static final int COLLISION_CHECK_OTHERS = 1;

	private final Mesh mesh;
	/** Set by f(SimpleVector); translation is moved by a(...), translate(...) and cleared by D(). */
	private final SimpleVector origin = new SimpleVector();
	private final SimpleVector translation = new SimpleVector();
	/** Rotation about the y axis in radians: a positive angle turns +z towards +x. */
	private float rotationY;
	private float scale = 1;
	private boolean visible = true;
	private int collisionMode;
	private final ArrayList<Object3D> parents = new ArrayList<Object3D>();
	private final ArrayList<CollisionListener> listeners = new ArrayList<CollisionListener>();
	private OcTree ocTree;
	/** The world this object was last added to, whose objects its collision checks meet. */
	World world;

	public Object3D(float width, float height, float depth) {
		this(new Mesh(width, height, depth));
	}

	private Object3D(Mesh mesh) {
		this.mesh = mesh;
	}

	/** An empty object, to parent others to. */
	public static Object3D createDummyObj() {
		// The dummy here is a zero-size box whose mesh still reports 12 triangles through E().f(),
		// whereas a jPCT dummy object has no polygons at all.
		return new Object3D(0, 0, 0);
	}

	/** A copy sharing the mesh, with the same transform, visibility and collision mode. */
	public Object3D G() {
		Object3D o = new Object3D(mesh);
		o.origin.set(origin);
		o.translation.set(translation);
		o.rotationY = rotationY;
		o.scale = scale;
		o.visible = visible;
		o.collisionMode = collisionMode;
		return o;
	}

	public Mesh E() {
		return mesh;
	}

	public PolygonManager F() {
		return new PolygonManager();
	}

	/** Object space to world space: scale, rotation, origin and translation, then the parents'. */
	SimpleVector toWorld(SimpleVector p) {
		float cos = (float) Math.cos(rotationY), sin = (float) Math.sin(rotationY);
		SimpleVector w = new SimpleVector(scale * (p.x * cos + p.z * sin) + origin.x + translation.x,
				scale * p.y + origin.y + translation.y,
				scale * (p.z * cos - p.x * sin) + origin.z + translation.z);
		for (Object3D parent : parents)
			w = parent.toWorld(w);
		return w;
	}

	/** The centre of the mesh's bounding box, in world space. */
	public SimpleVector J() {
		float[] b = mesh.g();
		return toWorld(new SimpleVector((b[0] + b[1]) / 2, (b[2] + b[3]) / 2, (b[4] + b[5]) / 2));
	}

	/** The world-space box around the mesh: minX, maxX, minY, maxY, minZ, maxZ. */
	private float[] worldBox() {
		float[] b = mesh.g();
		float[] box = { Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE,
				Float.MAX_VALUE, -Float.MAX_VALUE };
		for (int i = 0; i < 8; i++) {
			SimpleVector c = toWorld(new SimpleVector(b[i & 1], b[2 + (i >> 1 & 1)], b[4 + (i >> 2)]));
			float[] p = { c.x, c.y, c.z };
			for (int k = 0; k < 3; k++) {
				box[2 * k] = Math.min(box[2 * k], p[k]);
				box[2 * k + 1] = Math.max(box[2 * k + 1], p[k]);
			}
		}
		return box;
	}

	/**
	 * Ellipsoid collision: moves an ellipsoid with the given radii from this object's centre by
	 * move, in steps of at most half the ellipsoid, pushing it out of the box of each visible object
	 * in this object's world whose collision mode is COLLISION_CHECK_OTHERS (depth passes a step).
	 * Each object touched reports once to its listeners and this object's. Returns move itself when
	 * nothing is touched, else the movement that is left. The object itself is not moved.
	 */
	public SimpleVector a(SimpleVector move, SimpleVector ellipsoid, int depth) {
		ArrayList<Object3D> targets = new ArrayList<Object3D>();
		ArrayList<float[]> boxes = new ArrayList<float[]>();
		if (world != null)
			for (Object3D o : world.objects)
				if (o != this && o.visible && (o.collisionMode & COLLISION_CHECK_OTHERS) != 0) {
					targets.add(o);
					boxes.add(o.worldBox());
				}
		SimpleVector start = J();
		float[] pos = { start.x, start.y, start.z };
		float[] r = { ellipsoid.x, ellipsoid.y, ellipsoid.z };
		float[] m = { move.x, move.y, move.z };
		int steps = 1 + (int) (2 * Math.max(Math.abs(m[0] / r[0]),
				Math.max(Math.abs(m[1] / r[1]), Math.abs(m[2] / r[2]))));
		LinkedHashMap<Object3D, CollisionEvent> hits = new LinkedHashMap<Object3D, CollisionEvent>();
		for (int s = 0; s < steps; s++) {
			for (int k = 0; k < 3; k++)
				pos[k] += m[k] / steps;
			for (int pass = 0; pass < depth; pass++)
				for (int t = 0; t < targets.size(); t++) {
					SimpleVector normal = pushOut(pos, r, boxes.get(t));
					if (normal != null && !hits.containsKey(targets.get(t)))
						hits.put(targets.get(t), new CollisionEvent(targets.get(t), normal, nearest(pos, boxes.get(t))));
				}
		}
		for (CollisionEvent e : hits.values()) {
			for (CollisionListener l : new ArrayList<CollisionListener>(e.getTargets()[0].listeners))
				l.collision(e);
			for (CollisionListener l : new ArrayList<CollisionListener>(listeners))
				l.collision(e);
		}
		if (hits.isEmpty())
			return SimpleVector.create(move);
		return new SimpleVector(pos[0] - start.x, pos[1] - start.y, pos[2] - start.z);
	}

	/**
	 * Pushes the ellipsoid at pos out of the box, working in units of its radii, where it is a unit
	 * sphere. Returns the unit contact normal, pointing from the box, or null when they don't touch.
	 */
	private static SimpleVector pushOut(float[] pos, float[] r, float[] box) {
		float[] c = new float[3], d = new float[3];
		float length = 0;
		for (int k = 0; k < 3; k++) {
			c[k] = Math.max(box[2 * k], Math.min(box[2 * k + 1], pos[k]));
			d[k] = (pos[k] - c[k]) / r[k];
			length += d[k] * d[k];
		}
		length = (float) Math.sqrt(length);
		if (length >= 1 - 1e-4f)
			return null;
		if (length == 0) {
			// The centre is inside the box: out through the nearest face (2 axis + 1 for max).
			int f = 0;
			for (int i = 1; i < 6; i++)
				if (Math.abs(pos[i / 2] - box[i]) / r[i / 2] < Math.abs(pos[f / 2] - box[f]) / r[f / 2])
					f = i;
			d[f / 2] = f % 2 == 0 ? -1 : 1;
			pos[f / 2] = box[f] + d[f / 2] * r[f / 2];
		} else
			for (int k = 0; k < 3; k++)
				pos[k] = c[k] + d[k] / length * r[k];
		return new SimpleVector(d[0], d[1], d[2]).b();
	}

	/** The point of the box nearest to pos: where the ellipsoid pushed out of it touches it. */
	private static SimpleVector nearest(float[] pos, float[] box) {
		return new SimpleVector(Math.max(box[0], Math.min(box[1], pos[0])), Math.max(box[2], Math.min(box[3], pos[1])),
				Math.max(box[4], Math.min(box[5], pos[2])));
	}

	/** Prepares for a collision check; transforms are computed on demand, so nothing is needed. */
	public void r() {
	}

	/** Ends a collision check: see r(). */
	public void s() {
	}

	public void a(int collisionMode) {
		this.collisionMode = collisionMode;
	}

	public void a(CollisionListener listener) {
		addCollisionListener(listener);
	}

	public void b(CollisionListener listener) {
		removeCollisionListener(listener);
	}

	public void addCollisionListener(CollisionListener listener) {
		listeners.add(listener);
	}

	public void removeCollisionListener(CollisionListener listener) {
		listeners.remove(listener);
	}

	public void a(boolean visible) {
		this.visible = visible;
	}

	public boolean g() {
		return visible;
	}

	/** Adds a parent, whose transform then applies to this object. */
	public void e(Object3D parent) {
		if (!parents.contains(parent))
			parents.add(parent);
	}

	/** The parents. */
	public Object3D[] k() {
		return parents.toArray(new Object3D[0]);
	}

	/** Removes a parent. */
	public void d(Object3D parent) {
		parents.remove(parent);
	}

	/** Sets the origin, the position under the translation. */
	public void f(SimpleVector origin) {
		this.origin.set(origin);
	}

	/** The origin. */
	public SimpleVector v() {
		return SimpleVector.create(origin);
	}

	public void a(SimpleVector v) {
		translate(v.x, v.y, v.z);
	}

	public void a(float x, float y, float z) {
		translate(x, y, z);
	}

	public void translate(float x, float y, float z) {
		translation.set(translation.x + x, translation.y + y, translation.z + z);
	}

	/** Clears the translation. */
	public void D() {
		translation.set(0, 0, 0);
	}

	/** Rotates about the y axis by the angle in radians. */
	public void c(float angle) {
		rotationY += angle;
	}

	public void d(float scale) {
		this.scale = scale;
	}

	public float t() {
		return scale;
	}

	/** Takes the other object's translation. */
	public void a(Object3D other) {
		translation.set(other.translation);
	}

	/** Takes the other object's rotation. */
	public void g(Object3D other) {
		rotationY = other.rotationY;
	}

	public OcTree L() {
		return ocTree;
	}

	public void setOcTree(OcTree ocTree) {
		this.ocTree = ocTree;
	}

	/** Texture: nothing is drawn. */
	public void b(String texture) {
	}

	/** Render setting: nothing is drawn. */
	public void c(boolean enabled) {
	}

	/** Render setting: nothing is drawn. */
	public void d(boolean enabled) {
	}

	/** Render setting: nothing is drawn. */
	public void a(float value) {
	}
}

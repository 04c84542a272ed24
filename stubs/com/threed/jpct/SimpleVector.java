// Stand-in for the jPCT renderer (com.threed.jpct), which no registry serves: a 3D vector with the
// math the game calls, under the callers' names.
package com.threed.jpct;

public class SimpleVector {
	public float x, y, z;

	public SimpleVector() {
	}

	public SimpleVector(float x, float y, float z) {
		set(x, y, z);
	}

	/** A copy of v. */
	public static SimpleVector create(SimpleVector v) {
		return new SimpleVector(v.x, v.y, v.z);
	}

	/** A copy of v. */
	public static SimpleVector a(SimpleVector v) {
		return create(v);
	}

	public void set(SimpleVector v) {
		set(v.x, v.y, v.z);
	}

	public void set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** A copy scaled to length 1; the zero vector stays zero. */
	public SimpleVector b() {
		SimpleVector v = create(this);
		float length = c();
		if (length != 0)
			v.b(1 / length);
		return v;
	}

	/** Scales this vector in place. */
	public void b(float factor) {
		set(x * factor, y * factor, z * factor);
	}

	/** Length. */
	public float c() {
		return (float) Math.sqrt(x * x + y * y + z * z);
	}

	/** Cross product this × v. */
	public SimpleVector d(SimpleVector v) {
		return new SimpleVector(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
	}

	/** this − v. */
	public SimpleVector f(SimpleVector v) {
		return new SimpleVector(x - v.x, y - v.y, z - v.z);
	}

	/** Distance to v. */
	public float g(SimpleVector v) {
		return f(v).c();
	}

	/** Angle to v in radians, 0 to π. */
	public float i(SimpleVector v) {
		double cos = (x * v.x + y * v.y + z * v.z) / (c() * v.c());
		return (float) Math.acos(Math.max(-1, Math.min(1, cos)));
	}

	/** Adds v to this vector in place. */
	public void j(SimpleVector v) {
		set(x + v.x, y + v.y, z + v.z);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof SimpleVector v && v.x == x && v.y == y && v.z == z;
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(x, y, z);
	}

	@Override
	public String toString() {
		return "(" + x + "," + y + "," + z + ")";
	}
}

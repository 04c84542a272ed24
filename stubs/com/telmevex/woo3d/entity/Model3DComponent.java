// Stand-in for the maker's engine (com.telmevex.woo3d), which can't be had: the members the game calls.
// The MODEL3D component over one jPCT Object3D. Its heading is rotation.y, an angle about the y axis
// that the object is turned by too (a positive angle turns +z towards +x); the direction is +z turned
// by that angle. ModelComponent and SkyModel3D are this class under the names the game also uses.
package com.telmevex.woo3d.entity;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

public class Model3DComponent extends Component {
	/** The model's height, from its bounding box. */
	public float height;
	public final SimpleVector rotation = new SimpleVector();
	private Object3D object;

	@Override
	public ComponentType getType() {
		return ComponentType.MODEL3D;
	}

	public void setObject(Object3D object) {
		this.object = object;
		float[] box = object.E().g();
		height = (box[3] - box[2]) * object.t();
	}

	public void setModel(Object3D model) {
		setObject(model);
	}

	public Object3D getObject3D() {
		return object;
	}

	public Object3D getModel() {
		return object;
	}

	/** The model's centre in the world; a new vector. */
	public SimpleVector getCenter() {
		return object.J();
	}

	public SimpleVector getPosition() {
		return getCenter();
	}

	/** The unit vector the model heads along; a new vector, which the caller may change. */
	public SimpleVector getDirection() {
		return new SimpleVector((float) Math.sin(rotation.y), 0, (float) Math.cos(rotation.y));
	}

	public void resetRotation() {
		rotateY(-rotation.y);
	}

	public void rotateY(float angle) {
		object.c(angle);
		rotation.y += angle;
	}

	/** Heads the model along dir, seen from above; up is the model's up vector. */
	public void setDirection(SimpleVector dir, SimpleVector up) {
		rotateY((float) Math.atan2(dir.x, dir.z) - rotation.y);
	}

	/** Up in jPCT, whose y axis points down. */
	public SimpleVector getUpVector() {
		return new SimpleVector(0, -1, 0);
	}

	public SimpleVector getOffset() {
		return getUpVector();
	}

	public void setTransform(SimpleVector dir, SimpleVector offset) {
		setDirection(dir, offset);
	}

	/** Back to where the model was placed: its movement and heading are cleared. */
	@Override
	public void reset() {
		object.D();
		resetRotation();
	}
}

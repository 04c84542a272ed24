// Stand-in for the maker's engine (com.telmevex.woo3d), which can't be had: the members the game calls.
// A part of an entity. A subclass names its type by overriding getType() or getComponentType(); the
// entity keys its components by that type, whichever of the two is overridden.
package com.telmevex.woo3d.entity;

public abstract class Component {
	public enum ComponentType {
		AI, BUFF, COLLISION, CONTROLLER, EFFECT, MODEL3D, MOVE, PRIZE, SCORE, TIME, WAYPOINT
	}

	/** Set when the component is added to an entity. */
	Entity entity;

	public ComponentType getType() {
		return getComponentType();
	}

	public ComponentType getComponentType() {
		return getType();
	}

	public void reset() {
	}

	public Entity getEntity() {
		return entity;
	}

	/** The owning entity's component of the given type. */
	public Component getComponent(ComponentType type) {
		return entity.getComponent(type);
	}
}

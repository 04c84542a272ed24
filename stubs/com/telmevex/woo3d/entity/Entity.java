// Stand-in for the maker's engine (com.telmevex.woo3d), which can't be had: the members the game calls.
// A named thing in the game with one component per type; null for a type it lacks.
package com.telmevex.woo3d.entity;

import com.telmevex.woo3d.context.GameContext;
import com.telmevex.woo3d.entity.Component.ComponentType;

import java.util.EnumMap;

public class Entity {
	private final EnumMap<ComponentType, Component> components =
			new EnumMap<ComponentType, Component>(ComponentType.class);
	private final GameContext context;
	private String name;

	private Entity(String name, GameContext context) {
		this.name = name;
		this.context = context;
	}

	public static Entity create(String name, GameContext context) {
		return new Entity(name, context);
	}

	/** Adds the component under its type, in place of one of the same type. */
	public void addComponent(Component component) {
		component.entity = this;
		components.put(component.getType(), component);
	}

	public Component getComponent(ComponentType type) {
		return components.get(type);
	}

	public GameContext getContext() {
		return context;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

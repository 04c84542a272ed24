// Stand-in for the maker's engine (com.telmevex.woo3d), which can't be had: the members the game calls.
// A system over the entities of a world.
package com.telmevex.woo3d.system;

import com.threed.jpct.World;

public class EntitySystem extends BaseSystem {
	public EntitySystem(World world) {
		super(null);
	}
}

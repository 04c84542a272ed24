// Stand-in for the maker's engine (com.telmevex.woo3d), which can't be had: the members the game calls.
package com.telmevex.woo3d.context;

public interface ContextAware {
	void setContext(GameContext context);
}

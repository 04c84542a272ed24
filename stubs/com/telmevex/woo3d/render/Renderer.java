// Stand-in for the maker's engine (com.telmevex.woo3d), which can't be had: the members the game calls.
// The game's renderer, as GameActivity.createRenderer() gives it: called for each frame with the time
// since the last one in milliseconds. Nothing is drawn into the frame buffer.
package com.telmevex.woo3d.render;

import com.threed.jpct.FrameBuffer;
import com.telmevex.woo3d.context.GameContext;

public interface Renderer {
	void onDrawFrame(GameContext context, FrameBuffer frameBuffer, long deltaTime);
}

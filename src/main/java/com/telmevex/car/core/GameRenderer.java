package com.telmevex.car.core;

import com.threed.jpct.FrameBuffer;
import com.telmevex.car.play.Race;
import com.telmevex.car.play.RaceManager;
import com.telmevex.woo3d.context.GameContext;
import com.telmevex.woo3d.render.Renderer;

/**
 * 每一帧先更新当前比赛的各个系统，再绘制比赛。
 */
public class GameRenderer implements Renderer {
	@Override
	public void onDrawFrame(GameContext context, FrameBuffer frameBuffer, long deltaTime) {
		Race race = RaceManager.getCurrentRace();
		// With no current race, the frame draws nothing.
		if (race != null) {
			// Systems update before rendering, so the frame shows this frame's state.
			race.updateSystems(context, deltaTime);
			race.render(context.getWorld(), frameBuffer, deltaTime);
		}
	}
}

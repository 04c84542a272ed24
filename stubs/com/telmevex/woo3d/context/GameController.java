// Stand-in for the maker's engine (com.telmevex.woo3d), which can't be had: the members the game calls.
// Runs the game: launch() has the game build its scene in a new world, then frames are drawn from the
// main-thread handler every FRAME_MS while the state is RUN (so under Robolectric, as the main looper
// is advanced).
// After the first frame of each launch the activity hears of it (onFirstFrameDrawn).
package com.telmevex.woo3d.context;

import android.os.SystemClock;

import com.threed.jpct.World;
import com.telmevex.woo3d.core.EngineState;
import com.telmevex.woo3d.j.GameScene;

public class GameController {
	public enum GameState {
		RUN, PAUSE
	}

	private static final long FRAME_MS = 16;

	private final GameContext context;
	private final Runnable firstFrameListener;
	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			drawFrame();
		}
	};
	private GameState state = GameState.RUN;
	private boolean destroyed;
	private boolean firstFrameDrawn;
	private long lastFrame;

	GameController(GameContext context, Runnable firstFrameListener) {
		this.context = context;
		this.firstFrameListener = firstFrameListener;
	}

	/** Has the game build its scene anew, in an empty world, and starts drawing it. */
	public void launch() {
		context.world = new World();
		context.factory.onLaunch(new GameScene(context));
		firstFrameDrawn = false;
		state = GameState.RUN;
		restore();
	}

	/** Stops the frames; the game hears of it. */
	public void pause() {
		if (state == GameState.RUN) {
			state = GameState.PAUSE;
			context.getHandler().removeCallbacks(frame);
			context.config.onPause();
		}
	}

	public void resume() {
		if (state == GameState.PAUSE) {
			state = GameState.RUN;
			context.config.onResume();
			restore();
		}
	}

	/** Starts the frames again (after the host was away) unless the game is paused; time away is not played. */
	public void restore() {
		if (state == GameState.RUN && !destroyed) {
			lastFrame = SystemClock.uptimeMillis();
			context.getHandler().removeCallbacks(frame);
			context.getHandler().post(frame);
		}
	}

	public GameState getState() {
		return state;
	}

	/** Stops the frames for good, then tells the listener. */
	public void destroy(GameDestroyListener listener) {
		destroyed = true;
		context.getHandler().removeCallbacks(frame);
		listener.onDestroyed();
	}

	private void drawFrame() {
		if (destroyed || state != GameState.RUN || !EngineState.gameActive) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		context.renderer.onDrawFrame(context, context.frameBuffer, now - lastFrame);
		lastFrame = now;
		if (!firstFrameDrawn) {
			firstFrameDrawn = true;
			firstFrameListener.run();
		}
		context.getHandler().postDelayed(frame, FRAME_MS);
	}
}

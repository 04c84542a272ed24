// Stand-in for the maker's engine (com.telmevex.woo3d), which can't be had: the members the game calls.
// The activity a game runs in. initGame() builds the game from the create* hooks, registers it under
// getGameName(), hands its GLSurfaceView to attachSurfaceView and launches it; frames are then drawn
// from a main-thread Handler (see GameController), and no GL thread is started. Messages sent to the
// main-thread handler (UiHandler.handler) reach handleGameMessage. The host's pause, resume and
// destroy reach the game as onGamePause, onGameResume and onGameDestroy.
package com.telmevex.woo3d.framework;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

import com.telmevex.woo3d.components.PhysicsConfig;
import com.telmevex.woo3d.components.RenderConfig;
import com.telmevex.woo3d.components.SoundConfig;
import com.telmevex.woo3d.context.GameContext;
import com.telmevex.woo3d.core.EngineState;
import com.telmevex.woo3d.render.Renderer;
import com.telmevex.woo3d.util.Globals;
import com.telmevex.woo3d.util.MainThread;
import com.telmevex.woo3d.util.UiHandler;

public abstract class GameActivity extends Activity {
	private GameContext gameContext;

	protected abstract boolean isEnabled();

	protected abstract RenderConfig createRenderConfig();

	protected abstract PhysicsConfig createPhysicsConfig();

	protected abstract SoundConfig createSoundConfig();

	protected abstract Renderer createRenderer();

	protected abstract String getGameName();

	/** Places the game's view in the activity's layout. */
	protected abstract void attachSurfaceView(GLSurfaceView view);

	protected abstract void handleGameMessage(Message msg);

	protected abstract void onGamePause();

	protected abstract void onGameResume();

	protected abstract void onGameDestroy();

	/** Called once the first frame of a launch is drawn. */
	public void onFirstFrameDrawn() {
	}

	public GameContext getGameContext() {
		return gameContext;
	}

	/** Builds and launches the game, if this activity's game is enabled. */
	protected void initGame() {
		if (!isEnabled()) {
			return;
		}
		Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				handleGameMessage(msg);
				return true;
			}
		});
		UiHandler.handler = MainThread.handler = Globals.handler = handler;
		gameContext = new GameContext(getApplicationContext(), new GameView(handler, createSoundConfig()),
				handler, createRenderConfig(), createPhysicsConfig(), createRenderer(), new Runnable() {
					@Override
					public void run() {
						onFirstFrameDrawn();
					}
				});
		GameRegistry.register(getGameName(), gameContext.getGame());
		attachSurfaceView(gameContext.getSurfaceView());
		EngineState.gameActive = true;
		gameContext.getLauncher().launch();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (gameContext != null && !isFinishing()) {
			onGamePause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (gameContext != null) {
			onGameResume();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (gameContext != null) {
			onGameDestroy();
			GameRegistry.unregister(getGameName(), gameContext.getGame());
			if (UiHandler.handler == gameContext.getHandler()) {
				UiHandler.handler = MainThread.handler = Globals.handler = null;
				EngineState.gameActive = false;
			}
		}
	}

	/** The game's view: events queued on it run on the main thread, touches go to the game's input. */
	private class GameView extends GLSurfaceView {
		private final Handler handler;
		private final SoundConfig input;

		GameView(Handler handler, SoundConfig input) {
			super(GameActivity.this);
			this.handler = handler;
			this.input = input;
		}

		/**
		 * Posts the event to the main-thread handler, unlike Android's GLSurfaceView, which runs
		 * queued events on its own rendering thread.
		 */
		@Override
		public void queueEvent(Runnable r) {
			handler.post(r);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			return input.onTouch(event);
		}
	}
}

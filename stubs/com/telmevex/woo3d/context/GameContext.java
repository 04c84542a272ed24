// Stand-in for the maker's engine (com.telmevex.woo3d), which can't be had: the members the game calls.
// What a running game reaches the engine through: its world, the app, the surface view, the
// main-thread handler, the game's config, and the controller (which is also the loop and launcher).
package com.telmevex.woo3d.context;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;
import com.telmevex.woo3d.components.Component;
import com.telmevex.woo3d.components.PhysicsConfig;
import com.telmevex.woo3d.components.RenderConfig;
import com.telmevex.woo3d.render.Renderer;

public class GameContext {
	private final Context appContext;
	private final GLSurfaceView surfaceView;
	private final Handler handler;
	World world = new World();
	final RenderConfig config;
	final PhysicsConfig factory;
	final Renderer renderer;
	final FrameBuffer frameBuffer;
	private final GameController controller;
	private final Component game;

	public GameContext(Context appContext, GLSurfaceView surfaceView, Handler handler, RenderConfig config,
			PhysicsConfig factory, Renderer renderer, Runnable firstFrameListener) {
		this.appContext = appContext;
		this.surfaceView = surfaceView;
		this.handler = handler;
		this.config = config;
		this.factory = factory;
		this.renderer = renderer;
		DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
		frameBuffer = new FrameBuffer(metrics.widthPixels, metrics.heightPixels);
		controller = new GameController(this, firstFrameListener);
		game = new Component(config, controller);
	}

	public World getWorld() {
		return world;
	}

	public Context getAppContext() {
		return appContext;
	}

	public Context getAndroidContext() {
		return getAppContext();
	}

	public RenderConfig getConfig() {
		return config;
	}

	/** The game's view; an event queued on it runs on the thread that draws the frames. */
	public GLSurfaceView getSurfaceView() {
		return surfaceView;
	}

	/** The main-thread handler, as UiHandler.handler. */
	public Handler getHandler() {
		return handler;
	}

	public GameController getGameLoop() {
		return controller;
	}

	public GameController getLauncher() {
		return controller;
	}

	public Component getGame() {
		return game;
	}
}

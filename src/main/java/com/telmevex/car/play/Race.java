/*
 * Base of a race. enter binds the engine context, loads the track resources and builds the
 * systems. handleMessage and onTouch feed outside events in, while updateSystems and render run
 * each frame. The state moves from STOP to START through start, between START and PAUSE through
 * pause and resume, and back to STOP through stop, which also resets every registered system.
 * Subclasses supply the race type and the finish test.
 */
package com.telmevex.car.play;

import android.view.MotionEvent;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;
import com.telmevex.car.debug.DebugFlags;
import com.telmevex.car.dispatch.ItemMessages;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.ranking.RankingHelper;
import com.telmevex.woo3d.context.ContextAware;
import com.telmevex.woo3d.context.GameContext;
import com.telmevex.woo3d.debug.Assert;
import com.telmevex.woo3d.util.Logger;
import com.telmevex.woo3d.entity.Entity;
import com.telmevex.woo3d.j.GameScene;
import com.telmevex.woo3d.util.Globals;

public abstract class Race implements ContextAware {
	/** 赛车赛的分类：普通赛和金币赛 */
	public static enum RaceType {
		NORMAL, GOLD
	}

	/** 赛车任务状态：停止、运行、暂停 和 结束 */
	public static enum State {
		STOP, START, PAUSE,
		
		/** FINISHING是完成后的过渡 */
		FINISHING, FINISH;
	}
	
	
	protected MoveSystem movementSystem;
	protected SensorSteerController inputSystem;
	protected CarSystem carSystem;
	protected CameraSystem cameraSystem;
	protected EffectSystem effectSystem;
	
	/** 障碍物碰撞系统 */
	private BarCollisionSystem collisionSystem;
	private HudSystem hudSystem;
	
	/** 引擎的运行环境 */
	private GameContext engineContext;
	/** 任务的状态 */
	private State state = State.STOP;
	
	private boolean paused = false;
	
	/** 系统管理器 */
    protected final SystemManager systemManager;

	private RoadScene raceData;
	private boolean raceStarted;

    /** 构造赛车任务的实例 */
	public Race(RoadScene raceData) {
		this.raceData = raceData;
		systemManager = new SystemManager();
	}
	
	public static String formatPosition(int position) {
		// Special ids are shifted down by 49, so 52 prints as 3. Other positions print unchanged.
		if (RankingHelper.isSpecialId(position)) {
			return position-50+1 + "";
		} else {
			return position + "";
		}
	}
	
	public static String formatTime(long time) {
		// Milliseconds are truncated to whole seconds and capped at 3599. So 125000 prints as 2 :
		// 5, with no zero padding, and 4000000 prints as 59 : 59.
		long sec = (long) (time * 0.001);
		if (sec > 60*60) //大于一个小时时最多显示1小时
			sec = 60*60-1;

		long minutes = sec/60;
		long seconds = sec%60;
		
		return "" + minutes + " : " + seconds;
	}
	
	public static String formatCurrentTime() {
		return formatTime(GameData.raceTime);
	}
	
	public abstract RaceType getRaceType();

	/** 内容渲染 */
	public void onRender(FrameBuffer frameBuffer) {
	}

	public void render(World world, FrameBuffer frameBuffer, long deltaTV) {
		// onRender is an empty hook for subclasses, and it runs only with debug rendering on.
		if (DebugFlags.isDebugRender()) {
			onRender(frameBuffer);
		}
		
		carSystem.render(world, frameBuffer, deltaTV);
	}

    /** 更新赛车任务的状态 */
	public final void setState(State newState) {
		state = newState;
	}
	
	/** 设置引擎的运行环境 */
	@Override
	public final void setContext(GameContext context) {
		engineContext = context;
	}

	public void updateSystems(GameContext context, long deltaTimeV) {
		// Only the car, camera and HUD systems are updated here; carSystem advances the input and
		// movement systems itself.
		carSystem.update(deltaTimeV);
		cameraSystem.update(deltaTimeV);
		
		hudSystem.update(deltaTimeV);
	}
	
	public void enter(GameScene loader) {
		Logger.log("entry race " + raceData.raceInfo.name);
		// The order matters: the context must be set before loading, and initSystems needs both
		// the context and the loaded player car.
		setContext(loader.getContext());
		
		raceData.loadResources(loader);
		
		initSystems();
	}
	
	protected void initSystems() {
		// Input and movement are created first because BarCollisionSystem and CarSystem take them.
		// CameraSystem, built last, passes its camera to the context's world.
		inputSystem = new SensorSteerController(getContext().getAppContext(), 
				getPlayerCar());
		movementSystem = new MoveSystem(getPlayerCar());
		collisionSystem = new BarCollisionSystem(this, movementSystem);
		effectSystem = new EffectSystem(this);
		
		carSystem = new CarSystem(this, getContext());
		hudSystem = new HudSystem(this);
		cameraSystem = new CameraSystem(this);
		
        systemManager.addSystem(inputSystem);
        systemManager.addSystem(movementSystem);
        systemManager.addSystem(cameraSystem);
     
        systemManager.addSystem(collisionSystem);
        systemManager.addSystem(effectSystem);
        systemManager.addSystem(carSystem);
        systemManager.addSystem(hudSystem);
	}

	public boolean handleMessage(final int msgWhat, Object msgObj[]) {
		boolean ret = false;
		switch (msgWhat) {
		case 3300:
			Logger.log("try start race");
			// Starts only from STOP, but raceStarted is set either way, which lets onTouch pass
			// touches on.
			if (state == Race.State.STOP) {
				Logger.log("handle msg: race really start!");
				start();
			} else {
				Logger.log("handle msg: race not start, from state: "
						+ state);
			}
			raceStarted = true;
			ret = true;
			break;
		case 3402:
			stop();
			ret = true;
			break;
		case 3504:
			// The control mode arrives boxed as the first message argument.
			int controlMode = (Integer) msgObj[0];
			inputSystem.setControlMode(controlMode);
			ret = true;
			break;
		default:
		}

		return ret;
	}

	public boolean onTouch(MotionEvent event) {
		boolean handled = true;
		
		// Before a start message every touch reports handled. Afterwards, touches go to the input
		// system only while the state is START.
		if (raceStarted) {
			if (getContext().getConfig().isDebug()) {
				if (DebugFlags.isTouchPause()) {
					// In debug, each touch alternates between ItemMessages.sendPause and an empty
					// message 3401 to Globals.handler. The local paused flag, not state, tracks
					// which one comes next.
					if (!paused) {
						ItemMessages.sendPause();

						paused = true;
					} else {
						Globals.handler
								.sendEmptyMessage(3401);
						paused = false;
					}
				}
			}

			handled = state == State.START ? inputSystem.handleTouch(event) : false;
		}
		
		return handled;
	}
	
	public final Entity getCar(int id) {
		// Returns null when the race has no NPCs; otherwise id indexes raceData.entities directly.
		return raceData.npcCount <= 0 ? null: raceData.entities[id];
	}

	/** 检查赛车任务是否完成 */
	public abstract boolean isFinished();

	/** 获取游戏状态 */
	public final State getState() {
		return state;
	}
	
	/** 获取引擎的运行环境 */
	public final GameContext getContext() {
		return engineContext;
	}

	/** 获取当前赛道的赛车数量 */
	public final int getNpcCount() {
		return raceData.npcCount;
	}

	/** 获取玩家赛车的实例 */
	public final Entity getPlayerCar() {
        Assert.notNull(raceData.playerCar);
		return raceData.playerCar;
	}

	/** 获取赛道数据的实例 */ 
	public RoadScene getRaceData() {
		return raceData;
	}

	/** 销毁赛车任务的实例 */
	public void destroy() {
		// Systems are destroyed before they are removed, then the entities are cleared. Afterwards
		// raceData and the context are null and the state is STOP.
		systemManager.destroyAll();

		systemManager.removeAll();
		
		raceData.clearEntities();
		raceData = null;
		
		engineContext = null;
		state = Race.State.STOP;
	}

	public void pause() {
		// pause acts only from START and resume only from PAUSE, so a repeated call changes
		// nothing.
		if (state == State.START) {
			state = State.PAUSE;
			inputSystem.onPause();
		}
	}

	public void resume() {
		if (state == State.PAUSE) {
			state = State.START;
			inputSystem.onResume();
		}
	}
	
	public void stop() {
		// Systems are reset before the state flips to STOP, so state such as CameraSystem's shake
		// starts clean for the next start.
		systemManager.resetAll();
		setState(Race.State.STOP);
	}

	public void start() {
		// Input starts and the start time is recorded before the state becomes START, the state
		// that CameraSystem shaking and touch forwarding wait for.
		inputSystem.startMove();
		
		movementSystem.recordStartTime();
		state = Race.State.START;
	}
}

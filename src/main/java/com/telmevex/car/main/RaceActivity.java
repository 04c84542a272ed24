/*
 * Hosts a 3D race on the GameActivity framework. It supplies the config factories and renderer,
 * and places the GL surface into the view_3d layout. After the first frame it posts a runnable
 * that attaches the 2D overlay. Numbered messages from the overlay drive pause, resume, restart,
 * next stage and leaving for the car or map screens. Each way out goes through leaveRace, which
 * sets closing so later messages are dropped. Resuming wakes threads waiting on RaceLock.class.
 * When the game is destroyed, the controller is asked to destroy the race and the 2D views are
 * released.
 */
package com.telmevex.car.main;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.threed.jpct.r;
import com.telmevex.car.R;
import com.telmevex.car.core.GameRenderer;
import com.telmevex.car.game.AssetProvider;
import com.telmevex.car.game.GameFactory;
import com.telmevex.car.game.GameInputFactory;
import com.telmevex.car.game.RaceController;
import com.telmevex.car.play.goldrace.GoldRaceConfig;
import com.telmevex.car.report.Report;
import com.telmevex.car.report.ReportState;
import com.telmevex.car.thridparty.Fee;
import com.telmevex.car.view2d.game.GameViewManager;
import com.telmevex.car.view2d.game.RaceLock;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.init2d.PlayerDataManager;
import com.telmevex.car.view2d.ranking.RankingHelper;
import com.telmevex.car.view2d.selectcar.SelectCar;
import com.telmevex.car.view2d.selectmap.SelectMap;
import com.telmevex.car.view2d.streng.CarStreng;
import com.telmevex.woo3d.audio.MusicPlayer;
import com.telmevex.woo3d.components.PhysicsConfig;
import com.telmevex.woo3d.components.RenderConfig;
import com.telmevex.woo3d.components.SoundConfig;
import com.telmevex.woo3d.context.GameController.GameState;
import com.telmevex.woo3d.framework.GameActivity;
import com.telmevex.woo3d.framework.GameRegistry;
import com.telmevex.woo3d.render.Renderer;
import com.telmevex.woo3d.util.GameLog;
import com.telmevex.woo3d.util.Logger;

/**
 * 比赛游戏主界面，主要进行初始化，游戏流程，监听消息，和view2D交互
 */
public class RaceActivity extends GameActivity {

    /**
     * Set in onPause and cleared by resumeGame or cleanup. While set, regaining window focus
     * notifies RaceLock waiters once.
     */
    public static boolean pausedFromActivity = false;
    /**
     * Static handle to the live race screen, set in onCreate and cleared in leaveRace.
     */
    public static Activity currentActivity;
    /**
     * Once true, handleGameMessage returns immediately, so messages queued after leaveRace do
     * nothing.
     */
    private boolean closing = false;
    

    /**
     * Run from ShowViewRunnable after the first frame; refreshView2D follows it there.
     */
    final void show2DView() {
		Log.i("msg", "show2DView");
    	GameViewManager.getInstance().attachItemPanel();
    }
    
    final void refreshView2D() {
    	GameViewManager.getInstance().prepareRace();
	}
    
    @Override
	public void onFirstFrameDrawn() {
		super.onFirstFrameDrawn();
		Logger.log("on draw first frame");
		//初始化好图片，显示3d的引擎刷新线程出来
		getGameContext().getSurfaceView().post(new ShowViewRunnable(this));
	}

    @Override
	protected void attachSurfaceView(GLSurfaceView view) {
    	RelativeLayout vv = (RelativeLayout)this.findViewById(R.id.view_3d);
    	vv.addView(view); 
    }

	/**
	 * The state extra carries the nonzero stage status from next(), so SelectMap can show the
	 * matching lock prompt.
	 */
	private void openSelectMap(int state) {
		leaveRace();
		Intent intent = new Intent(getApplicationContext(), SelectMap.class);
		intent.putExtra("state", state);
		startActivity(intent);
	}
	
    /**
     * mapId takes the given stage id, while currentStageIndex wraps independently. For example,
     * with 5 maps an index of 4 becomes 0, and an index of 2 becomes 3.
     */
    private void advanceRaceIndex(int stageId){
    	GameData.mapId = stageId;
		if (GameData.currentStageIndex == PlayerDataManager.maps.size() - 1) {
			GameData.currentStageIndex = 0;
		} else {		
			GameData.currentStageIndex++;
		}
    }
	
    private void destroyView2D() {
    	GameViewManager.getInstance().release();
    }
    
    private void next() {   	
    	int nextStage = RankingHelper.nextStageId();    	
    	advanceRaceIndex(nextStage);
    	//是否需要提示开锁？
		int stageStatus = RankingHelper.getStageStatus(nextStage);
		if (stageStatus == 0) {
			enterRace();
		} else {
			openSelectMap(stageStatus);
		}
		
    }
    
    @Override
    protected void handleGameMessage(Message msg) {
        // The flag is set by leaveRace right before finish(), so nothing restarts or resumes a
        // screen that is closing.
        if (closing) {
            return;
        }

        switch (msg.what) {

        case 3400:
        	Logger.log("pause game 1");
        	pauseGame();
        	// arg1 equal to 1 also shows the exit dialog; other values pause silently.
        	if(msg.arg1==1){
	        	GameViewManager.getInstance().showExitDialog();
	        	Logger.log("show pause game menu");
        	}
            break;

        case 3401:
        	MusicPlayer.getInstance().resume();
        	resumeGame();
        	// Rebinds the overlay to this activity after resuming.
        	GameViewManager.getInstance().bindActivity(this);
            break;

        case 3402:
        	ReportState.reportDebug = false;
            Logger.log("restart game 1");
            resumeGame();
            // Restart is forwarded to the game registered as "CAR", the name from getGameName,
            // before the overlay resets its round.
            GameRegistry.get("CAR").sendMessage(3402, null);
            GameViewManager.getInstance().resetRound();
            refreshView2D();
            break;

        case 3500:
            openSelectMapScreen();
            break;

        case 3501:
            openCarStreng();
            break;

        case 3502:
            openSelectCar();
            break;
            
        case 3503:
        	resumeGame();
        	next();
        	break;
        	
        default:
            // Unknown codes throw instead of being ignored, so a new message without a case fails
            // loudly.
            throw new RuntimeException("undefined msg: " + msg.what);
        }
    }

    private void pauseGame() {
        getGameContext().getGame().getController().pause();
        MusicPlayer.getInstance().pause();
    }

    private void resumeGame() {
		MusicPlayer.getInstance().resume();  
    	Logger.log("resume game 1");
    	getGameContext().getGame().getController().resume();
    	// Wakes anything waiting on RaceLock.class and clears the activity-pause flag, so a later
    	// focus gain does not notify again.
    	notifyRaceLock();
    	pausedFromActivity = false;
    }
    
	/**
	 * The race itself is torn down in RaceDestroyListener once the controller reports it is
	 * destroyed.
	 */
	private void cleanup() {
        // The flag is cleared first so a focus change during teardown does not notify RaceLock.
        pausedFromActivity=false;
	    releaseResources();
	    System.gc();
	}

	private void releaseResources() {
        Logger.log("release all!");
        // destroyView2D runs as soon as destroy() returns, without waiting for the listener
        // callback.
        getGameContext().getGame().getController().destroy(new RaceDestroyListener(this));
        Logger.log("destroy 2d view!");
        destroyView2D();
    }

    private void notifyRaceLock() {
    	// The class monitor must be held to call notifyAll on it; calling it without the lock
    	// throws IllegalMonitorStateException.
    	synchronized (RaceLock.class) {
    		Logger.log("notify RaceActivity");
    		RaceLock.class.notifyAll();
    	}
    }
    
    private void openCarStreng() {
        Logger.log("return to enchance car");
        leaveRace();
        Intent intent = new Intent(getApplicationContext(), CarStreng.class);
        // The index extra is the current car, so the upgrade screen opens on it.
        intent.putExtra("index", GameData.currentCar);
        startActivity(intent);
    }

    private void openSelectCar() {
        Logger.log("return to select car");
        leaveRace();
        Intent intent = new Intent(getApplicationContext(), SelectCar.class);
        // Unlike CarStreng's int extra, "from" is sent as the car index in string form.
        intent.putExtra("from", GameData.currentCar+"");
        Logger.log("from 1 "+GameData.currentCar);
        startActivity(intent);
    }
    
    private void openSelectMapScreen() {
        Logger.log("return to seclect map");
        leaveRace();
        startActivity(new Intent(getApplicationContext(), SelectMap.class));
    }
    
    private void leaveRace() {
    	ReportState.reportDebug = false;
    	currentActivity = null;
    	// closing is set before finish(), so messages still queued for this screen are ignored.
    	closing = true;
    	// Switches to the looping 2D menu track, because every caller is leaving the race for a 2D
    	// screen.
    	MusicPlayer.getInstance().play(R.raw.game_2d, true);
    	finish();      
    }
    
    //开始比赛
    private void enterRace() {    	
    	// Special stages get the gold-race toast; the big gold is generated only while
    	// GameData.showGoldGuide is true.
    	if (RankingHelper.isSpecialId(GameData.mapId)) {
			Toast.makeText(this, "进入黄金赛道", Toast.LENGTH_SHORT).show();
			if(GameData.showGoldGuide){
				GameLog.log("view2d","firset entry gold race, gen big gold");
				GoldRaceConfig.generateBigGold=true;
			}else{
				GameLog.log("view2d","not firset entry gold race");
				GoldRaceConfig.generateBigGold=false;
			}
    	} else {
    		// Ordinary stages show their map id in the toast.
    		Toast.makeText(this, "进入第"+GameData.mapId+"赛道", Toast.LENGTH_SHORT).show();
    	}
		
		// The overlay is released and rebuilt for this activity before the launcher starts the
		// next race on the same screen.
		GameViewManager.getInstance().release();
		GameViewManager.createSingleton(this);
		getGameContext().getLauncher().launch();
    }
	
	@Override
	protected boolean isEnabled() {
		return true;
	}


    protected boolean isProcessKilled() {
    	return !MainActivity.running;
     }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	Logger.log("RaceActivity: onCreate");
    	//report
        ReportState.updatePageName(this);
        // Checked before super.onCreate, so no framework or game setup runs when static state is
        // gone; the process ends instead.
        if (isProcessKilled()) {
        	Logger.log("process was killed by system! jump to MainActivity!");
        	startActivity(new Intent(getApplicationContext(), MainActivity.class));
			System.exit(0);
			return;
        }

        super.onCreate(savedInstanceState);
        
        Fee.getInstance().setContext(this);
        currentActivity=this;
        closing=false;
        // The layout must be set before attachSurfaceView can find view_3d in it, and before the
        // overlay singleton is created for this screen.
        setContentView(R.layout.match_activity);
        GameViewManager.createSingleton(this);	
        r.a(new AssetProvider(getAssets()));
        initGame();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        ReportState.stopTimer();
        // Records that this pause came from the activity lifecycle, so onWindowFocusChanged knows
        // to wake RaceLock waiters later.
        pausedFromActivity=true;
        Report.lifecycle.onPause(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        ReportState.updatePageName(this);
        ReportState.startTimer();
        Report.lifecycle.onResume(this);
        Report.accountReport.attach(this);
        Fee.getInstance().setContext(this);
    }
    
    @Override
    protected void onStop() {
    	Logger.log("RaceActivity: onStop");
        Log.i("msg", "onStop");
        super.onStop();
    }
    
    /**
     * Left empty, so the back key never closes the race; leaving goes through the overlay's
     * messages.
     */
    @Override
    public void onBackPressed(){
    }
    
    @Override
	public void onWindowFocusChanged(boolean hasFocus) {
    	GameLog.log("view2d", "onWindowFocusChanged: "+hasFocus);
		// Only the first focus gain after an activity pause notifies; the flag is cleared right
		// after.
		if(pausedFromActivity && hasFocus){
			GameLog.log("view2d", "onWindowFocusChanged: from activity pause");
			notifyRaceLock();
			pausedFromActivity = false;			
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
    protected RenderConfig createRenderConfig() {
		return new RaceController();
    }

	@Override
	protected PhysicsConfig createPhysicsConfig() {
		return new GameFactory(); 
	}

	@Override
	protected SoundConfig createSoundConfig() {
		return new GameInputFactory();
	}

	@Override
	protected Renderer createRenderer() {
		return new GameRenderer();
	}

	@Override
	protected String getGameName() {
		// This name must match the GameRegistry key that the restart case sends 3402 to.
		return "CAR";
	}
	
	@Override
	protected void onGameDestroy() {
		Logger.log("on game destroy");
		// cleanup starts controller destruction and releases the 2D overlay.
		cleanup();
	}

	@Override
	protected void onGamePause() {
		Logger.log("on game pause");
		// Skipped when already paused or while RaceController reports busy, so a framework pause
		// does not stack a second exit dialog.
		if(getGameContext().getGame().getController().getState() != GameState.PAUSE && !RaceController.isBusy()){
			pauseGame();
			GameViewManager.getInstance().showExitDialog();
		}
	}

	@Override
	protected void onGameResume() {
		// While RaceController is busy, the controller state is left as it is rather than
		// restored.
		if(RaceController.isBusy()){
        	return;
        }
		getGameContext().getGame().getController().restore();
	}

}

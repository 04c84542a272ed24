package com.telmevex.car.view2d.game;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.telmevex.car.R;
import com.telmevex.car.play.Race;
import com.telmevex.car.report.Report;
import com.telmevex.car.report.ReportState;
import com.telmevex.car.view2d.dialog.ExitDialogBuilder;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.ranking.RankingHelper;
import com.telmevex.woo3d.audio.MusicPlayer;

/**
 * 游戏界面的二维层管理器。<br />
 * 用来管理2D特效、观点背景、道具面板等的显示，也用来调用该层上的各项事件<br />
 * 
 */
public class GameViewManager {
	Activity activity;
	private ViewGroup gameLayout;		/* 二维视图父容器 */
	private View resultView;			/* 比赛结束时所要显示的控件 */
	private ViewGroup itemPanel;		/* 道具面板 */
	private RaceLock startView;			/* 比赛开始view，就是要用户点击"继续"按钮 */
	Dialog dialog = null;
	private HudPanel hudHelper;			/* Time, Speed, Lap面板 */
	private int place;
	private int currentItem;			/* 游戏里当前显示的道具类型 */
	private long prize;
	private long endTime;				/* 结束时间 */
	private GoldPanel goldPanel;
	private ItemManager itemManager;   /* 道具管理器 */
	String raceName;
	String firstTimeTag = null;
	
	/**
	 * 构造器
	 */
	private GameViewManager(Activity activity) {
		// initViews reads GameData.mapId, so the race id must be set before the singleton is
		// created.
		this.activity = activity;
		initViews();
		raceName = Race.formatCurrentTime();
	}
	/**
	 * Throws until createSingleton has run, and again after release has cleared the instance.
	 */
	public static GameViewManager getInstance() {
		if(instance == null) {
			throw new RuntimeException("should call GameViewManager.createSingleton() first!");
		}
		return instance;
	}
	/**
	 * Only the first call builds the instance; later calls are ignored until release sets it back
	 * to null.
	 */
	public static void createSingleton(Activity activity) {
		if(instance == null) {
			instance = new GameViewManager(activity);
		}
	}
	
	/**
	 * 显示小车结束比赛的二维层内容
	 */
	private void addRaceResult() {
		// Uses the place and end time last stored by setPlace and updateTimeCounter.
		resultView = new RaceResultView(activity, place, endTime).createView();
		gameLayout.addView(resultView);
	}
	
	/**
	 * 清除二维层上得所有控件
	 */
	private void clearViews() {
		gameLayout.removeAllViews();
	}
	
	/**
	 * 重新刷新道具
	 */
	private void refreshItems() {
		itemManager.refreshItems();
	}
	
	/**
	 * 清除比赛结束时显示控件及对话框
	 */
	private void clearOverlay() {
		// Dropping resultView lets showExitDialog open again, since the dialog only opens while
		// resultView is null.
		if(resultView != null) {
			resultView = null;
		}
		if(dialog != null) {
			dialog.dismiss();
		}
	}
	
	/**
	 * 移除退出界面
	 */
	private void removeResultView() {
		gameLayout.removeView(resultView);
	}
	
	private void initViews() {
		// The cast requires view_2d to be a RelativeLayout; showGoldResult adds children with
		// RelativeLayout params.
		gameLayout = (RelativeLayout) activity.findViewById(R.id.view_2d);
		startView = new RaceLock(activity);
		
		// Special race ids get the gold panel and all others get the item panel. Only one of
		// itemManager and goldPanel is created, so methods using either one depend on the race
		// type.
		if (! RankingHelper.isSpecialId(GameData.mapId)) {
			initItemPanel();
		} else {
			initGoldPanel();
		}
		
		hudHelper = new HudPanel(activity);
		initDialog();
	}
	
	private void initGoldPanel() {
		goldPanel = new GoldPanel(activity);
		itemPanel = (ViewGroup) goldPanel.getRootView();
	}
	
	private void initItemPanel() {
		itemManager = new ItemManager(activity);
		itemPanel = (ViewGroup) itemManager.getView();
	}
	
	/**
	 * 初始化退出对话框,回调方法
	 */
	private void initDialog() {
		ExitDialogBuilder dialogBuilder = new ExitDialogBuilder(activity);
		dialogBuilder.setResumeListener(new ResumeClickListener(this));
		dialogBuilder.setRestartListener(new RestartClickListener(this));
		dialogBuilder.setQuitListener(new QuitClickListener(this));
		dialog = dialogBuilder.create(! RankingHelper.isSpecialId(GameData.mapId));
	}
	
	private void showNormalResult() {
		// The layout is emptied before the new result view is added, so only one result view is
		// present.
		stopRace();
		clearViews();
		clearOverlay();
		addRaceResult();
	}
	
	private void showGuide() {
		// Shows the first-time guide when its flag is set; otherwise the start screen opens
		// directly. After a guide, the start screen opens when the guide is tapped.
		Report.taskReport.onEvent(raceName);
		
		if (RankingHelper.isSpecialId(GameData.mapId)) {
			if (GameData.showGoldGuide) {
				View goldview = itemPanel.findViewById(R.id.gold_guide);
				goldview.setVisibility(View.VISIBLE);
				goldview.setOnClickListener(new FirstGuideClickListener(this));
			} else {
				showStartView();
			}
		} else {
			if(GameData.showNormalGuide) {
				// Set here so later restart and quit reports also log under this first-time tag.
				firstTimeTag = "第一次" + raceName;
				
				// A ViewStub leaves the hierarchy once inflated, so a null stub means the guide
				// was already shown and the start screen opens directly.
				ViewStub viewStub = (ViewStub) itemPanel.findViewById(R.id.normal_guide);
				if (viewStub == null) {
					showStartView();
				} else {
					viewStub.inflate().setOnClickListener(new NormalGuideClickListener(this));
				}
			} else {
				showStartView();
			}
		}
	}
	
	/**
	 * 立即显示操作屏幕
	 */
	final void showStartView() {
		// game_start is emptied before startView is added, because adding a view that already has
		// a parent throws. The HUD only starts for normal races.
		if(activity == null) {
			throw new RuntimeException("GameViewManager.showStartViewNow: mActivity == null");
		}
		//显示启动屏幕
		FrameLayout layout = (FrameLayout) activity.findViewById(R.id.game_start);
		if(layout == null) {
			throw new RuntimeException("GameViewManager.showStartViewNow: layout == null");
		}
		layout.removeAllViews();
		startView.setVisibility(View.VISIBLE);
		layout.addView(startView);
		
		if (! RankingHelper.isSpecialId(GameData.mapId)) {
			hudHelper.start();
		}
	}
	
	//------------------------ interfaces -----
	/**
	 * 使用指定道具
	 * @param itemType
	 */
	public void onItemUsed(int itemType) {
		// Needs itemManager, which exists only for normal races.
		itemManager.useItem(itemType);
		
		if(itemType == currentItem) {
			hudHelper.onCurrentItemUsed();
		}
	}
	
	/**
	 * Shows the gold won so far in the gold race.
	 * @param prize
	 */
	public void setPrize(long prize) {
		// Kept for the result, which showGoldResult passes to GoldResultView; goldPanel exists
		// only for special races.
		this.prize = prize;
		goldPanel.onGoldEaten(prize);
	}
	
	/**
	 * 显示道具的时候跳出提示文字
	 * @param itemName
	 */
	public void showItemName(String itemName) {
		itemManager.showItemName(itemName);
	}
	
	/**
	 * 玩家的导弹、地雷击中对手时的提示
	 */
	public void showMissileHint() {
		showItemName("导弹击中！");
	}
	
	public void showMineHint() {
		showItemName("地雷击中！");
	}
	
	/**
	 * 禁用比赛时道具控件
	 */
	public void disableControls() {
		if (! RankingHelper.isSpecialId(GameData.mapId)) {
			itemManager.disableControls();
		} else {
			goldPanel.disableButtons();
		}
	}
	
	/**
	 * Shows the player's place.
	 * @param place
	 */
	public void setPlace(int place) {
		// place is kept for the result view built in addRaceResult.
		itemManager.setPlace(place);
		this.place = place;
	}
	
	public void updateLap(String lap) {
		hudHelper.setLap(lap);
	}

	/**
	 * 更新时间，在道具控件上显示
	 * @param time
	 */
	public void updateTimeCounter(long time) {
		// endTime is kept for the result view; the display goes to whichever panel this race type
		// uses.
		endTime = time;
		if (RankingHelper.isSpecialId(GameData.mapId)) {
			goldPanel.updateTimeDigits(time);
		} else {
			itemManager.updateTime(time);	
		}
	}
	
	/**
	 * 把道具管理器绑定到Race Activity上
	 * @param activity
	 */
	public void bindActivity(Activity activity) {
		if (! RankingHelper.isSpecialId(GameData.mapId)) {
			itemManager.bindActivity(activity);
		}
	}
	
	/**
	 * 启用比赛时道具控件
	 */
	public void enableControls() {
		if (! RankingHelper.isSpecialId(GameData.mapId)) {
			itemManager.enableControls();
		} else {
			goldPanel.enableButtons();
		}
	}
	
	/**
	 * 应用道具
	 * @param item
	 */
	public void applyItem(int item) {
		itemManager.applyItem(item);
	}
	
	/**
	 * 比赛结束时界面
	 */
	public void hideRaceResult() {
		removeResultView();
		attachItemPanel();
	}
	
	public void setMode(int mode) {
		itemManager.setMode(mode);
		// The mode is also stored as currentItem, so onItemUsed notifies the HUD when that type is
		// used.
		this.currentItem = mode;
	}
	
	/**
	 * 注销单件对象，清除所有的缓存
	 */
	public void release() {
		// Clearing the instance lets createSingleton build a new manager; this one can't be used
		// afterwards because its views and activity are nulled.
		if(itemManager != null) {
			itemManager.clear();
		}
		if(instance != null) {
			instance = null;
		}
		itemPanel.removeAllViews();
		itemPanel = null;
		clearOverlay();
		activity = null;
		clearViews();
		gameLayout = null;
		hudHelper = null;
	}
	
	
	public void resetRound() {
		// Only normal races reset items; special races keep their gold state.
		if (! RankingHelper.isSpecialId(GameData.mapId)) {
			itemManager.clear();
			refreshItems();
			// Passing 0 to each call returns the used item, place, applied item and timer to zero.
			onItemUsed(0);
			setPlace(0);
			applyItem(0);
			updateTimeCounter(0L);
			clearOverlay();
		}
	}
	
	/**
	 * 把道具面板放到布局管理器内
	 */
	public void attachItemPanel() {
		// itemPanel must have no parent here, or addView throws.
		gameLayout.addView(itemPanel);
	}
	
	/**
	 * Shows the result at the race's end.
	 */
	public void showResult() {
		// Special races show the gold result view; normal races rebuild the race result view.
		if (RankingHelper.isSpecialId(GameData.mapId)) {
			showGoldResult();
		} else {
			showNormalResult();
		}
	}
	
	/**
	 * Shows the gold race's result.
	 */
	public void showGoldResult() {
		// Clearing the gold guide flag makes later runs skip the guide.
		if (GameData.showGoldGuide) {
			GameData.showGoldGuide = false;
		}
		clearViews();
		
		// Needs goldPanel, so only valid for special races.
		resultView = new GoldResultView(activity, prize, goldPanel.getCreditedGold()).createView();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		gameLayout.addView(resultView, params);
	}
	
	
	/**
	 * 暂停比赛
	 */
	public void pauseRace() {
		hudHelper.pause();
	}
	
	public void resumeRace() {
		hudHelper.resume();
	}

	/**
	 * 停止比赛的实时界面
	 */
	public void stopRace() {
		hudHelper.stop();
	}
	
	/**
	 * 在比赛过程中显示退出对话框
	 */
	public void showExitDialog() {
		// Music and the HUD clock pause even when the dialog isn't shown.
		MusicPlayer.getInstance().pause();
		pauseRace();
		// Opens only while no result view is on screen and the dialog isn't already showing.
		if ((resultView == null) && !(dialog != null && dialog.isShowing())) {
			dialog.show();
		}
	}
	
	/**
	 * Readies the race at its start and restart: controls off, then the guide or the start view.
	 */
	public void prepareRace() {
		Report.accountReport.onEvent(ReportState.getDifficulty());
		
		// Controls are disabled before the guide or start screen appears; the start view's tap
		// enables them.
		disableControls();
		showGuide();
	}
	
	//-------- single instance -------
	private static GameViewManager instance;
}

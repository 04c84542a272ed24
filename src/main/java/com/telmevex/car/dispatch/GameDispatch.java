package com.telmevex.car.dispatch;

import com.telmevex.woo3d.util.UiHandler;

/**
 * 通过主线程 Handler 调度游戏界面的更新
 * 
 */
public class GameDispatch {

	/**
	 * Each post method wraps its argument in a task that runs later on the handler's thread, so
	 * GameViewManager is only touched there and the call returns before the UI changes.
	 */
	public static void postShowResult() {
		UiHandler.handler.post(new ShowResultTask());
	}

	public static void postCurrentItem(int index) {
		UiHandler.handler.post(new CurrentItemTask(index));
	}
	
	public static void postTimeAction(long time) {
		UiHandler.handler.post(new TimeTask(time));
	}
	
	public static void postTextAction(String text) {		
		UiHandler.handler.post(new TextTask(text));
	}
	
	public static void postLapAction(String lap) {
		UiHandler.handler.post(new LapTask(lap));
	}

	public static void postPlace(int index) {
		UiHandler.handler.post(new PlaceTask(index));	
	}
	
	public static void postItemUsed(int index) {
		UiHandler.handler.post(new ItemUsedTask(index));	
	}

	public static void postActiveItem(int index) {
		UiHandler.handler.post(new ActiveItemTask(index));
	}

}

/*
 * Worker loop that, about once a second, redraws the gold-challenge countdown for the current map.
 * For ids that RankingHelper.isSpecialId accepts, updateGoldTime takes the map's time from
 * GameData.records and adds six hours (21,600,000 ms). It then posts the seconds left to the UI
 * thread as a GoldTimeUpdateTask, which calls updateDigits. An expired window shows zero and sets
 * the map's rank time to 0. The constructor does not start the thread, and destroy only ends the
 * loop.
 */
package com.telmevex.car.view2d.selectmap;

import android.app.Activity;
import android.widget.ImageView;

import com.telmevex.car.R;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.ranking.RankingHelper;
import com.telmevex.woo3d.util.ThreadUtil;

/**
 * 显示金牌挑战时间的线程
 */
class GoldTimeThread extends Thread {

	/** 是否运行中 */
	private volatile boolean running;
	/** 当前地图id */
	private int mapId;
	/** 结束时间 */
	private long endTime = 0;
	
	private ImageView goldTwoImage;
	private ImageView goldThreeImage;
	private ImageView goldFourImage;
	private ImageView goldFiveImage;
	private ImageView goldSixImage;
	
	
	
	/**
	 * 构造函数
	 * @param activity
	 */
	public GoldTimeThread(Activity activity) {
		goldTwoImage = (ImageView) activity.findViewById(R.id.map_gold_two);
		goldThreeImage = (ImageView) activity.findViewById(R.id.map_gold_three);
		goldFourImage = (ImageView) activity.findViewById(R.id.map_gold_four);
		goldFiveImage = (ImageView) activity.findViewById(R.id.map_gold_five);
		goldSixImage = (ImageView) activity.findViewById(R.id.map_gold_six);
		
		this.setName("updateGoldTimeThread");
		running = true;
	}

	/**
	 * 获取剩余时间 
	 * @return 剩余秒数
	 */
	private long getRemainingSeconds() {
		long current = System.currentTimeMillis();
		// Integer division truncates toward zero, so 1999 ms left gives 1, and an end time already
		// passed gives zero or a negative count.
		return (endTime - current) / 1000;
	}
	
	/**
	 * 显示当前金牌时间 
	 * @param time 秒数
	 */
	private void showGoldTime(long time) {
		if (goldTwoImage != null) {
			// View.post queues the task on the UI thread, because this runs on the worker loop and
			// views may only be changed on the UI thread.
			goldTwoImage.post(new GoldTimeUpdateTask(this, time));
		}
	}
	
	/**
	 * 更新各位数字的显示
	 * @param remainingSeconds
	 */
	void updateDigits(long remainingSeconds) {
		if (goldTwoImage != null && goldThreeImage != null &&
				goldFourImage != null && goldFiveImage != null &&
				goldSixImage != null) {
			
			// One hour digit, then tens of minutes, minutes, tens of seconds and seconds; e.g.
			// 14345 s gives hour 3, leftover 3545, 3545/60/10 = 5, 3545%600 = 545 so minute 9,
			// 545%60 = 5 so seconds 0 and 5, shown as 3:59:05.
			goldTwoImage.setBackgroundResource(RankingHelper.getSmallDigitRes((int) (remainingSeconds / 3600)));
			long remaining = remainingSeconds % 3600;
			goldThreeImage.setBackgroundResource(RankingHelper.getSmallDigitRes((int) (remaining / 60 / 10)));
			remaining = remaining % 600;
			goldFourImage.setBackgroundResource(RankingHelper.getSmallDigitRes((int) (remaining / 60)));
			remaining = remaining % 60;
			goldFiveImage.setBackgroundResource(RankingHelper.getSmallDigitRes((int) (remaining / 10)));
			remaining = remaining % 10;
			goldSixImage.setBackgroundResource(RankingHelper.getSmallDigitRes((int) remaining));
		}
	}
	
	/**
	 * 计算结束时间（地图时间加6小时）
	 * @param mapId
	 */
	private void computeEndTime(int mapId) {
		endTime = getMapTime(mapId) + 6 * 3600 * 1000;
	}
	
	/**
	 * 获取地图的制定时间(毫秒)
	 * @param mapId 地图id
	 * @return mapTime 地图的时间(毫秒)
	 */
	private long getMapTime(int mapId) {
		long mapTime = 0;
		//在GameData.records列表中查找id对应的行，得到time项对应的时间
		for (int i = 0; i < GameData.records.size(); i++) {
			//找到
			if (Integer.parseInt(GameData.records.get(i).get("id").toString()) == mapId) {
				String time = GameData.records.get(i).get("time").toString();
				mapTime = Long.parseLong(time);
				//返回地图的时间
				return mapTime;
			}
		}
		
		//没有找到时抛异常
		throw new RuntimeException("错误的地图id: " + mapId);
	}

	/**
	 * 设置mapId
	 * @param mapId 地图id
	 */
	public void setMapId(int mapId) {
		this.mapId = mapId;
	}
	
	/**
	 * 更新显示金牌挑战时间
	 * @param mapId 当前地图id
	 */
	public synchronized void updateGoldTime(int mapId) {
		//计算结束时间
		computeEndTime(mapId);
		
		//进行秒数计时
		long remainingSeconds = getRemainingSeconds();
		// Hours of 6 or more only occur when the stored time is not in the past, and that case is
		// zeroed like an expired one; a time stored two hours ago leaves 14400 s, 4 hours, which
		// is shown.
		long remainingHours = remainingSeconds / 3600;
		
		//剩余时间在有效范围内
		if (remainingSeconds > 0 && remainingHours <= 5) {
			//显示时间
			showGoldTime(remainingSeconds);
		}
		//时间已到或超出范围
		else {
			//显示时间为0
			showGoldTime(0);
			//将该地图记录的时间置为0
			RankingHelper.setRankTime(mapId, 0);
		}
	}
	
	/**
	 * 删除线程
	 */
	public void destroy() {
		running = false;
	}

	public void run() {
		while (running) {
			// Read once per tick, so the isSpecialId check and updateGoldTime use the same id even
			// if setMapId changes the field in between.
			int mapId = this.mapId;
			//满足条件时更新显示
			if (RankingHelper.isSpecialId(mapId)) { 
				updateGoldTime(mapId);
			}
			ThreadUtil.sleep(1000);
		}
	}
}

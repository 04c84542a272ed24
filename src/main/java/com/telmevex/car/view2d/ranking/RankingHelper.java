/*
 * Static helpers that read and update shared game state: the stage list in PlayerDataManager.maps,
 * per-stage record maps in GameData.records, the owned-car and upgrade lists, and GameData.money.
 * Each record is a HashMap with "id", "time" and "ranking" entries, and every reader converts
 * through toString and parseInt or parseLong, so Integer values written by initRankings and Long
 * values written by setRankTime read back alike. initRankings creates missing records and
 * setRankTime fills in times; getRecordTime, getRankingOf, isUnlocked and getStageStatus read them
 * to decide lock and completion state. The display helpers split a number into decimal digits and
 * map each digit to a drawable id through one lookup per digit style.
 */
package com.telmevex.car.view2d.ranking;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telmevex.car.R;
import com.telmevex.car.app.AppInitializer;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.init2d.PlayerDataManager;
import com.telmevex.woo3d.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RankingHelper {

	public static boolean ready;
	
	/**
	 * 解锁全部赛道
	 */
	private static boolean allStagesUnlocked = false;

	public static int selectedIndex = -1;

	/**
	 * 根据屏幕宽度返回适配的分辨率档位
	 */
	public static int getScreenWidthTier() {
		// Widths of 1040 and above give 1040, widths from 640 give 640, and narrower ones 480.
		return AppInitializer.screenWidth < 1040 ? (AppInitializer.screenWidth < 1040 && AppInitializer.screenWidth >= 640 ? 640
				: (AppInitializer.screenWidth <= 640 ? 480 : 640))
				: 1040;
	}

	/**
	 * 根据赛道ID获取指定字段的值，找不到赛道返回-1
	 */
	public static int getPrize(int stageId, int place) {
		// Place 1, 2 or 3 selects getOne, getTwo or getThree; any other place returns 0 for a
		// known stage, while an unknown stage returns -1.
		int result = 0;
		// Linear search by stage id; the first stage with a matching id decides the result, so
		// later duplicates are never read.
		for (int i = 0; i < PlayerDataManager.maps.size(); i++) {
			if (stageId == PlayerDataManager.maps.get(i).getId()) {
				switch (place) {
				case 1:
					result = PlayerDataManager.maps.get(i).getOne();
					break;
				case 2:
					result = PlayerDataManager.maps.get(i).getTwo();
					break;
				case 3:
					result = PlayerDataManager.maps.get(i).getThree();
					break;
				default:
					break;
				}
				return result;
			}
		}
		return -1;
	}
	
	/**
	 * 初始化记录数据
	 */
	public static boolean initRankings(){
		for(int i = 0; i < PlayerDataManager.maps.size(); i++){
			// A record is added for each stage that has none yet. Only ids below 50 are added.
			int j = 0;
			// Scans every existing record for this stage's id; j stops at records.size() when none
			// matches. A record with no "id" entry makes toString throw, and a non-numeric one
			// makes parseInt throw.
			while (j < GameData.records.size() && PlayerDataManager.maps.get(i).getId() != Integer.parseInt(GameData.records.get(j).get("id").toString())) {
				j++;
			}
			// Records appended by earlier iterations are scanned too, so a stage id that appears
			// twice in maps still gets only one record.
			if (j == GameData.records.size() && PlayerDataManager.maps.get(i).getId() < 50) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("id", PlayerDataManager.maps.get(i).getId());
				map.put("time", 0);//0 表示没有记录时间
				map.put("ranking", 0);//0 表示没有记录名次
				GameData.records.add(map);
			}
		}
		// The result is true on every path that returns; failures surface only as exceptions from
		// the parsing above.
		return true;
	}

	/**
	 * 通知记录成绩
	 * 
	 * @param stageId
	 *            赛道ID
	 * @param usedTime
	 *            时间（毫秒）
	 */
	public static void setRankTime(int stageId, long usedTime) {
		// Only the first record with this id is updated, and only its time; ranking is untouched.
		// If no record exists for the id nothing is stored, so initRankings must already have
		// created it.
		for (int i = 0; i < GameData.records.size(); i++) {
			if (stageId == Integer.parseInt(GameData.records.get(i).get("id")
					.toString())) {
				GameData.records.get(i).put("time", usedTime);
				break;
			}
		}
	}

	/**
	 * Maps a digit 0 to 9 to its 35px drawable and anything else to -1; showTimer4 and showTimer6
	 * use it for imgIndex 3.
	 */
	public static int getSmallDigitRes(int i) {
		int result = -1;
		switch (i) {
		case 0:
			result = R.drawable.num_35_px_0;
			break;
		case 1:
			result = R.drawable.num_35_px_1;
			break;
		case 2:
			result = R.drawable.num_35_px_2;
			break;
		case 3:
			result = R.drawable.num_35_px_3;
			break;
		case 4:
			result = R.drawable.num_35_px_4;
			break;
		case 5:
			result = R.drawable.num_35_px_5;
			break;
		case 6:
			result = R.drawable.num_35_px_6;
			break;
		case 7:
			result = R.drawable.num_35_px_7;
			break;
		case 8:
			result = R.drawable.num_35_px_8;
			break;
		case 9:
			result = R.drawable.num_35_px_9;
			break;
		default:
			result = -1;
			break;
		}
		return result;
	}

	@SuppressLint("UseValueOf")
	public static void showTimer6(View minute1, View minute2, View second1, View second2,
			View hundredth1, View hundredth2, long millis, int imgIndex) {
		// For example 83456 ms gives 01:23 and hundredths 45.
		int seconds = new Long(millis / 1000).intValue();

		// imgIndex chooses the digit style: 0 uses get25NumRes, 1 getFinishNumRes, 2
		// getYellowNumRes, 3 getSmallDigitRes, and any other value throws. Minutes take two
		// digits, so from 100 minutes on the tens value exceeds 9 and the lookup returns -1.
		switch (imgIndex) {
		case 0:
			minute1.setBackgroundResource(get25NumRes((seconds / 60) / 10));
			minute2.setBackgroundResource(get25NumRes((seconds / 60) % 10));
			second1.setBackgroundResource(get25NumRes((seconds % 60) / 10));
			second2.setBackgroundResource(get25NumRes((seconds % 60) % 10));

			// millis % 1000 keeps the milliseconds and the division by 10 truncates to hundredths,
			// so 999 ms shows 99, never rounding up into the seconds.
			int ms = new Long(millis % 1000).intValue();
			hundredth1.setBackgroundResource(get25NumRes((ms / 10) / 10));
			hundredth2.setBackgroundResource(get25NumRes((ms / 10) % 10));
			break;
		case 1:
			minute1.setBackgroundResource(getFinishNumRes((seconds / 60) / 10));
			minute2.setBackgroundResource(getFinishNumRes((seconds / 60) % 10));
			second1.setBackgroundResource(getFinishNumRes((seconds % 60) / 10));
			second2.setBackgroundResource(getFinishNumRes((seconds % 60) % 10));

			int ms2 = new Long(millis % 1000).intValue();
			hundredth1.setBackgroundResource(getFinishNumRes((ms2 / 10) / 10));
			hundredth2.setBackgroundResource(getFinishNumRes((ms2 / 10) % 10));
			break;
		case 2:
			minute1.setBackgroundResource(getYellowNumRes((seconds / 60) / 10));
			minute2.setBackgroundResource(getYellowNumRes((seconds / 60) % 10));
			second1.setBackgroundResource(getYellowNumRes((seconds % 60) / 10));
			second2.setBackgroundResource(getYellowNumRes((seconds % 60) % 10));

			int ms3 = new Long(millis % 1000).intValue();
			hundredth1.setBackgroundResource(getYellowNumRes((ms3 / 10) / 10));
			hundredth2.setBackgroundResource(getYellowNumRes((ms3 / 10) % 10));
			break;
		case 3:
			minute1.setBackgroundResource(getSmallDigitRes((seconds / 60) / 10));
			minute2.setBackgroundResource(getSmallDigitRes((seconds / 60) % 10));
			second1.setBackgroundResource(getSmallDigitRes((seconds % 60) / 10));
			second2.setBackgroundResource(getSmallDigitRes((seconds % 60) % 10));

			int ms4 = new Long(millis % 1000).intValue();
			hundredth1.setBackgroundResource(getSmallDigitRes((ms4 / 10) / 10));
			hundredth2.setBackgroundResource(getSmallDigitRes((ms4 / 10) % 10));
			break;
		default:
			throw new RuntimeException("imgIndex error ===" + imgIndex);
		}
	}

	@SuppressLint("UseValueOf")
	public static void showTimer4(View minute1, View minute2, View second1, View second2,
			long millis, int imgIndex) {
		// The cast truncates to whole seconds, so 59999 ms shows 00:59; the four views get the
		// same minute and second digits as in showTimer6, without hundredths.
		int seconds = (int) (millis / 1000);

		switch (imgIndex) {
		case 0:
			minute1.setBackgroundResource(RankingHelper
					.get25NumRes((seconds / 60) / 10));
			minute2.setBackgroundResource(RankingHelper
					.get25NumRes((seconds / 60) % 10));
			second1.setBackgroundResource(RankingHelper
					.get25NumRes((seconds % 60) / 10));
			second2.setBackgroundResource(RankingHelper
					.get25NumRes((seconds % 60) % 10));
			break;
		case 1:
			minute1.setBackgroundResource(RankingHelper
					.getFinishNumRes((seconds / 60) / 10));
			minute2.setBackgroundResource(RankingHelper
					.getFinishNumRes((seconds / 60) % 10));
			second1.setBackgroundResource(RankingHelper
					.getFinishNumRes((seconds % 60) / 10));
			second2.setBackgroundResource(RankingHelper
					.getFinishNumRes((seconds % 60) % 10));
			break;
		case 2:
			minute1.setBackgroundResource(RankingHelper
					.getYellowNumRes((seconds / 60) / 10));
			minute2.setBackgroundResource(RankingHelper
					.getYellowNumRes((seconds / 60) % 10));
			second1.setBackgroundResource(RankingHelper
					.getYellowNumRes((seconds % 60) / 10));
			second2.setBackgroundResource(RankingHelper
					.getYellowNumRes((seconds % 60) % 10));
			break;
		case 3:
			minute1.setBackgroundResource(RankingHelper
					.getSmallDigitRes((seconds / 60) / 10));
			minute2.setBackgroundResource(RankingHelper
					.getSmallDigitRes((seconds / 60) % 10));
			second1.setBackgroundResource(RankingHelper
					.getSmallDigitRes((seconds % 60) / 10));
			second2.setBackgroundResource(RankingHelper
					.getSmallDigitRes((seconds % 60) % 10));
			break;
		default:
			throw new RuntimeException("imgIndex error ===" + imgIndex);
		}

	}

	/**
	 * 
	 * @param imgIndex
	 *            0表示25PX 1表示完成时的数字 2表示黄色数字 50表示黄金赛道的数字 51表示黄金赛道完成时的数字
	 */
	public static void showNumber(ViewGroup mainFrame, Context context,
			long number, int imgIndex) {
		// 删除所有子对象
		mainFrame.removeAllViews();
		// 为显示数字中的每一个图片做准备
		List<Integer> numbers = new ArrayList<Integer>();

		// The digit loop below runs only for positive numbers, so zero needs its own single digit;
		// a negative number matches neither and leaves the frame empty.
		if (number == 0) {
			// 0也需要显示
			switch (imgIndex) {
			case 0:
				numbers.add(get25NumRes(0));
				break;
			case 1:
				numbers.add(getFinishNumRes(0));
				break;
			case 2:
				numbers.add(getYellowNumRes(0));
				break;
			case 50:
				numbers.add(getGoldNumRes(0));
				break;
			case 51:
				numbers.add(getGoldFinishRes(0));
				break;
			default:
				// Unlike showTimer4 and showTimer6, accepted styles here are 0, 1, 2, 50 and 51; 3
				// is rejected.
				throw new RuntimeException("没有该类型" + imgIndex);
			}
		}

		long n = number;
		// Digits come out least significant first: 205 yields 5, then 0, then 2.
		while (n > 0) {
			long value = n % 10;
			n = n / 10;

			switch (imgIndex) {
			case 0:
				numbers.add(get25NumRes(value));
				break;
			case 1:
				numbers.add(getFinishNumRes(value));
				break;
			case 2:
				numbers.add(getYellowNumRes(value));
				break;
			case 50:
				numbers.add(getGoldNumRes(value));
				break;
			case 51:
				numbers.add(getGoldFinishRes(value));
				break;
			default:
				throw new RuntimeException("没有该类型");
			}
		}

		// Walking the list backwards adds the most significant digit first, so 205 is laid out as
		// 2, 0, 5 in child order.
		for (int i = numbers.size() - 1; i >= 0; i--) {
			ImageView imageView = new ImageView(context);
			imageView.setBackgroundResource(numbers.get(i));

			if (i == 0) {
				mainFrame.addView(imageView);
			} else {
				mainFrame.addView(imageView);
			}
		}

	}

	/**
	 * 应用私有目录下的文件是否存在
	 */
	public static boolean fileExists(String fileName, Context context) {
		// Builds the path under the app's private files directory, so fileName may include
		// subdirectories relative to it; the path is logged before the existence check.
		File filesDir = context.getFilesDir();
		String fullPath = filesDir.getAbsolutePath() + "/" + fileName;
		Logger.log("full path: " + fullPath);
		return new File(fullPath).exists();
	}

	/**
	 * Like the other digit lookups below, the long is narrowed with intValue, then only 0 to 9 map
	 * to a drawable and every other value returns -1.
	 */
	@SuppressLint("UseValueOf")
	public static int getYellowNumRes(long number) {
		int result = -1;
		switch (new Long(number).intValue()) {
		case 0:
			result = R.drawable.num_yellow_0;
			break;
		case 1:
			result = R.drawable.num_yellow_1;
			break;
		case 2:
			result = R.drawable.num_yellow_2;
			break;
		case 3:
			result = R.drawable.num_yellow_3;
			break;
		case 4:
			result = R.drawable.num_yellow_4;
			break;
		case 5:
			result = R.drawable.num_yellow_5;
			break;
		case 6:
			result = R.drawable.num_yellow_6;
			break;
		case 7:
			result = R.drawable.num_yellow_7;
			break;
		case 8:
			result = R.drawable.num_yellow_8;
			break;
		case 9:
			result = R.drawable.num_yellow_9;
			break;
		default:
			result = -1;
			break;
		}
		return result;
	}

	/**
	 * Digit style 0 in the display helpers.
	 */
	@SuppressLint("UseValueOf")
	public static int get25NumRes(long number) {
		int result = -1;
		switch (new Long(number).intValue()) {
		case 0:
			result = R.drawable.num_25_px_0;
			break;
		case 1:
			result = R.drawable.num_25_px_1;
			break;
		case 2:
			result = R.drawable.num_25_px_2;
			break;
		case 3:
			result = R.drawable.num_25_px_3;
			break;
		case 4:
			result = R.drawable.num_25_px_4;
			break;
		case 5:
			result = R.drawable.num_25_px_5;
			break;
		case 6:
			result = R.drawable.num_25_px_6;
			break;
		case 7:
			result = R.drawable.num_25_px_7;
			break;
		case 8:
			result = R.drawable.num_25_px_8;
			break;
		case 9:
			result = R.drawable.num_25_px_9;
			break;
		default:
			result = -1;
			break;
		}
		return result;
	}

	/**
	 * Digit style 1 in the display helpers.
	 */
	@SuppressLint("UseValueOf")
	public static int getFinishNumRes(long number) {
		int result = -1;
		switch (new Long(number).intValue()) {
		case 0:
			result = R.drawable.finish_num_0;
			break;
		case 1:
			result = R.drawable.finish_num_1;
			break;
		case 2:
			result = R.drawable.finish_num_2;
			break;
		case 3:
			result = R.drawable.finish_num_3;
			break;
		case 4:
			result = R.drawable.finish_num_4;
			break;
		case 5:
			result = R.drawable.finish_num_5;
			break;
		case 6:
			result = R.drawable.finish_num_6;
			break;
		case 7:
			result = R.drawable.finish_num_7;
			break;
		case 8:
			result = R.drawable.finish_num_8;
			break;
		case 9:
			result = R.drawable.finish_num_9;
			break;
		default:
			result = -1;
			break;
		}
		return result;
	}

	/**
	 * Digit style 50, used only by showNumber.
	 */
	@SuppressLint("UseValueOf")
	public static int getGoldNumRes(long number) {
		int result = -1;
		switch (new Long(number).intValue()) {
		case 0:
			result = R.drawable.gold_num_0;
			break;
		case 1:
			result = R.drawable.gold_num_1;
			break;
		case 2:
			result = R.drawable.gold_num_2;
			break;
		case 3:
			result = R.drawable.gold_num_3;
			break;
		case 4:
			result = R.drawable.gold_num_4;
			break;
		case 5:
			result = R.drawable.gold_num_5;
			break;
		case 6:
			result = R.drawable.gold_num_6;
			break;
		case 7:
			result = R.drawable.gold_num_7;
			break;
		case 8:
			result = R.drawable.gold_num_8;
			break;
		case 9:
			result = R.drawable.gold_num_9;
			break;
		default:
			result = -1;
			break;
		}
		return result;
	}

	/**
	 * Digit style 51, used only by showNumber.
	 */
	@SuppressLint("UseValueOf")
	public static int getGoldFinishRes(long number) {
		int result = -1;
		switch (new Long(number).intValue()) {
		case 0:
			result = R.drawable.gold_finish_0;
			break;
		case 1:
			result = R.drawable.gold_finish_1;
			break;
		case 2:
			result = R.drawable.gold_finish_2;
			break;
		case 3:
			result = R.drawable.gold_finish_3;
			break;
		case 4:
			result = R.drawable.gold_finish_4;
			break;
		case 5:
			result = R.drawable.gold_finish_5;
			break;
		case 6:
			result = R.drawable.gold_finish_6;
			break;
		case 7:
			result = R.drawable.gold_finish_7;
			break;
		case 8:
			result = R.drawable.gold_finish_8;
			break;
		case 9:
			result = R.drawable.gold_finish_9;
			break;
		default:
			result = -1;
			break;
		}
		return result;
	}

	public static boolean isUpgraded(int id) {
		boolean upgraded = false;
		// Linear scan; true as soon as one entry equals id, false for an empty list.
		for (int i = 0; i < GameData.streng.size(); i++) {
			// streng holds Integers, so == unboxes and compares the values.
			if (GameData.streng.get(i) == id) {
				upgraded = true;
				break;
			}
		}
		return upgraded;
	}
	public static boolean isNotSpecial(){
		// True when GameData.mapId is absent from GameData.ownedCars; isSpecialId is not
		// consulted.
		return !isCarOwned(GameData.mapId);
	}
	/**
	 * 是否是特殊赛道ID
	 */
	public static boolean isSpecialId(int id){
		// With getStageIdByIndex, the special ids in use are 50, 51 and 52.
		return id>=50;
	}
	public static boolean isCarOwned(int id) {
		boolean owned = false;
		for (int i = 0; i < GameData.ownedCars.size(); i++) {
			// Stops at the first match; an empty ownedCars list gives false.
			if (id == GameData.ownedCars.get(i)) {
				owned = true;
				break;
			}
		}
		return owned;
	}
	/**
	 * 获取下一个比赛ID
	 */
	public static int nextStageId(){
		// Wraps from the last stage position back to position 0; for example with 17 stages index
		// 16 gives stage 1 and index 5 gives stage 7. getStageIdByIndex accepts only positions 0
		// to 16, so more stages make the next id throw.
		if(GameData.currentStageIndex == PlayerDataManager.maps.size()-1 ){
			return getStageIdByIndex(0);
		}else{
			return getStageIdByIndex(GameData.currentStageIndex+1);
		}
	}
	
	/**
	 * 通过赛道缺省索引获取赛道ID
	 */
	public static int getStageIdByIndex(int index){
		int stageId = -1;
		
		// Fixed table of 17 positions: special ids 50, 51 and 52 sit at positions 1, 7 and 12, and
		// every other position p holds id p + 1.
		switch(index){
		case 0:stageId = 1;break;
		case 1:stageId = 50;break;
		case 2:stageId = 3;break;
		case 3:stageId = 4;break;
		case 4:stageId = 5;break;
		case 5:stageId = 6;break;
		case 6:stageId = 7;break;
		case 7:stageId= 51;break;
		case 8:stageId = 9;break;
		case 9:stageId = 10;break;
		case 10:stageId = 11;break;
		case 11:stageId = 12;break;
		case 12:stageId = 52;break;
		case 13:stageId = 14;break;
		case 14:stageId = 15;break;
		case 15:stageId = 16;break;
		case 16:stageId = 17;break;
		default:
			throw new RuntimeException("索引错误"+index);
		}
		
		return stageId;
	}
	/**
	 * 赛道是否解锁
	 */
	public static boolean isUnlocked(int id){
		boolean result = false;
		
		// While allStagesUnlocked is true, every special stage counts as unlocked and getRecordTime
		// returns 0 for it.
		if(allStagesUnlocked){
			return true;
		}
		
		// Only special ids 50, 51 and 52 are accepted here; any other id throws.
		switch(id){
		case 50:
			// Reads the ranking of the first record in GameData.records, whichever stage it holds;
			// ranks 1 to 3 unlock, 0 (no ranking) does not.
			int ranking = Integer.parseInt(GameData.records.get(0).get("ranking").toString());
			result = ranking <= 3 && ranking > 0;
			break;
		case 51:
			// Requires a record for the stage at position currentStageIndex - 1; getStageIdByIndex
			// throws when currentStageIndex is 0.
			if(getRecordTime(getStageIdByIndex(GameData.currentStageIndex-1)) == -1){
				result = false;
			}else if(!isUnlocked(50)){
				result = false;
			}else{
				result = true;
				// Also requires a top-three ranking on stage positions 2 to 6; for example a rank
				// of 5 on position 4 keeps stage 51 locked. getRankingOf reports 0 for special
				// ids, so a special stage among those positions blocks the unlock.
				for(int i = 2; i <= 6; i++){
					int rank = getRankingOf(PlayerDataManager.maps.get(i).getId());
					if(rank == 0 || rank > 3){
						result = false;
						break;
					}
				}
			}
			break;
		case 52:
			// Stage 52 chains through isUnlocked(51), which chains through 50, then needs
			// top-three rankings on stage positions 8 to 11.
			if(getRecordTime(RankingHelper.getStageIdByIndex(GameData.currentStageIndex-1)) == -1){
				result = false;
			}else if(!isUnlocked(51)){
				result = false;
			}else{
				result = true;
				for(int i = 8; i <= 11; i++){
					int rank = getRankingOf(PlayerDataManager.maps.get(i).getId());
					if(rank == 0 || rank > 3){
						result = false;
						break;
					}
				}
			}
			break;
		default:
			throw new RuntimeException("黄金赛道ID错误="+id);
		}
		
		return result;
	}
	
	/**
	 * 是否有足够的积分购买该赛车
	 */
	public static boolean hasEnoughMoney(int index) {
		boolean result = false;
		// Price is stored in units of 10000 points, e.g. a price of 3 needs 30000 money.
		int price = PlayerDataManager.cars.get(index).getPrice() * 10000;
		// Money exactly equal to the price counts as enough. The multiplication is int arithmetic,
		// so a price above 214748 wraps around.
		if (GameData.money >= price) {
			result = true;
		}
		return result;
	}
	/**
	 * 赛道的状态
	 * 		0.无状态描述
	 * 		1.未打过比赛
	 * 		-1.未解锁
	 * 		-2.已完成
	 */
	public static int getStageStatus(int id){
		int status = 0;
		
		// Special stages: locked gives -1; unlocked gives -2 whenever getRecordTime is nonzero,
		// which includes the -1 of a missing record, and 0 when the time is 0, as while
		// allStagesUnlocked is set.
		if(isSpecialId(id)){
			if(isUnlocked(id)){
				if(getRecordTime(id) != 0){
					status = -2;
				}
			}else{
				status = -1;
			}
		}else{
			// Normal stages give 1 only when no record exists and 0 otherwise, whatever the stored
			// time, so they never get -1 or -2.
			if(getRecordTime(id) == -1){
				status = 1;
			}
		}
		
		return status;
	}
	/**
	 * 根据赛道ID获取排名
	 * @param id 赛道ID
	 * @return
	 * 			0表示没有排名
	 */
	public static int getRankingOf(int id){
		int rank = 0;
		
		for(int i = 0; i < GameData.records.size(); i++){
			// Special-id records are skipped, so getRankingOf(50) and the like always return 0, as
			// does an id with no record.
			if(isSpecialId(Integer.parseInt(GameData.records.get(i).get("id").toString()))){
				continue;
			}
			if(id == Integer.parseInt(GameData.records.get(i).get("id").toString())){
				rank = Integer.parseInt(GameData.records.get(i).get("ranking").toString());
				break;
			}
		}
		return rank;
	}
	/**
	 * 获取某个比赛的成绩
	 * @return
	 * 		0:已解锁但未完成
	 * 		-1：未解锁
	 * 		其他表示已完成
	 */
	public static long getRecordTime(int id){
		// Returns 0 for a special id only while allStagesUnlocked is true; otherwise a missing
		// record returns -1 and a record without a time returns 0.
		if(isSpecialId(id)){
			if(allStagesUnlocked){
				return 0;
			}
		}
		// First matching record wins; both Integer 0 from initRankings and Long times from
		// setRankTime parse through toString.
		for(int i = 0; i < GameData.records.size(); i++){
			if(id == Integer.parseInt(GameData.records.get(i).get("id").toString())){
				return Long.parseLong(GameData.records.get(i).get("time").toString());
			}
		}
		return -1;
	}
	
	/**
	 * Finds the largest first-place prize (getOne) among stages ranked 1 to 3, whatever the actual
	 * rank; e.g. rank 2 on a stage paying 500 and rank 1 on one paying 300 gives 500.
	 */
	public static int getTopPrize(){
		int top = 0;
		for(int i = 0; i < GameData.records.size(); i++){
			int id = Integer.parseInt(GameData.records.get(i).get("id").toString());
			int rank = Integer.parseInt(GameData.records.get(i).get("ranking").toString());
			if(rank <= 3 && rank != 0){
				// A record whose id is missing from maps gives -1 here, which never beats the
				// starting 0, so the result is 0 when no ranked stage pays anything.
				int money = getPrize(id,1);
				if(money > top){
					top = money;
				}
			}
		}
		return top;
	}
}

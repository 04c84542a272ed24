package com.telmevex.car.view2d.init2d;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The player's state while the game runs. PlayerDataManager fills it from the "playerData" file or
 * record/player.xml and writes it back.
 */
public class GameData {

	public static int money;						// 玩家现有金钱数目
	/**
	 * A new player starts owning car 0, and bought cars are appended, e.g. buying car 2 gives [0,
	 * 2].
	 */
	public static ArrayList<Integer> ownedCars = new ArrayList<Integer>();	// 已经购买的赛车 ID
	/**
	 * Upgraded car indices; StrengPayCallback adds an index only while RankingHelper.isUpgraded is
	 * false, so an index is never listed twice.
	 */
	public static ArrayList<Integer> streng = new ArrayList<Integer>();	// 已提升的车型
	/** Stage records: id (Integer), time (Long, ms; a gold stage's last free race), ranking (Integer, 0 none). */
	public static ArrayList<HashMap<String, Object>> records = new ArrayList<HashMap<String, Object>>();

	public static int currentCar = 0;				// 选中的车 0..3
	public static int mapId = 1;					// 选中的赛道 id
	public static int currentStageIndex;			// 选中的赛道在画廊中的位置

	public static boolean isVoiceEnable = true;
	public static boolean vibrationOn;
	public static int controlMode;					// 0 重力感应, 1 触摸

	public static int item1Count;					// 加速
	public static int item2Count;					// 导弹
	public static int item3Count;					// 地雷
	public static int doublePrizeCount;
	public static int autoEatGoldCount;
	public static int addSpeedCount;
	public static int addTimeCount;

	public static boolean showNormalGuide = true;
	public static boolean showGoldGuide = true;
	public static boolean newPlayerGiftAvailable;
	/**
	 * In ms; a start an hour or more after this stamp gives items and saves a new stamp.
	 */
	public static long lastRewardTime;
	public static long mLastGetGoldNumRack50;
	public static long mLastGetGoldNumRack51;
	public static long mLastGetGoldNumRack52;
	public static boolean alreadyTryCar2;
	public static boolean alreadyTryCar4;

	public static boolean hasGoldTicket;
	public static boolean debugMode;
	public static boolean reportDebug;
	public static long raceTime;					// 本场比赛用时 ms
}

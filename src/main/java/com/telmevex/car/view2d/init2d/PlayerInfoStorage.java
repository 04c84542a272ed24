/*
 * Serializable snapshot of the saved player state that PlayerDataManager fills from GameData,
 * writes with Java object streams and copies back on load. With no serialVersionUID declared, the
 * serial version is computed from the class shape, so changing its fields makes earlier saved
 * files unreadable and loadPlayerData falls back to the defaults.
 */
package com.telmevex.car.view2d.init2d;

import java.io.Serializable;
import java.util.ArrayList;

public class PlayerInfoStorage implements Serializable {

	/**
	 * These are instance fields, not static ones, so both values travel in every serialized
	 * snapshot.
	 */
	public final int OPERATION_MODE_SENSOR = 0;
	public final int OPERATION_MODE_TOUCH = 1;

	public int money;			// 玩家现有金钱数目
	public int item_speedUp;	// 玩家现有的加速自燃道具数目
	public int item_missile;	// 玩家现有的追踪道具数目
	public int item_mine;		// 玩家现有的地雷道具数目
	public ArrayList car;		// 玩家已经购买的赛车 ID
	public ArrayList streng;	// 玩家已提升的车型强度
	public ArrayList map;		// 玩家游戏纪录
	public int 		 mDouble;
	public int       mAttrace;
	public int		 mNitrogen;
	public int		 mOverTime;
	public int		 OperationMode;
	public int		 CAR_ID = 0;
	public int		 MAP_ID = 1;
	public int       GALLERY_ID;
	
	public boolean	 isVoiceEnable;
	public boolean	 isVibEnable;
	public boolean	 Guide;
	public boolean	 mGoldGuide;
	public boolean	 mNewPlayerGift;
	public long      mLastGetGoldNumRack50;
	public long      mLastGetGoldNumRack51;
	public long      mLastGetGoldNumRack52;
	public long      mLastLoginDate;
	public boolean	 alreadyTryCar2;
	public boolean	 alreadyTryCar4;

}

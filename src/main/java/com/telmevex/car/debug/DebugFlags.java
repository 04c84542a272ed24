package com.telmevex.car.debug;

/**
 * 调试开关，发布版的取值：镜头跟随玩家，其余关闭。
 */
public class DebugFlags {
	/** 快速比赛：只跑一圈 */
	public static boolean quickRace = false;

	/** 调试模式：显示路点 */
	public static boolean isEnabled() {
		// Each flag returns a constant, so the matching debug branches in callers are decided here
		// and never change at run time.
		return false;
	}

	/** 镜头跟随玩家的赛车 */
	public static boolean isFollowPlayer() {
		return true;
	}

	/** 镜头跟随第一辆 NPC */
	public static boolean isFollowNpc() {
		return false;
	}

	/** 碰撞检测后仍显示碰撞条 */
	public static boolean isShowBars() {
		return false;
	}

	/** 调用比赛的调试绘制 */
	public static boolean isDebugRender() {
		return false;
	}

	/** 触屏暂停比赛 */
	public static boolean isTouchPause() {
		return false;
	}

	/** 比赛数据从 sd 卡读取，而不是 assets */
	public static boolean readFromSdcard() {
		return false;
	}
}

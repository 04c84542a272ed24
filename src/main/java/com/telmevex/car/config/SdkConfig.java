package com.telmevex.car.config;

/**
 * SDK 调试开关，发布版关闭。计费通道见 Config.paySdkType。
 */
public class SdkConfig {
	/** 启动时打开内存监视窗口 */
	public static boolean memoryDebug = false;
}

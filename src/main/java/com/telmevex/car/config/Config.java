package com.telmevex.car.config;

import com.telmevex.car.thridparty.Fee.PaySdkType;

/**
 * 计费配置：计费通道和计费开关。
 */
public class Config {
	/** 计费通道，Fee.createSingleton 按它选择 */
	public static PaySdkType paySdkType = PaySdkType.MM;

	/** 计费开关；关闭时购买不经计费直接成功 */
	public static boolean payEnabled = true;
}

package com.telmevex.car.config;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 比赛参数，启动时由 load 从 assets/config.properties 读取。
 */
public class GameConfig {
	/** 摩擦：每帧保留上一帧运动的比例，0..1 */
	public static float CAR_FRI;
	/** 重力感应转向的附加倍数 */
	public static float ADDED_ROTATE;
	/** 重力感应开始转向的倾角（度） */
	public static float ROTATE_START_DEGREE;
	/** 重力感应转向最大的倾角（度） */
	public static float ROTATE_MAX_DEGREE;

	/**
	 * Call this before a race starts. A missing or unreadable file throws RuntimeException.
	 */
	public static void load(Context context) {
		Properties p = new Properties();
		try {
			InputStream in = context.getAssets().open("config.properties");
			p.load(in);
			in.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		// A missing key gives null and parseFloat throws on it, so all four keys are required.
		CAR_FRI = Float.parseFloat(p.getProperty("CAR_FRI"));
		ADDED_ROTATE = Float.parseFloat(p.getProperty("ADDED_ROTATE"));
		ROTATE_START_DEGREE = Float.parseFloat(p.getProperty("ROTATE_START_DEGREE"));
		ROTATE_MAX_DEGREE = Float.parseFloat(p.getProperty("ROTATE_MAX_DEGREE"));
	}
}

package com.telmevex.car.loading;

import com.telmevex.woo3d.util.Logger;

/**
 * 赛道加载的进度（0..100）。
 */
public class LoadingProgress {
	public static void setProgress(int progress) {
		// Only logs the value. It is neither stored nor checked against the 0..100 range.
		Logger.log("loading race: " + progress + "%");
	}
}

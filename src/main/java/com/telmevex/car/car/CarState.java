package com.telmevex.car.car;

/**
 * 赛车的改装状态。
 */
public class CarState {
	/** 改装过的车参赛时带上附加的性能 */
	public static void applyUpgrade(int index) {
		// Marks the shared template, so every later CarInfos.get copy carries the flag.
		CarInfos.CARS[index].enhanced = true;
	}
}

package com.telmevex.car.car;

/**
 * 四辆车（序号0..3，与record/car.xml相同）的模型、纹理和性能。玩家用它的车，NPC按赛道文件的车号借用。
 */
public class CarInfos {
	/** 性能按car.xml的最高速度、加速度、操控换算 */
	static final CarInfo[] CARS = {
		new CarInfo("car1", "car1", 700, 200, 2.0f, null, false, 150, 50, 0.3f, 100),
		new CarInfo("car2", "car2", 900, 300, 2.1f, null, false, 150, 50, 0.3f, 100),
		new CarInfo("car3", "car3", 800, 250, 2.0f, null, false, 150, 50, 0.3f, 100),
		new CarInfo("car4", "car4", 1100, 350, 2.2f, null, false, 150, 50, 0.3f, 100),
	};

	/** 返回一份新的数据，调用者可以改它的起步位置 */
	public static CarInfo get(int index) {
		// An index outside 0..3 throws. The copy always starts with a null position, so changes to
		// it never reach CARS.
		CarInfo c = CARS[index];
		return new CarInfo(c.modelName, c.textureName, c.speed, c.acceleration, c.turning,
				null, c.enhanced, c.speedBonus, c.accelerationBonus, c.turningBonus, c.buffFactor);
	}

	public static String getModel(int index) {
		// Reads CARS directly, without making a copy.
		return CARS[index].modelName;
	}

	public static String getTexture(int index) {
		return CARS[index].textureName;
	}
}

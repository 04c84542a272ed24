package com.telmevex.car.car;

import com.threed.jpct.SimpleVector;

/**
 * 一辆赛车的数据：模型、纹理、性能和起步位置（玩家车和NPC车共用）。
 */
public class CarInfo {
	public String modelName;
	public String textureName;

	/** 最高速度（单位/秒）、加速度和转向速度 */
	public float speed;
	public float acceleration;
	public float turning;

	/** 起步位置，为null时车留在模型原来的位置 */
	public SimpleVector startPosition;

	/** 改装过的车在性能上加上各项附加值 */
	public boolean enhanced;
	public float speedBonus;
	public float accelerationBonus;
	public float turningBonus;

	/** NPC在加速点使用道具的几率（百分比） */
	public float buffFactor;

	/**
	 * Stores every argument as given. A startPosition vector passed in is shared with the caller.
	 */
	public CarInfo(String modelName, String textureName, float speed, float acceleration,
			float turning, SimpleVector startPosition, boolean enhanced, float speedBonus,
			float accelerationBonus, float turningBonus, float buffFactor) {
		this.modelName = modelName;
		this.textureName = textureName;
		this.speed = speed;
		this.acceleration = acceleration;
		this.turning = turning;
		this.startPosition = startPosition;
		this.enhanced = enhanced;
		this.speedBonus = speedBonus;
		this.accelerationBonus = accelerationBonus;
		this.turningBonus = turningBonus;
		this.buffFactor = buffFactor;
	}
}

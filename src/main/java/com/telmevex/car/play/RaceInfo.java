package com.telmevex.car.play;

/**
 * 一条赛道的信息，来自赛道文件的env：模型、纹理、天空和圈数。
 */
public class RaceInfo {
	public String name;
	/** 赛道的标记，空串表示没有标记 */
	public String tag = "";

	public String model;
	public String texture;
	public String sky;
	/** 圈数 */
	public int circles;

	public RaceInfo(int raceIndex, String model, String texture, String sky, int circles) {
		// The name is the race index as text. For example, 3 becomes "3".
		this.name = String.valueOf(raceIndex);
		this.model = model;
		this.texture = texture;
		this.sky = sky;
		this.circles = circles;
	}
}

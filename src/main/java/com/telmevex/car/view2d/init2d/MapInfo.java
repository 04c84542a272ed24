/*
 * Holder for one map entry from the map.xml asset, filled by PlayerDataManager.loadMaps from the
 * id, one, two and three child tags of each map element.
 */
package com.telmevex.car.view2d.init2d;

public class MapInfo {
	
	private int id; // 地图 id
	private int one;
	private int two;
	private int three;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getOne() {
		return one;
	}
	public void setOne(int one) {
		this.one = one;
	}
	public int getTwo() {
		return two;
	}
	public void setTwo(int two) {
		this.two = two;
	}
	public int getThree() {
		return three;
	}
	public void setThree(int three) {
		this.three = three;
	}
	
}

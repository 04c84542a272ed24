/*
 * Plain holder for one car entry from the car.xml asset. PlayerDataManager.loadCars creates it at
 * each car start tag and fills it through the setters as the child tags are parsed.
 */
package com.telmevex.car.view2d.init2d;

public class CarInfo {

	private int id; 			// 车 id
	private int img; 			// 车型图片
	/**
	 * Like img, this holds an int drawable resource id looked up by name at load time, not text;
	 * getIdentifier gives 0 when no such drawable exists.
	 */
	private int name; 			// 车名
	private int maxSpeed; 		// 最大速度
	private int acceleration;	// 加速度
	private int control; 		// 操控
	private int price; 			// 车价格
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}


	public int getImg() {
		return img;
	}
	
	public void setImg(int img) {
		this.img = img;
	}
	
	public int getName() {
		return name;
	}
	
	public void setName(int name) {
		this.name = name;
	}
	
	public int getMaxSpeed() {
		return maxSpeed;
	}
	
	public void setMaxSpeed(int maxSpeed) {
		this.maxSpeed = maxSpeed;
	}
	
	public int getAcceleration() {
		return acceleration;
	}
	
	public void setAcceleration(int acceleration) {
		this.acceleration = acceleration;
	}
	
	public int getControl() {
		return control;
	}
	
	public void setControl(int control) {
		this.control = control;
	}
	
	public int getPrice() {
		return price;
	}
	
	public void setPrice(int price) {
		this.price = price;
	}
	
}

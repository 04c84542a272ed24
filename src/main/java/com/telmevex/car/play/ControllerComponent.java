/*
 * Shared steering state written by the tilt and touch controller: which input mode is active and
 * the latest tilt steer angle, in radians.
 */
package com.telmevex.car.play;

import com.telmevex.woo3d.entity.Component;
import com.telmevex.woo3d.entity.Component.ComponentType;

public class ControllerComponent extends Component {
	
	@Override
	public ComponentType getType() {
		return ComponentType.CONTROLLER;
	}
	
	// 0: 重力感应, 1: 触摸
	public int controlMode = 0;
	
	public float steerAngle;
}

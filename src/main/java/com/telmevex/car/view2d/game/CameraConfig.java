package com.telmevex.car.view2d.game;

/**
 * Fixed settings of the camera that follows the player's car, which CameraSystem hands to the
 * follower; read through static getters, nothing changes them at run time.
 */
public class CameraConfig {
	
	/**
	 * Private and without setters, so these keep their initial values for the whole run.
	 */
	private static float deltaX = 18f;
	private static float deltaZ = -50f;
	private static float fovy = 590f;
	private static float ratio = 70f;
	
	public static float getDeltaX() {
		return deltaX;
	}
	
	public static float getRatio() {
		return ratio;
	}
	
	public static float getFovy() {
		return fovy;
	}
	
	public static float getDeltaZ() {
		return deltaZ;
	}
	
	
	
}

/*
 * Callbacks MoveSystem invokes immediately before and after its per-frame collision check.
 */
package com.telmevex.car.play;

public interface MoveListener {

	public void onBeforeCheck();
	
	public void onAfterCheck();
}

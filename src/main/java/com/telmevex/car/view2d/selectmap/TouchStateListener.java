package com.telmevex.car.view2d.selectmap;

/**
 * Told by CoverFlow how the finger is on it: 2 while dragging, 1 when lifted.
 */
public interface TouchStateListener {
	/**
	 * Receives 2 on each drag step and 1 when the finger lifts; treat 1 as the end of a drag.
	 */
	void onTouchStateChanged(int touchEvent);
}

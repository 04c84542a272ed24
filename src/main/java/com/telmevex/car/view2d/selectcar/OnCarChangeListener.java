package com.telmevex.car.view2d.selectcar;

/**
 * Told by CarPagerView which page (car index) is shown after a swipe or a scroll.
 */
public interface OnCarChangeListener {
	/**
	 * Called once the pager settles on a page, with that page's car index.
	 */
	void onCarSelected(int index);
}

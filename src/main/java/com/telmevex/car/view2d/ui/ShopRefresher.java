package com.telmevex.car.view2d.ui;

import android.app.Activity;

/**
 * Called after gold is spent in the shop screens (Store items, SelectCar cars): redraws the
 * screen's window, whose money and item views the caller has just changed.
 */
public class ShopRefresher {
	public static void refresh(Activity activity) {
		// postInvalidate, so callers on any thread can ask for the redraw.
		activity.getWindow().getDecorView().postInvalidate();
	}
}

/*
 * Surface view that can be inflated from layout XML and keeps its surface behind its window rather
 * than above it.
 */
package com.telmevex.car.view2d.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class MiTest extends SurfaceView {

	public MiTest(Context context, AttributeSet attrs) {
		super(context, attrs);
		setZOrderOnTop(false);
	}

}

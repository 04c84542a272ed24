// Stand-in for the maker's engine (com.telmevex.woo3d), which can't be had: the members the game calls.
package com.telmevex.woo3d.color;

import android.graphics.Color;

public class Palette {
	public static final int TEXT = Color.WHITE;
}

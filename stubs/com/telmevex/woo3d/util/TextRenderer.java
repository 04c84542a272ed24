// Stand-in for the maker's engine (com.telmevex.woo3d), which can't be had: the members the game calls.
// Text over the 3D frame: the renderer stand-in draws nothing, so the text goes nowhere.
package com.telmevex.woo3d.util;

public class TextRenderer {
	private static final TextRenderer instance = new TextRenderer();

	public static TextRenderer getInstance() {
		return instance;
	}

	public void drawText(String text, int x, int y, int alpha, int color) {
	}
}

package com.telmevex.car.view2d.game;

/**
 * Fixed pixel sizes for the 2D panels, read through static getters; nothing shown here changes
 * them at run time.
 */
public class GameLayoutConfig {
	
	/** 小间距 */
	private static float smallMargin = 18f;
	/** 隐藏时的偏移，-50像素， */
	private static float hiddenOffset = -50f;
	/** 面板宽度， */
	private static float panelWidth = 590f;
	/** 面板高度， */
	private static float panelHeight   = 70f;
	
	public static float getSmallMargin() {
		return smallMargin;
	}
	
	public static float getPanelHeight() {
		return panelHeight;
	}
	
	public static float getPanelWidth() {
		return panelWidth;
	}
	
	public static float getHiddenOffset() {
		return hiddenOffset;
	}
	
	
	
}

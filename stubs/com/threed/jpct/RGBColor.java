// Stand-in for the jPCT renderer (com.threed.jpct), which no registry serves: a colour, for lines that are
// never drawn.
package com.threed.jpct;

public class RGBColor {
	/** Red, for debug lines. */
	public static final RGBColor c = new RGBColor();

	private RGBColor() {
	}
}

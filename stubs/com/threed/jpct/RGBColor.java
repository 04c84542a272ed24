// Stand-in for the jPCT renderer (com.threed.jpct), which no registry serves: a colour.
package com.threed.jpct;

public class RGBColor {
	/** Red, for debug lines. */
	public static final RGBColor c = new RGBColor(255, 0, 0);

	final int red, green, blue;

	private RGBColor(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}
}

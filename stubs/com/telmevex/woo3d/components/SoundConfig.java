// Stand-in for the maker's engine (com.telmevex.woo3d), which can't be had: the members the game calls.
// The game's input, as GameActivity.createSoundConfig() gives it: it gets the touches on the game's view.
package com.telmevex.woo3d.components;

import android.view.MotionEvent;

public interface SoundConfig {
	/** Returns whether the touch was used. */
	boolean onTouch(MotionEvent event);
}

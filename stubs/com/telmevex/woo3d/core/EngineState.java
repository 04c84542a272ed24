// Stand-in for the maker's engine (com.telmevex.woo3d), which can't be had: the members the game calls.
// gameActive: a GameActivity's game is running; frames are drawn only while it is true.
package com.telmevex.woo3d.core;

public class EngineState {
	public static boolean gameActive;
}

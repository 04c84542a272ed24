// Stand-in for the maker's engine (com.telmevex.woo3d), which can't be had: the members the game calls.
// handler is the same main-thread handler as UiHandler.handler.
package com.telmevex.woo3d.util;

import android.os.Handler;

import com.telmevex.woo3d.camera.CameraController;

public class Globals {
	public static CameraController cameraController;
	public static Handler handler;
}

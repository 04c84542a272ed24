/*
 * Static helpers for an Object3D: three size methods that scale the gap between one pair of
 * entries in the array from model.E().g(), a copy method built on G() with optional a() and g()
 * calls, and a toast request sent to the UI handler.
 */
package com.telmevex.car.dispatch;

import android.content.Context;

import com.threed.jpct.Object3D;
import com.telmevex.woo3d.util.UiHandler;

public class SpriteBounds {

	/**
	 * Subtracts entry 0 from entry 1 and multiplies by model.t(); getHeight uses entries 2 and 3,
	 * and getDepth uses entries 4 and 5.
	 */
	public static float getWidth(Object3D model) {
		float[] bounds = model.E().g();
		float modelWidth = (bounds[1] - bounds[0]) * model.t();
		return modelWidth;
	}

	public static Object3D cloneWithTransform(Object3D modelTarget, 
			boolean worldTranslationFlag, boolean worldRotationFlag) {
		// The copy comes from G() on the target, and each flag adds one call that takes the target
		// as its argument.
		Object3D transObj = modelTarget.G();
		if (worldTranslationFlag) {
			transObj.a(modelTarget);
		}
		if (worldRotationFlag) {
			transObj.g(modelTarget);
		}
		return transObj;
	}
	
	/**
	 * Posting lets code on any thread ask for a toast, which then shows on the handler's thread.
	 */
	public static void showToast(Context context, String str) {
		// 通过 Handler 投递到主线程显示
		UiHandler.handler.post(new ToastTask(context, str)); 
	}
	
	public static float getDepth(Object3D model) { 
		float[] bounds = model.E().g();
		float modelDepth = (bounds[5] - bounds[4]) * model.t();
		return modelDepth;
	}
	
	public static float getHeight(Object3D model) {
		float[] bounds = model.E().g();
		float modelHeight = (bounds[3] - bounds[2]) * model.t();
		return modelHeight;
	}
	
}

// Stand-in for the maker's engine (com.telmevex.woo3d), which can't be had: the members the game calls.
package com.telmevex.woo3d.util;

import android.content.Context;

public interface CrashListener {
	void onCrash(Context context, Throwable ex);
}

// Stand-in for the maker's engine (com.telmevex.woo3d), which can't be had: the members the game calls.
// An uncaught throwable goes to the listener, then to the handler that was installed before this one.
package com.telmevex.woo3d.util;

import android.content.Context;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private final Context context;
	private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
	private CrashListener listener;

	public CrashHandler(Context context) {
		this.context = context;
	}

	public void setListener(CrashListener listener) {
		this.listener = listener;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			if (listener != null) {
				listener.onCrash(context, ex);
			}
		} finally {
			if (previous != null) {
				previous.uncaughtException(thread, ex);
			}
		}
	}
}

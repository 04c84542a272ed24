package com.telmevex.car.report;

import android.content.Context;
import android.util.Log;

/**
 * 崩溃：页面名和异常堆栈。
 */
public class CrashReport {
	public static void reportCrash(Context context, Throwable ex) {
		// Records the current page name and the whole stack trace as text.
		Report.record("crash", ReportState.getPageName(), Log.getStackTraceString(ex));
	}
}

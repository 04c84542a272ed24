/*
 * Crash listener that forwards each uncaught throwable with its context to CrashReport.
 * BaseActivity wires it in through CrashHandler.
 */
package com.telmevex.car.main;

import android.content.Context;

import com.telmevex.car.report.CrashReport;
import com.telmevex.woo3d.util.CrashListener;

class ExceptionReporter implements CrashListener {

	@Override
	public void onCrash(Context context, Throwable ex) {
		CrashReport.reportCrash(context,ex); 	
	}

}

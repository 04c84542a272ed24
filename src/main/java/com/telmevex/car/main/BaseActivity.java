/*
 * Shared lifecycle base for the game's screens. On creation it records the page name for
 * reporting. If MainActivity's static running flag is false, it restarts MainActivity and ends the
 * process. Otherwise it sets up reporting and the pay helper, and installs crash handling once per
 * process. Each pause and resume keeps the report timer, lifecycle reporting, the account level
 * and the pay helper's context in step with whichever activity is in front.
 */
package com.telmevex.car.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telmevex.car.report.Report;
import com.telmevex.car.report.ReportState;
import com.telmevex.car.thridparty.Fee;
import com.telmevex.woo3d.util.CrashHandler;
import com.telmevex.woo3d.util.Logger;

@SuppressLint("Registered")
public abstract class BaseActivity extends Activity {
	/**
	 * Static, so it survives across activities and crash handling is installed only by the first
	 * activity created in the process.
	 */
	private static boolean initialized=false;
	
    /**
     * Replaces the process-wide default uncaught-exception handler with a CrashHandler whose
     * listener forwards each crash to ExceptionReporter.
     */
    public static void setupCrashReporting(Context context) {
        CrashHandler handler = new CrashHandler(context);
        handler.setListener(new ExceptionReporter());
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    /**
     * Called when the pay SDK has finished its init, whatever the result.
     */
    public static void onPayInitFinished(Context context) {
        Logger.log("pay init finished");
    }


    protected boolean isProcessKilled() {
	return !MainActivity.running;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("activity onCreate");
        ReportState.updatePageName(this);
        // A false MainActivity.running means static state was lost while this screen was being
        // recreated, so the app starts over from MainActivity instead of running without it.
        if (isProcessKilled()) {
        	Logger.warn("process was killed by system! jump to MainActivity!");
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
            // System.exit does not return normally, so the log line and return after it are not
            // expected to run.
            System.exit(0);
            Logger.log("after exit");
            return;
        }
        
        Report.init(this);
        // The singleton is created first and then pointed at this activity, so pay calls use the
        // screen currently being created.
        Fee.createSingleton(this);
        Fee.getInstance().setContext(this);
        
        if(!initialized){
       	 	// The application context is passed so the installed handler does not keep this
       	 	// particular activity alive.
       	 	setupCrashReporting(this.getApplicationContext());
            initialized = true;
       }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log("activity onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.log("activity onPause");
        ReportState.stopTimer();
        Report.lifecycle.onPause(this);
        com.d.a.a_2.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.log("activity onResume");
        ReportState.updatePageName(this);
        Report.lifecycle.onResume(this);
        // The timer restarts only after the page name is updated, so timed stretches are
        // attributed to this page.
        ReportState.startTimer();
        com.d.a.a_2.b(this);
        Report.accountReport.attach(this);
        Logger.log("set LV: " + ReportState.getStage());
        // The account's reported level is taken from the current stage in ReportState.
        Report.accountReport.setLevel(ReportState.getStage());
        // Re-pointed on every resume because another activity may have set the pay context while
        // this one was in the background.
        Fee.getInstance().setContext(this);
    }

    @Override
    protected void onStop() {
    	super.onStop();
    	Logger.log("activity onStop");
    }
}

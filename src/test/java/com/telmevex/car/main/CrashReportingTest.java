package com.telmevex.car.main;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.telmevex.car.NewProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CrashReportingTest {

	@Test
	public void anUncaughtExceptionIsReportedThenHandedToTheHandlerBefore() throws Exception {
		// Restored in finally so later tests get back the handler they had.
		Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
		final Throwable[] before = new Throwable[1];
		// Installed before MainActivity starts, so the game's handler wraps it and must pass the
		// crash on.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread t, Throwable e) {
				before[0] = e;
			}
		});
		try {
			NewProcess.start();
			Robolectric.buildActivity(MainActivity.class).setup();
			final IllegalStateException crash = new IllegalStateException("crash in a worker");
			Thread worker = new Thread(new Runnable() {
				@Override
				public void run() {
					throw crash;
				}
			});
			worker.start();
			// join makes sure the handlers have run before the asserts.
			worker.join();
			assertSame(crash, before[0]);
			boolean reported = false;
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("woo3d")) {
				// The report line must start with this prefix followed by the full stack trace.
				reported |= item.msg.startsWith("report crash [主菜单, " + Log.getStackTraceString(crash));
			}
			assertTrue(reported);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(original);
		}
	}
}

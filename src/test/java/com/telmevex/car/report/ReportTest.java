package com.telmevex.car.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telmevex.car.NewProcess;
import com.telmevex.car.main.MainActivity;
import com.telmevex.car.view2d.init2d.GameData;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

	@Test
	public void aPageReportsThePlayTimeAndThePlayersLevel() throws Exception {
		NewProcess.start();
		ActivityController<MainActivity> menu = Robolectric.buildActivity(MainActivity.class).setup();
		// The menu runs for a real second before the first pause reports the play time.
		Thread.sleep(1000);
		menu.pause();
		// Each pause line reports the total so far, so a difference between two lines gives one
		// stretch of play.
		float before = seconds();
		// Cars 0, 2 and 1 owned and upgraded: level 6.
		GameData.ownedCars = new ArrayList<Integer>(Arrays.asList(0, 2, 1));
		GameData.streng = new ArrayList<Integer>(Arrays.asList(0, 2, 1));
		// Read before resume, so the measured span bounds the counted one from above.
		long resumed = System.nanoTime();
		menu.resume();
		assertEquals("report level [6]", last("report level"));
		menu.pause();
		// Only the time between this resume and pause is added, the second before it not again.
		float played = (System.nanoTime() - resumed) / 1e9f;
		float counted = seconds() - before;
		// If counted exceeded played, the earlier second would have been added again.
		assertTrue(counted + " of " + played, counted > 0 && counted <= played);
	}

	private static float seconds() {
		String pause = last("report pause");
		// Takes the last word of the pause line and drops its final character.
		return Float.parseFloat(pause.substring(pause.lastIndexOf(' ') + 1, pause.length() - 1));
	}

	private static String last(String event) {
		String found = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("woo3d")) {
			if (item.msg.startsWith(event)) {
				found = item.msg;
			}
		}
		return found;
	}
}

package com.telmevex.car.view2d.game;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import com.telmevex.car.R;

/**
 * The normal race's clock (hud_time in the item panel) and lap (hud_lap). start() sets it to zero when the start
 * view shows; it runs from the start tap (resume), stops while the race is paused and at the
 * finish.
 */
public class HudPanel {
	private final Activity activity;
	private Chronometer clock;
	private long elapsed;
	private boolean running;

	public HudPanel(Activity activity) {
		this.activity = activity;
	}

	public void start() {
		clock = (Chronometer) activity.findViewById(R.id.hud_time);
		// Stopped and rebased to now, so it shows 0 and stays there until resume.
		clock.stop();
		running = false;
		elapsed = 0;
		clock.setBase(SystemClock.elapsedRealtime());
	}

	public void pause() {
		if (running) {
			// Keeps the time shown at the pause, e.g. 12000 ms. resume sets the base that far
			// back, so the clock goes on from 12 s.
			elapsed = SystemClock.elapsedRealtime() - clock.getBase();
			clock.stop();
			running = false;
		}
	}

	/** Does nothing before start(), e.g. in a gold race. */
	public void resume() {
		if (clock != null && !running) {
			clock.setBase(SystemClock.elapsedRealtime() - elapsed);
			clock.start();
			running = true;
		}
	}

	public void stop() {
		pause();
	}

	/** The lap, as "1/3". */
	public void setLap(String lap) {
		((TextView) activity.findViewById(R.id.hud_lap)).setText(lap);
	}

	/** The hint of the item the race showed goes away once that item is used. */
	public void onCurrentItemUsed() {
		activity.findViewById(R.id.normal_item_name).setVisibility(View.GONE);
	}
}

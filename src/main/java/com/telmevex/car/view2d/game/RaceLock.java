package com.telmevex.car.view2d.game;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.telmevex.car.dispatch.ItemMessages;

/**
 * The start view over the race (game_start): the race waits until the user taps it. The tap
 * starts the race (3300), enables the controls and starts the HUD clock. RaceActivity also uses
 * this class as the monitor it notifies on resume.
 */
public class RaceLock extends TextView implements View.OnClickListener {

	public RaceLock(Activity activity) {
		super(activity);
		setText("继续");
		setTextSize(32);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		setBackgroundColor(0x80000000);
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Hidden first: a GONE view takes no more taps, so one tap starts the race only once. The
		// race then starts, the controls come on and the HUD clock runs, in that order.
		setVisibility(View.GONE);
		ItemMessages.sendStartRace();
		GameViewManager.getInstance().enableControls();
		GameViewManager.getInstance().resumeRace();
	}
}

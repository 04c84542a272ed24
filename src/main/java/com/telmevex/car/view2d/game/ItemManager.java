package com.telmevex.car.view2d.game;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmevex.car.R;
import com.telmevex.car.dispatch.ItemMessages;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.init2d.PlayerDataManager;
import com.telmevex.car.view2d.ranking.RankingHelper;

/**
 * The normal race's panel (game_view_2d_normal): the speed-up, missile and mine buttons with the
 * player's counts, the pause button, the place, the time the race reports, the item hint, the HUD
 * clock and the first-race guide (ViewStub normal_guide). Item types are 1 speed-up, 2 missile,
 * 3 mine; 0 is none.
 */
public class ItemManager implements View.OnClickListener {
	private static final String[] NAMES = { "SpeedUp", "Missile", "Mine" };
	private static final int[] BUTTONS = { R.id.normal_speedup, R.id.normal_missile, R.id.normal_mine };
	private static final int[] COUNTS = { R.id.normal_speedup_num, R.id.normal_missile_num, R.id.normal_mine_num };
	private Activity activity;
	private final View view;

	public ItemManager(Activity activity) {
		this.activity = activity;
		// Inflated against view_2d so the panel keeps its full-screen layout params when added.
		view = LayoutInflater.from(activity).inflate(R.layout.game_view_2d_normal,
				(ViewGroup) activity.findViewById(R.id.view_2d), false);
		for (int id : BUTTONS) {
			view.findViewById(id).setOnClickListener(this);
		}
		view.findViewById(R.id.normal_pause).setOnClickListener(this);
		// Counts show from the start, before any item is used.
		refreshItems();
	}

	public View getView() {
		return view;
	}

	@Override
	public void onClick(View v) {
		// Pause is handled first and never counts as an item.
		if (v.getId() == R.id.normal_pause) {
			ItemMessages.sendPauseWithExitDialog();
			return;
		}
		// Button i stands for item type i + 1.
		for (int i = 0; i < BUTTONS.length; i++) {
			if (v.getId() == BUTTONS[i]) {
				GameViewManager.getInstance().onItemUsed(i + 1);
			}
		}
	}

	/**
	 * A fresh array on each call, in item type order 1 to 3.
	 */
	private static int[] counts() {
		return new int[] { GameData.item1Count, GameData.item2Count, GameData.item3Count };
	}

	public void refreshItems() {
		int[] counts = counts();
		for (int i = 0; i < COUNTS.length; i++) {
			RankingHelper.showNumber((ViewGroup) view.findViewById(COUNTS[i]), activity, counts[i], 2);
		}
	}

	/**
	 * With stock, the item goes to the race for the player, one is deducted and saved; type 0 or
	 * an empty stock does nothing.
	 */
	public void useItem(int type) {
		// type must be 0 to 3. counts()[type - 1] is read first, so any other type throws
		// ArrayIndexOutOfBoundsException.
		if (type == 0 || counts()[type - 1] <= 0) {
			return;
		}
		// The race gets the item before the count drops; the default branch covers type 3.
		ItemMessages.useItem(NAMES[type - 1], null);
		switch (type) {
		case 1:
			GameData.item1Count--;
			break;
		case 2:
			GameData.item2Count--;
			break;
		default:
			GameData.item3Count--;
		}
		// The panel is redrawn and the new count saved on every use.
		refreshItems();
		PlayerDataManager.savePlayerData(activity);
	}

	/** Pops up the hint text; HudPanel hides it when the current item is used. */
	public void showItemName(String name) {
		TextView text = (TextView) view.findViewById(R.id.normal_item_name);
		text.setText(name);
		text.setVisibility(View.VISIBLE);
	}

	public void disableControls() {
		setControlsEnabled(false);
	}

	public void enableControls() {
		setControlsEnabled(true);
	}

	private void setControlsEnabled(boolean enabled) {
		for (int id : BUTTONS) {
			view.findViewById(id).setEnabled(enabled);
		}
		view.findViewById(R.id.normal_pause).setEnabled(enabled);
	}

	/** The player's place. */
	public void setPlace(int place) {
		RankingHelper.showNumber((ViewGroup) view.findViewById(R.id.normal_level), activity, place, 0);
	}

	public void updateTime(long time) {
		RankingHelper.showTimer4(view.findViewById(R.id.normal_time_one), view.findViewById(R.id.normal_time_two),
				view.findViewById(R.id.normal_time_three), view.findViewById(R.id.normal_time_four), time, 0);
	}

	/**
	 * Later counts and saves use the new activity; the panel view stays the one inflated in the
	 * constructor.
	 */
	public void bindActivity(Activity activity) {
		this.activity = activity;
	}

	/** Marks the item whose effect is on (activated); 0 marks none. */
	public void applyItem(int item) {
		for (int i = 0; i < BUTTONS.length; i++) {
			// At most one button is activated. setMode marks selected the same way, so an active
			// item and a current item can show at once.
			view.findViewById(BUTTONS[i]).setActivated(i + 1 == item);
		}
	}

	/** Marks the race's current item (selected); 0 marks none. */
	public void setMode(int mode) {
		for (int i = 0; i < BUTTONS.length; i++) {
			view.findViewById(BUTTONS[i]).setSelected(i + 1 == mode);
		}
	}

	public void clear() {
		setMode(0);
		applyItem(0);
		view.findViewById(R.id.normal_item_name).setVisibility(View.GONE);
	}
}

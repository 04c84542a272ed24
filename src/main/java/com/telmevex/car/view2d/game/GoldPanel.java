/*
 * Builds and runs the on-screen panel for the gold race. Construction inflates the layout, binds
 * the four item buttons, the control-mode button and the pause button, and stores the race's first
 * play time if none is saved. Item types 1 to 4 are double prize, auto-eat gold, speed and extra
 * time, and each has a count in a GameData field. A tap uses a held item, lowers its count and
 * saves player data; with none held, it starts a purchase when Fee has a product for it.
 * onGoldEaten shows the cumulative prize and credits it to GameData.money in steps of at least
 * 200000.
 */
package com.telmevex.car.view2d.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telmevex.car.R;
import com.telmevex.car.dispatch.ItemMessages;
import com.telmevex.car.thridparty.Fee;
import com.telmevex.car.thridparty.PayProduct;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.init2d.PlayerDataManager;
import com.telmevex.car.view2d.ranking.RankingHelper;
import com.telmevex.woo3d.audio.AudioManager;

import java.util.Date;

public class GoldPanel {
	Activity activity;
	/**
	 * Prize total already added to GameData.money. It starts at 0, only rises in creditGold, and
	 * is what getCreditedGold reports for the result screen.
	 */
	private long creditedGold;
	private View rootView;
	View gravityButton;
	private View pauseButton;
	private View doubleButton;
	private View attraceButton;
	private View nitrogenButton;
	private View timeButton;
	private Dialog dialog;
	
	public GoldPanel(Activity activity) {
		this.activity = activity;
		initViews(activity);
		creditedGold = 0;
	}
	
	/**
	 * Unless dialog is showing, starts buying itemType and then redraws all four counts by passing
	 * type 0.
	 */
	private void showItemWithTip(int itemType, String text) {
		if ((dialog == null) || ! dialog.isShowing()) {
			buyItem(itemType);
			refreshItemCounts(0); // 刷新全部图标
		}
	}
	
	/**
	 * Inflates the gold layout with no parent; the game view manager later attaches it as its item
	 * panel. The buttons are bound only after inflation because each lookup searches rootView.
	 */
	private void initViews(Activity activity) {
		rootView = ((LayoutInflater)this.activity.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.game_view_2d_gold, null);
		
		bindItemButtons();
		bindGravityButton();
		bindPauseButton();
		stampPlayTime();
	}
	
	/**
	 * Draws the GameData count of one item type into that item's number container. Type 0 redraws
	 * types 1 to 4 in turn, and any other value throws, so callers must pass 0 to 4.
	 */
	private void refreshItemCounts(int itemType) {
		LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		l.leftMargin = -5;
		
		switch(itemType) {
		case 1: {
			LinearLayout l2 = (LinearLayout) rootView.findViewById(R.id.gold_double_num);
			int count = GameData.doublePrizeCount;
			RankingHelper.showNumber(l2, activity, count, 2);
			} break;
		case 2: {
			LinearLayout l2 = (LinearLayout) rootView.findViewById(R.id.gold_attrace_num);
			int count = GameData.autoEatGoldCount;
			RankingHelper.showNumber(l2, activity, count, 2);
			} break;
		case 3: {
			LinearLayout l2 = (LinearLayout) rootView.findViewById(R.id.gold_nitrogen_num);
			int count = GameData.addSpeedCount;
			RankingHelper.showNumber(l2, activity, count, 2);
			} break;
		case 4: {
			LinearLayout l2 = (LinearLayout) rootView.findViewById(R.id.gold_time_num);
			int count = GameData.addTimeCount;
			RankingHelper.showNumber(l2, activity, count, 2);
			} break;
		case 0: {
			refreshItemCounts(1);
			refreshItemCounts(2);
			refreshItemCounts(3);
			refreshItemCounts(4);
			} break;
			default:
				throw new RuntimeException("道具id错误");
		}
	}
	
	/**
	 * Adds count, which may be negative, to the GameData counter of itemType with no bound
	 * applied. consumeItem subtracts only after a use method has seen a count above 0. A type
	 * outside 1 to 4 throws and changes nothing.
	 */
	static void addItemCount(int itemType, int count) {
		switch(itemType) {
		case 1:
			GameData.doublePrizeCount += count;
			return;
		case 2:
			GameData.autoEatGoldCount += count;
			return;
		case 3:
			GameData.addSpeedCount += count;
			return;
		case 4:
			GameData.addTimeCount += count;
			return;
		}
		throw new RuntimeException("错误的道具类型：" + itemType);
	}
	
	/**
	 * Takes one of itemType away, redraws only that count, and saves player data so the lower
	 * count is stored at once.
	 */
	private void consumeItem(int itemType) {
		addItemCount(itemType, -1);
		refreshItemCounts(itemType);
		PlayerDataManager.savePlayerData(activity);
	}
	
	private void creditGold(long prize) {
		// Gold is credited only once the prize is at least 200000 above what was credited, and the
		// whole gap is added. E.g. credited 0, prize 250000 adds 250000 and moves the mark to
		// 250000; prize 300000 then adds nothing.
		if ((prize - creditedGold) >= 200000) {
			GameData.money = (int)(GameData.money + (prize - creditedGold));
			creditedGold = prize;
			PlayerDataManager.savePlayerData(activity);
		}
	}
	
	/**
	 * Sends types 1 to 4 to their use methods; any other type is logged and then throws.
	 */
	final void useItem(int type) {
		Log.i("msg", "useItem2D()");
		switch(type) {
		case 1:
			useDoublePrize();
			return;
		case 2:
			useAutoEatGold();
			return;
		case 3:
			useAddSpeed();
			return;
		case 4:
			useAddTime();
			return;
		}
		throw new RuntimeException("错误的道具类型：" + type);
	}
	
	/**
	 * Gives the Fee pay-point name for an item type; the use methods pass the same names to
	 * ItemMessages.useItem and getPayProduct.
	 */
	private String getPayPoint(int item) {
		switch(item) {
		case 1:
			return "DoublePrize";
		case 2:
			return "AutoEatGold";
		case 3:
			return "AddSpeed";
		case 4:
			return "AddTime";
		}
		throw new RuntimeException("错误的黄金赛道道具类型： " + item);
	}
	
	private void stampPlayTime() {
		// A record time of 0 means none is stored; the current time is then saved once for this
		// race id, and stage select counts the stage's 6 hours from it.
		if (RankingHelper.getRecordTime(GameData.mapId) == 0) {
			Date now = new Date();
			RankingHelper.setRankTime(GameData.mapId, now.getTime());
			PlayerDataManager.savePlayerData(activity);
		}
	}
	
	private void bindPauseButton() {
		pauseButton = rootView.findViewById(R.id.game_pause);
		pauseButton.setOnClickListener(new PauseClickListener(this));
	}
	
	/**
	 * Finds the four item buttons, gives each a listener that calls the matching use method, then
	 * draws all four counts.
	 */
	private void bindItemButtons() {
		//------- bind some click listeners -------
		doubleButton = rootView.findViewById(R.id.gold_double);
		attraceButton = rootView.findViewById(R.id.gold_attrace);
		nitrogenButton = rootView.findViewById(R.id.gold_nitrogen);
		timeButton = rootView.findViewById(R.id.gold_timeadd);
		doubleButton.setOnClickListener(new DoubleClickListener(this));
		attraceButton.setOnClickListener(new AttraceClickListener(this));
		nitrogenButton.setOnClickListener(new NitrogenClickListener(this));
		timeButton.setOnClickListener(new TimeAddClickListener(this));
		refreshItemCounts(0); // 初始化所有道具图标
	}
	
	/**
	 * Shows the gravity icon when controlMode is 0 and the touch icon for any other value. Taps go
	 * to a GravityClickListener that holds this panel.
	 */
	private void bindGravityButton() {
		gravityButton = rootView.findViewById(R.id.gold_gravity);
		if (GameData.controlMode == 0) { // 重力
			gravityButton.setBackgroundResource(R.drawable.game_gravity);
		} else {
			gravityButton.setBackgroundResource(R.drawable.game_touch);
		}
		gravityButton.setOnClickListener(new GravityClickListener(this));
	}
	
	/**
	 * With one or more held, sends the DoublePrize use message and takes one away. With none held,
	 * it offers a purchase only if Fee has a DoublePrize product; otherwise the tap does nothing.
	 * The other three use methods follow the same steps with their own type and name.
	 */
	final void useDoublePrize() {
		if (GameData.doublePrizeCount > 0) {
			ItemMessages.useItem("DoublePrize", null);
			consumeItem(1);
		} else {
			PayProduct product = Fee.getInstance().getPayProduct("DoublePrize");
			if(product != null) {
				showItemWithTip(1, product.description);
			}
		}
	}
	
	final void useAutoEatGold() {
		if (GameData.autoEatGoldCount > 0) {
			ItemMessages.useItem("AutoEatGold", null);
			consumeItem(2);
		} else {
			PayProduct product = Fee.getInstance().getPayProduct("AutoEatGold");
			if(product != null) {
				showItemWithTip(2, product.description);
			}
		}
	}
	
	final void useAddSpeed() {
		if (GameData.addSpeedCount > 0) {
			ItemMessages.useItem("AddSpeed", null);
			consumeItem(3);
		} else {
			PayProduct product = Fee.getInstance().getPayProduct("AddSpeed");
			if(product != null) {
				showItemWithTip(3, product.description);
			}
		}
	}
	
	final void useAddTime() {
		if (GameData.addTimeCount > 0) {
			ItemMessages.useItem("AddTime", null);
			consumeItem(4);
		} else {
			PayProduct product = Fee.getInstance().getPayProduct("AddTime");
			if(product != null) {
				showItemWithTip(4, product.description);
			}
		}
	}
	
	public long getCreditedGold() {
		return creditedGold;
	}
	
	/**
	 * Hands Fee a BuyItemCallback that holds this panel and the item type.
	 */
	public void buyItem(int itemType) {
		String payPoint = getPayPoint(itemType);
		// getPayPoint throws for types outside 1 to 4 before any payment starts.
		Fee.getInstance().pay(payPoint, new BuyItemCallback(this, itemType));
	}
	
	/**
	 * Takes the cumulative prize, not a single pickup. Each call plays the small-gold sound, makes
	 * the counter visible and passes the full total to creditGold.
	 */
	public void onGoldEaten(long prize) {
		AudioManager.getInstance().playSound(R.raw.eat_small_gold);
		ViewGroup l = (ViewGroup) rootView.findViewById(R.id.gold_moeny);
		l.setVisibility(View.VISIBLE);
		
		// Shows the prize in the gold counter, then credits gold once enough has gathered.
		RankingHelper.showNumber(l, activity, prize, 50);
		creditGold(prize);
	}
	
	public View getRootView() {
		return rootView;
	}

	public void updateTimeDigits(long time) {
		ImageView img1 = (ImageView) rootView.findViewById(R.id.gold_time_one);
		ImageView img2 = (ImageView) rootView.findViewById(R.id.gold_time_two);
		ImageView img3 = (ImageView) rootView.findViewById(R.id.gold_time_three);
		ImageView img4 = (ImageView) rootView.findViewById(R.id.gold_time_four);
		RankingHelper.showTimer4(img1, img2, img3, img4, time, 0);
	}

	/**
	 * Disables all six buttons, pause and control mode included; enableButtons turns the same six
	 * back on.
	 */
	public void disableButtons() {
		doubleButton.setEnabled(false);
		attraceButton.setEnabled(false);
		nitrogenButton.setEnabled(false);
		timeButton.setEnabled(false);
		pauseButton.setEnabled(false);
		gravityButton.setEnabled(false);
	}

	public void enableButtons() {
		doubleButton.setEnabled(true);
		attraceButton.setEnabled(true);
		nitrogenButton.setEnabled(true);
		timeButton.setEnabled(true);
		pauseButton.setEnabled(true);
		gravityButton.setEnabled(true);
	}
}

package com.telmevex.car.view2d.streng;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telmevex.car.R;
import com.telmevex.car.main.BaseActivity;
import com.telmevex.car.thridparty.Fee;
import com.telmevex.car.thridparty.PayProduct;
import com.telmevex.car.view2d.init2d.CarInfo;
import com.telmevex.car.view2d.init2d.PlayerDataManager;
import com.telmevex.car.view2d.ranking.RankingHelper;
import com.telmevex.car.view2d.selectcar.SelectCar;
import com.telmevex.woo3d.audio.MusicPlayer;

/**
 * 强化车辆: offers the upgrade of the car given by the int extra "index" through its pay point
 * EnchanceCar_1..4. A paid upgrade puts the index in GameData.streng (RankingHelper.isUpgraded)
 * and is saved. Back returns to SelectCar.
 */
public class CarStreng extends BaseActivity {

	int index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.streng_activity);
		// Defaults to car 0; the index feeds both cars.get and the pay code, so it must be a valid
		// car index.
		index = getIntent().getIntExtra("index", 0);
		// Loaded before cars.get below, so the list is filled when this screen opens.
		PlayerDataManager.loadCars(getApplicationContext());
		CarInfo car = PlayerDataManager.cars.get(index);
		findViewById(R.id.streng_car).setBackgroundResource(car.getImg());
		findViewById(R.id.streng_name).setBackgroundResource(car.getName());
		PayProduct offer = Fee.getInstance().getPayProduct(getFeeCode());
		// With no product for the code, the layout's own text stays.
		if (offer != null) {
			((TextView) findViewById(R.id.streng_text)).setText(offer.description);
		}
		refreshStrengButton();
	}

	private String getFeeCode() {
		// Pay codes count from 1: car index 0 gives EnchanceCar_1, index 3 gives EnchanceCar_4.
		return "EnchanceCar_" + (index + 1);
	}

	/**
	 * 已强化的车按钮不可用
	 */
	final void refreshStrengButton() {
		View streng = findViewById(R.id.streng_buy);
		if (RankingHelper.isUpgraded(index)) {
			streng.setBackgroundResource(R.drawable.select_car_strenged);
			streng.setEnabled(false);
		} else {
			streng.setBackgroundResource(R.drawable.selecter_car_streng);
			streng.setEnabled(true);
		}
	}

	/**
	 * Starts the payment; any success arrives in StrengPayCallback, which refreshes this screen.
	 */
	public void streng(View view) {
		Fee.getInstance().pay(getFeeCode(), new StrengPayCallback(this));
	}

	private void back() {
		startActivity(new Intent(getApplicationContext(), SelectCar.class));
		// Set before finish so the onPause that follows keeps the music playing across the screen
		// change.
		PlayerDataManager.screenSwitching = true;
		finish();
	}

	public void back(View view) {
		back();
	}

	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	protected void onPause() {
		// Only a pause that does not switch screens stops the music.
		if (!PlayerDataManager.screenSwitching) {
			MusicPlayer.getInstance().pause();
		}
		// The flag is one-shot: cleared on every pause, so a later pause from leaving the app
		// stops the music.
		PlayerDataManager.screenSwitching = false;
		super.onPause();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			// Focus returning from another app restarts the music only when it is not already
			// playing.
			if (!MusicPlayer.getInstance().isPlaying()) {
				MusicPlayer.getInstance().resume();
			}
			PlayerDataManager.screenSwitching = false;
		}
		super.onWindowFocusChanged(hasFocus);
	}
}

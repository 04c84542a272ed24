package com.telmevex.car.view2d.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ImageView;

import com.telmevex.car.thridparty.Fee;
import com.telmevex.car.thridparty.PayProduct;
import com.telmevex.car.view2d.init2d.PlayerDataManager;
import com.telmevex.car.view2d.ranking.RankingHelper;

/**
 * 购买车辆对话框: the car's picture, then its price in gold when the player has enough, otherwise
 * the real-money offer of its pay point (Car_2..Car_4). CarChoiceClickListener takes the same
 * branch on hasEnoughMoney.
 */
public class BuyCarDialogBuilder {
	private final Activity activity;
	private DialogInterface.OnClickListener buyListener;
	private DialogInterface.OnClickListener cancelListener;

	public BuyCarDialogBuilder(Activity activity) {
		this.activity = activity;
	}

	public void setOnBuyListener(DialogInterface.OnClickListener listener) {
		buyListener = listener;
	}

	public void setOnCancelListener(DialogInterface.OnClickListener listener) {
		cancelListener = listener;
	}

	public Dialog create(int carIndex) {
		ImageView picture = new ImageView(activity);
		picture.setImageResource(PlayerDataManager.cars.get(carIndex).getImg());

		// The price is in units of ten thousand gold, as the text says 万金币.
		String text = "购买该车需" + PlayerDataManager.cars.get(carIndex).getPrice() + "万金币，是否购买？";
		// Pay codes count from 1: car index 1 gives Car_2.
		PayProduct offer = Fee.getInstance().getPayProduct("Car_" + (carIndex + 1));
		// With no product for the pay point, the gold-price text stays even when money is short.
		if (!RankingHelper.hasEnoughMoney(carIndex) && offer != null) {
			text = offer.description;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setView(picture);
		builder.setMessage(text);
		// The listeners are read here, so set them before create; a null listener only closes the
		// dialog.
		builder.setPositiveButton("购买", buyListener);
		builder.setNegativeButton("取消", cancelListener);
		return builder.create();
	}
}

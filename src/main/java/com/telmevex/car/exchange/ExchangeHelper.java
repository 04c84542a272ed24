package com.telmevex.car.exchange;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.telmevex.car.thridparty.Fee;
import com.telmevex.car.thridparty.PayProduct;
import com.telmevex.car.thridparty.PayResultHandler;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.init2d.PlayerDataManager;

/**
 * 兑换: the main menu's offer to exchange money (RMB) for gold through the "Gold" pay point, as
 * the store does. A paid exchange adds the product's giveGold to GameData.money and saves.
 */
public class ExchangeHelper extends PayResultHandler implements DialogInterface.OnClickListener {
	private final Activity activity;

	public ExchangeHelper(Activity activity) {
		this.activity = activity;
	}

	public void show() {
		PayProduct gold = Fee.getInstance().getPayProduct("Gold");
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// If there is no Gold product, the dialog falls back to a fixed question.
		builder.setMessage(gold != null ? gold.description : "是否使用人民币兑换金币？");
		builder.setPositiveButton("确定", this);
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The payment result comes back to this object through onSuccess.
		Fee.getInstance().pay("Gold", this);
	}

	@Override
	public void onSuccess() {
		PayProduct gold = Fee.getInstance().getPayProduct("Gold");
		// Gold is looked up again here. If it is missing, nothing is added, but the success toast
		// still shows.
		if (gold != null) {
			GameData.money += gold.giveGold;
			// Saved at once, so the added gold is kept even if the app closes.
			PlayerDataManager.savePlayerData(activity.getApplicationContext());
		}
		Toast.makeText(activity, "计费成功", Toast.LENGTH_SHORT).show();
	}
}

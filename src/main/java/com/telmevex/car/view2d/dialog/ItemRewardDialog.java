package com.telmevex.car.view2d.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import java.util.HashMap;

/**
 * The hourly gift: lists the items just granted ("item1".."item3" = speed-up, missile, mine counts
 * of this grant). It can't be cancelled, so its button always runs the listener.
 */
public class ItemRewardDialog {
	private static final String[] NAMES = { "加速", "导弹", "地雷" };

	private final Activity activity;
	private final HashMap counts;
	private DialogInterface.OnClickListener listener;

	public ItemRewardDialog(Activity activity, HashMap counts) {
		this.activity = activity;
		this.counts = counts;
	}

	public void setListener(DialogInterface.OnClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Each count must be an Integer or absent. A missing count, or one of 0 or less, is left out,
	 * so an empty grant shows only the opening line. NAMES[i] goes with key "item" + (i + 1).
	 */
	public Dialog build() {
		StringBuilder text = new StringBuilder("恭喜获得神秘礼物：");
		for (int i = 0; i < NAMES.length; i++) {
			Object count = counts.get("item" + (i + 1));
			if (count != null && (Integer) count > 0) {
				text.append("\n").append(NAMES[i]).append(" ×").append(count);
			}
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(text.toString());
		builder.setPositiveButton("确定", listener);
		Dialog dialog = builder.create();
		// Set on the built dialog, so neither back nor an outside touch closes it; only the button
		// does.
		dialog.setCancelable(false);
		return dialog;
	}
}

package com.telmevex.car.view2d.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Tells that the selected gold stage is still locked and how it unlocks (RankingHelper.isUnlocked:
 * top three on the normal stages before it); one button.
 */
public class ConfirmDialogBuilder {
	private final Activity activity;
	private DialogInterface.OnClickListener listener;

	public ConfirmDialogBuilder(Activity activity) {
		this.activity = activity;
	}

	public void setListener(DialogInterface.OnClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Reads listener when it runs, so setListener must come first. Without a listener the button
	 * just closes the dialog.
	 */
	public Dialog create() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("黄金赛道尚未解锁！在它之前的普通赛道都取得前三名即可解锁。");
		builder.setPositiveButton("确定", listener);
		return builder.create();
	}
}

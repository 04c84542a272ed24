package com.telmevex.car.view2d.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmevex.car.R;
import com.telmevex.car.view2d.ranking.RankingHelper;

/**
 * 商店道具购买框: the item's picture, -/+ around the count and the total price. The hidden
 * store_num_gone holds the count (Store starts the total at ten units, so it starts at "10");
 * store_num shows it in digits.
 */
public class ItemDialog {
	private final Activity activity;
	private final View contentView;
	private DialogInterface.OnClickListener purchaseListener;

	public ItemDialog(Activity activity, int picture) {
		this.activity = activity;
		contentView = activity.getLayoutInflater().inflate(R.layout.store_item_dialog, null);
		((ImageView) contentView.findViewById(R.id.store_item_img)).setImageResource(picture);
		// The hidden view must hold digits only; parseInt throws NumberFormatException otherwise.
		TextView count = (TextView) contentView.findViewById(R.id.store_num_gone);
		RankingHelper.showNumber((ViewGroup) contentView.findViewById(R.id.store_num), activity,
				Integer.parseInt(count.getText().toString()), 1);
	}

	public View getContentView() {
		return contentView;
	}

	/**
	 * These listeners go onto the views at once, unlike the purchase listener, which is read only
	 * in getDialog.
	 */
	public void setDecreaseListener(View.OnClickListener listener) {
		contentView.findViewById(R.id.store_decrease).setOnClickListener(listener);
	}

	public void setIncreaseListener(View.OnClickListener listener) {
		contentView.findViewById(R.id.store_increase).setOnClickListener(listener);
	}

	public void setPurchaseListener(DialogInterface.OnClickListener listener) {
		purchaseListener = listener;
	}

	/**
	 * Each call builds a new dialog around the same content view, and a view can have only one
	 * parent at a time.
	 */
	public Dialog getDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setView(contentView);
		// setPurchaseListener must come before this call; a null listener just closes the dialog.
		builder.setPositiveButton("购买", purchaseListener);
		builder.setNegativeButton("取消", null);
		return builder.create();
	}
}

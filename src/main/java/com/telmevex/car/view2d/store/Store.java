/*
 * Shop screen that shows the player's money, sells three item kinds for in-game money and buys
 * more money through Fee. The first three cells open an ItemDialog: its plus and minus listeners
 * call changeItemCount, and its buy listener hands the count to Fee.onPaymentResult. A successful
 * result comes back through PurchaseCallback into buyItem. The fourth cell starts Fee.pay for
 * "Gold". The field totalPrice is shared between them: showTotalPrice and changeItemCount set it,
 * and PurchaseCallback.isEnabled and buyItem read it.
 */
package com.telmevex.car.view2d.store;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmevex.car.R;
import com.telmevex.car.main.BaseActivity;
import com.telmevex.car.main.MainActivity;
import com.telmevex.car.thridparty.Fee;
import com.telmevex.car.view2d.ui.ItemDialog;
import com.telmevex.car.view2d.ui.ShopRefresher;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.init2d.PlayerDataManager;
import com.telmevex.car.view2d.ranking.RankingHelper;
import com.telmevex.woo3d.audio.MusicPlayer;
import com.telmevex.woo3d.util.Logger;

/**
 * 商店
 *
 */
public class Store extends BaseActivity {
	
	/** 选中的道具 */
	private View selectedItemView;
	/** 总价 */
	int totalPrice;
	
	/**
	 * The unit price is the extra field of the item's Fee product; the names match getItemKey, and
	 * any index other than 0, 1 or 2 throws.
	 */
	private int getItemPrice(int itemNumber) {
		switch (itemNumber) {
		case 0:
			return Fee.getInstance().getPayProduct("SpeedUp").extra;
		case 1:
			return Fee.getInstance().getPayProduct("Missile").extra;
		case 2:
			return Fee.getInstance().getPayProduct("Mine").extra;
		default:
			throw new RuntimeException("错误的道具类型：" + itemNumber);
		}
	}
	
	private void addItemCount(int type, int count) {
		switch (type) {
		case 0:
			GameData.item1Count += count;
			break;
		case 1:
			GameData.item2Count += count;
			break;
		case 2:
			GameData.item3Count += count;
			break;
		default:
			throw new RuntimeException("错误的道具类型: " + type);
		}
	}
	
	private void showTotalPrice(View popView, int price) {
		LinearLayout totalView = (LinearLayout) popView.findViewById(R.id.store_total);
		// Clears store_total, then seeds totalPrice at ten times the unit price before any plus or
		// minus click; a unit price of 30 gives 300.
		totalView.removeAllViews();
		
		totalPrice = 10 * price;
		RankingHelper.showNumber(totalView, getApplicationContext(), totalPrice, 1);
	}
	
	final void changeItemCount(View popView, int actionType, int price) {
		TextView itemNumText = (TextView) popView.findViewById(R.id.store_num_gone);
		
		// The count is kept as text in store_num_gone, and parseInt throws if that text is not a
		// plain integer.
		int number = Integer.parseInt(itemNumText.getText().toString());		
		// actionType 0 decrements but never below 1, and any other value increments; count 1 with
		// minus stays 1, and count 3 with plus becomes 4.
		if (actionType == 0) {
			if (number != 1) {
				number--;
			}
		} else {
			number++;
		}
		
		if (number >= 1) {
			itemNumText.setText(number + "");

			ViewGroup totalView = (ViewGroup) popView.findViewById(R.id.store_num);
			RankingHelper.showNumber(totalView, Store.this, number, 1);
		}
		
		// totalPrice becomes the unit price times the current count, e.g. 20 × 4 = 80; this is the
		// amount buyItem later deducts.
		ViewGroup totalView = (ViewGroup) popView.findViewById(R.id.store_total);
		totalPrice = price * number;
		RankingHelper.showNumber(totalView, getApplicationContext(), totalPrice, 1);
	}
	
	private int getItemImage(int itemNumber) {
		switch (itemNumber) {
		case 0:
			return R.drawable.item_text_1;
		case 1:
			return R.drawable.item_text_2;
		case 2:
			return R.drawable.item_text_3;
		default:
			throw new RuntimeException("错误的道具类型：" + itemNumber);
		}
	}
	
	final void buyGold() {
		//金币
		Fee.getInstance().pay("Gold", new GoldPurchaseCallback(this));
	}
	
	final void buyItem(int type, int count) {
		addItemCount(type, count);
		
		// Deducts the totalPrice left by the last dialog update; it is not recomputed from count
		// and unit price here.
		GameData.money -= totalPrice;
		PlayerDataManager.savePlayerData(getApplicationContext());
		refreshGold();
		
		ShopRefresher.refresh(this);
	}
	
	/**
	 * Sets screenSwitching so onPause leaves the music running, then finishes and opens
	 * MainActivity.
	 */
	private void back() {
		PlayerDataManager.screenSwitching = true;
		this.finish();
		startActivity(new Intent(getApplicationContext(), MainActivity.class));
	}
	
	/**
	 * Product names passed to Fee; they must stay aligned with the indexes used by getItemPrice
	 * and addItemCount.
	 */
	final String getItemKey(int type) {
		switch (type) {
		case 0:
			return "SpeedUp";
		case 1:
			return "Missile";
		case 2:
			return "Mine";
		default:
			throw new RuntimeException("错误的道具类型：" + type);
		}
	}
	
	final void onGoldClick() {
		buyGold();
	}
	
	/**
	 * Shown from PurchaseCallback.handleResultCode; confirming starts the gold purchase, and
	 * cancelling only closes the box.
	 */
	final void showNotEnoughGoldDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("金币不足！是否使用人民币兑换金币！");
		builder.setPositiveButton("确定", new GoldDialogListener(this));
		builder.setNegativeButton("取消", new DismissDialogListener(this));
		builder.create().show();
	}
	
	/**
	 * A bad index throws in the price or picture lookup before any dialog exists; showTotalPrice
	 * seeds totalPrice before the listeners, which share this popView and unit price, are
	 * attached.
	 */
	final void showBuyDialog(int which) {
		int unitPrice = getItemPrice(which);
		int picture = getItemImage(which);
		
		ItemDialog dialog = new ItemDialog(this, picture);
		ViewGroup popView = (ViewGroup) dialog.getContentView();
		showTotalPrice(popView, unitPrice);
		dialog.setDecreaseListener(new DecreaseCountListener(this, popView, unitPrice));
		dialog.setIncreaseListener(new IncreaseCountListener(this, popView, unitPrice));
		dialog.setPurchaseListener(new PurchaseDialogListener(this, popView, which, unitPrice));
		
		dialog.getDialog().show();
	}
	
	final void refreshGold() {
		LinearLayout goldUi = (LinearLayout) findViewById(R.id.store_money);
		RankingHelper.showNumber(goldUi, getApplicationContext(), GameData.money, 1);
	}
	
	final void selectItem(int which) {
		// Clears the previous highlight first, so an index outside 0..3 leaves no cell
		// highlighted.
		if (selectedItemView != null) {
			selectedItemView.setBackgroundResource(R.drawable.store_item_bg);
		}
		
		switch (which) {
		case 0:
			this.selectedItemView = findViewById(R.id.store_1);
			selectedItemView.setBackgroundResource(R.drawable.store_item_bg_down);
			break;
		case 1:
			this.selectedItemView = findViewById(R.id.store_2);
			selectedItemView.setBackgroundResource(R.drawable.store_item_bg_down);
			break;
		case 2:
			this.selectedItemView = findViewById(R.id.store_3);
			selectedItemView.setBackgroundResource(R.drawable.store_item_bg_down);
			break;
		case 3:
			this.selectedItemView = findViewById(R.id.store_4);
			selectedItemView.setBackgroundResource(R.drawable.store_item_bg_down);
			break;
		}
	}
	
	public void back(View v) {
		back();
	}
	
	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//设置屏幕不灭
		
		setContentView(R.layout.store_activity);
		refreshGold();
		
		// Cells one to three map to item indexes 0 to 2 (SpeedUp, Missile, Mine), and cell four
		// maps to the gold purchase.
		ViewGroup one = (ViewGroup) findViewById(R.id.store_one);
		ViewGroup two = (ViewGroup) findViewById(R.id.store_two);
		ViewGroup three = (ViewGroup) findViewById(R.id.store_three);
		ViewGroup four = (ViewGroup) findViewById(R.id.store_four);
		
		//商店第一个商品的onClick事件
		one.setOnClickListener(new ItemOneClickListener(this));
		//商品第二个商品的onClick事件
		two.setOnClickListener(new ItemTwoClickListener(this));
		three.setOnClickListener(new ItemThreeClickListener(this));
		four.setOnClickListener(new ItemFourClickListener(this));
	}
	
	@Override
	protected void onPause() {
		// Music is paused only when back() has not set screenSwitching before this pause.
		Logger.log("main activity on pause");
		Log.i("msg", "onPause()");
		//没有跳过保存
		if (!PlayerDataManager.screenSwitching) {
			//暂停背景音乐
			MusicPlayer.getInstance().pause();
		}
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		Logger.log("main activity on resume");
		Log.i("msg", "onResume()");
		super.onResume();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			if (!MusicPlayer.getInstance().isPlaying()) {
				MusicPlayer.getInstance().resume();
			}
			//重置未跳过保存标志
			PlayerDataManager.screenSwitching = false;
		}
		super.onWindowFocusChanged(hasFocus);
	}
}

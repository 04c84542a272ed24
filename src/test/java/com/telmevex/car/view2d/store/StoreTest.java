package com.telmevex.car.view2d.store;

import static com.telmevex.car.Play.answer;
import static com.telmevex.car.Play.background;
import static com.telmevex.car.Play.digits;
import static com.telmevex.car.Play.follow;
import static com.telmevex.car.Play.message;
import static com.telmevex.car.Play.start;
import static com.telmevex.car.Play.tap;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.View;

import com.telmevex.car.R;
import com.telmevex.car.main.MainActivity;
import com.telmevex.car.view2d.init2d.GameData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	private static Store open(int money) throws Exception {
		MainActivity main = start();
		GameData.money = money;
		tap(main, "商店");
		return follow(main, Store.class);
	}

	@Test
	public void itemsAreBoughtWithGold() throws Exception {
		Store store = open(1000000);
		assertEquals("1000000", digits(store, R.id.store_money));
		tap(store.findViewById(R.id.store_one));
		assertEquals(R.drawable.store_item_bg_down, background(store, R.id.store_1));
		// The dialog's own views are reached through the root view of its content.
		View dialog = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.store_total).getRootView();
		// The dialog opens at 10 items for 500000, which is 50000 each, so 11 items cost 550000.
		assertEquals("10", digits(dialog.findViewById(R.id.store_num)));
		assertEquals("500000", digits(dialog.findViewById(R.id.store_total)));
		tap(dialog.findViewById(R.id.store_increase));
		assertEquals("11", digits(dialog.findViewById(R.id.store_num)));
		assertEquals("550000", digits(dialog.findViewById(R.id.store_total)));
		// Eleven decreases from 11 stop at 1, not 0, so the count never drops below 1.
		for (int i = 0; i < 11; i++) {
			tap(dialog.findViewById(R.id.store_decrease));
		}
		assertEquals("1", digits(dialog.findViewById(R.id.store_num)));
		tap(dialog.findViewById(R.id.store_increase));
		tap(dialog.findViewById(R.id.store_increase));
		// 3 items × 50000 = 150000.
		assertEquals("150000", digits(dialog.findViewById(R.id.store_total)));
		answer(AlertDialog.BUTTON_POSITIVE);

		assertEquals(3, GameData.item1Count);
		// 1000000 - 150000 = 850000.
		assertEquals(850000, GameData.money);
		assertEquals("850000", digits(store, R.id.store_money));
		// A fresh start shows that the items and the money were saved.
		start();
		assertEquals(3, GameData.item1Count);
		assertEquals(850000, GameData.money);
	}

	@Test
	public void withTooLittleGoldTheStoreOffersGoldWhichBillingLeavesUnpaid() throws Exception {
		Store store = open(100000);
		tap(store.findViewById(R.id.store_two));
		// The first answer confirms the purchase. The second accepts the offer to buy gold, which
		// the billing stub cancels, so nothing changes.
		answer(AlertDialog.BUTTON_POSITIVE);
		AlertDialog notEnough = answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("金币不足！是否使用人民币兑换金币！", message(notEnough));
		assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
		assertEquals(0, GameData.item2Count);
		assertEquals(100000, GameData.money);
	}
}

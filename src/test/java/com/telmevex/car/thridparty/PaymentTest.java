package com.telmevex.car.thridparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.telmevex.car.NewProcess;
import com.telmevex.car.R;
import com.telmevex.car.main.MainActivity;
import com.telmevex.car.thridparty.Fee.PaySdkType;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.init2d.PlayerDataManager;
import com.telmevex.car.view2d.store.Store;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import mm.sms.purchasesdk.c_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Purchases through the configured MM channel, whose stand-in answers unpaid unless a test says
 * otherwise. Fee's two-second guard runs on Robolectric's clock here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = { "com.telmevex.car.play.goldrace", "com.telmevex.car.thridparty" })
public class PaymentTest {
	// The toast shown for an unpaid answer.
	private static final String CANCELLED = "用户取消";
	private final Context app = RuntimeEnvironment.getApplication();
	private final List<Integer> codes = new ArrayList<Integer>();
	private int successes;
	// Records every answer. The super call keeps the toasts that the tests check.
	private final PayResultHandler recorder = new PayResultHandler() {
		@Override
		public void onSuccess() {
			successes++;
		}

		@Override
		public void handleResultCode(Context context, int code) {
			super.handleResultCode(context, code);
			codes.add(code);
		}
	};

	@Before
	public void setUp() throws Exception {
		NewProcess.start();
		Robolectric.buildActivity(MainActivity.class).setup();
	}

	private static void idle() {
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
	}

	/** The last order Fee sent to the SDK is for this pay point, and the SDK's unpaid answer is shown. */
	private static void assertUnpaid(String point) {
		String order = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("woo3d")) {
			if (item.msg.startsWith("report order")) {
				order = item.msg;
			}
		}
		PayProduct product = Fee.getInstance().getPayProduct(point);
		assertTrue(order, order.contains(", " + product.productId + ", " + product.priceFen + ", CNY"));
		assertEquals(CANCELLED, ShadowToast.getTextOfLatestToast());
	}

	/** What a new process reads back from the saved player data. */
	private void reload() {
		// -1 in memory proves that the value checked afterwards was read from the saved data.
		GameData.money = -1;
		PlayerDataManager.loadPlayerData(app);
	}

	@Test
	public void theConfiguredChannelIsMmAndAutoPicksUnicomOnlyForUnicomCards() throws Exception {
		assertEquals(PaySdkType.MM, Fee.getInstance().getPaySdkType());
		// The finally block restores MM and a fresh process, so that the other tests again see the
		// MM channel.
		try {
			com.telmevex.car.config.Config.paySdkType = PaySdkType.NO_PAY;
			Fee.createSingleton(app);
			// Even with NO_PAY configured, the instance created is an MmFee.
			assertSame(MmFee.class, Fee.getInstance().getClass());
			// Reading the subscriber id needs this permission.
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
			TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
			PaySdkType[] types = {PaySdkType.NO_PAY, PaySdkType.LIAN_TONG, PaySdkType.LANDALIA, PaySdkType.AUTO, PaySdkType.AUTO};
			// Only AUTO looks at the IMSI: the first one gives LIAN_TONG, the second MM. The other
			// types are kept as they are set.
			String[] imsis = {null, null, null, "460011234567890", "460001234567890"};
			PaySdkType[] chosen = {PaySdkType.NO_PAY, PaySdkType.LIAN_TONG, PaySdkType.LANDALIA, PaySdkType.LIAN_TONG, PaySdkType.MM};
			for (int i = 0; i < types.length; i++) {
				// Each round starts from a fresh process, so createSingleton builds a new
				// instance.
				NewProcess.start();
				com.telmevex.car.config.Config.paySdkType = types[i];
				shadowOf(tm).setSubscriberId(imsis[i]);
				Fee.createSingleton(app);
				assertEquals(chosen[i], Fee.getInstance().getPaySdkType());
			}
		} finally {
			com.telmevex.car.config.Config.paySdkType = PaySdkType.MM;
			NewProcess.start();
		}
	}

	@Test
	public void everyPayPointTheGameRequestsReachesTheSdkAndComesBackUnpaid() {
		String[] points = {"Car_2", "Car_3", "Car_4", "EnchanceCar_1", "EnchanceCar_2", "EnchanceCar_3",
				"EnchanceCar_4", "GoldRaceTicket", "Gold", "DoublePrize", "AutoEatGold", "AddSpeed", "AddTime"};
		for (String point : points) {
			Fee.getInstance().payNoConfirm(point, recorder);
			idle();
			assertUnpaid(point);
			// Waits out the two-second guard, or the next point would be refused as too frequent.
			ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		}
		assertEquals(0, successes);
		// Every point gives exactly one result code.
		assertEquals(points.length, codes.size());
	}

	@Test
	public void mmAnswersMapToTheCodesAndEachCodeToItsToast() throws Exception {
		MmFee fee = (MmFee) Fee.getInstance();
		// The three answers give two failure codes and one success.
		int[] answers = {1201, 1100, 1214};
		for (int answer : answers) { // what the SDK answers an order with
			new MmPayCallback(fee, false, "key", "name", 200, recorder).a(answer, null);
		}
		assertEquals(Arrays.asList(4, 2), codes);
		assertEquals(1, successes);
		// Once an answer has come, the fee is no longer paying.
		assertFalse(fee.paying);

		String[] toasts = {"计费失败", "已经计过费", "用户取消", "免费", "无相应计费指令"};
		// Each of the codes 2 to 6 shows its own toast.
		for (int code = 2; code <= 6; code++) {
			recorder.handleResultCode(app, code);
			assertEquals(toasts[code - 2], ShadowToast.getTextOfLatestToast());
		}
		int shown = ShadowToast.shownToastCount();
		// Codes 7 and 8 show no toast at all.
		recorder.handleResultCode(app, 7);
		recorder.handleResultCode(app, 8);
		assertEquals(shown, ShadowToast.shownToastCount());
		try {
			// Code 1 is not a failure and must throw.
			recorder.handleResultCode(app, 1);
			fail("code 1 is no failure");
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void storeGoldComesBackUnpaidAndARepeatWithinTwoSecondsIsRefused() {
		Store store = Robolectric.buildActivity(Store.class).setup().get();
		store.findViewById(R.id.store_four).performClick();
		assertUnpaid("Gold");
		// The second click falls within the guard. Only the refusal toast shows, so there are two
		// toasts in all.
		store.findViewById(R.id.store_four).performClick();
		assertEquals("计费点击太频繁，请稍候再试。", ShadowToast.getTextOfLatestToast());
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(0, GameData.money);
		reload();
		// The unpaid answer saved no gold either.
		assertEquals(0, GameData.money);
	}

	@Test
	public void aPaidAnswerGrantsTheStoreGold() {
		Store store = Robolectric.buildActivity(Store.class).setup().get();
		c_2.payResult = 1001;
		store.findViewById(R.id.store_four).performClick();
		idle();
		assertEquals("计费成功", ShadowToast.getTextOfLatestToast());
		// Paid, the store's fourth item grants 6000000 gold, and that amount is saved.
		assertEquals(6000000, GameData.money);
		reload();
		assertEquals(6000000, GameData.money);
	}
}

package com.telmevex.car.view2d.selectcar;

import static com.telmevex.car.Play.answer;
import static com.telmevex.car.Play.background;
import static com.telmevex.car.Play.digits;
import static com.telmevex.car.Play.follow;
import static com.telmevex.car.Play.message;
import static com.telmevex.car.Play.start;
import static com.telmevex.car.Play.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.telmevex.car.R;
import com.telmevex.car.main.MainActivity;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.selectmap.SelectMap;
import com.telmevex.car.view2d.streng.CarStreng;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectCarTest {

	/** From the start, as a new player: the gift, then 开始游戏; money as the player has it then. */
	private static SelectCar open(int money) throws Exception {
		MainActivity main = start();
		tap(main, "新手礼包");
		// The money is set after the gift is taken, so the car screen reads the test's amount.
		GameData.money = money;
		tap(main, "开始游戏");
		return follow(main, SelectCar.class);
	}

	private static void dot(SelectCar screen, int car) {
		// The dots sit at the even child indexes, so car n is child 2n.
		tap(((ViewGroup) screen.findViewById(R.id.llayout)).getChildAt(car * 2));
		screen.carPager.computeScroll(); // the frame after the scroll's time, which the host doesn't draw
	}

	private static View car(SelectCar screen, int car, int part) {
		return screen.carPager.getChildAt(car).findViewById(part);
	}

	private static int bars(SelectCar screen) {
		return ((ViewGroup) screen.findViewById(R.id.select_car_bar1)).getChildCount();
	}

	@Test
	public void aDotOrASwipeShowsAnotherCarWithItsBarsAndPrice() throws Exception {
		SelectCar screen = open(0);
		// Car 0 shows 4 bars and car 1 shows 6.
		assertEquals(4, bars(screen));
		assertEquals("0", digits(screen, R.id.select_car_price));
		assertEquals(R.drawable.selecter_page_next, background(screen, R.id.select_car_next));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.select_car_streng).getVisibility());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.select_car_left).getVisibility());

		dot(screen, 1);
		assertEquals(1, GameData.currentCar);
		assertEquals(6, bars(screen));
		assertEquals("1008", digits(screen, R.id.select_car_price));
		assertEquals(R.drawable.selecter_buy, background(screen, R.id.select_car_next));
		assertEquals(R.drawable.select_car_car2_name, background(screen, R.id.select_car_name2));
		assertEquals(View.GONE, screen.findViewById(R.id.select_car_streng).getVisibility());
		// Child 2 is the dot of car 1, which is disabled while that car is shown.
		assertFalse(((ViewGroup) screen.findViewById(R.id.llayout)).getChildAt(2).isEnabled());

		// a quick swipe to the left shows the next car
		View pager = screen.carPager;
		// All three events share the down time t. A 200 px move to the left within 40 ms counts as
		// a fling to the next car.
		long t = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 50, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 150, 50, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 50, 50, 0));
		assertEquals(2, GameData.currentCar);
		assertEquals("608", digits(screen, R.id.select_car_price));
	}

	@Test
	public void aLockedCarIsBoughtWithEnoughGold() throws Exception {
		SelectCar screen = open(7000000);
		dot(screen, 2);
		assertEquals(View.VISIBLE, car(screen, 2, R.id.select_car_car_lock).getVisibility());
		tap(car(screen, 2, R.id.select_car_car_img));
		// The positive answer confirms the purchase.
		AlertDialog buy = answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("购买该车需608万金币，是否购买？", message(buy));
		assertEquals(Arrays.asList(0, 2), GameData.ownedCars);
		// The purchase costs 608万, which is 6080000, so 7000000 - 6080000 = 920000.
		assertEquals(920000, GameData.money);
		assertEquals("920000", digits(screen, R.id.select_car_money));
		assertEquals(View.GONE, car(screen, 2, R.id.select_car_car_lock).getVisibility());
		assertEquals(R.drawable.selecter_page_next, background(screen, R.id.select_car_next));

		// A fresh start reads the save back, which proves the purchase and the money were stored.
		start();
		assertEquals(Arrays.asList(0, 2), GameData.ownedCars);
		assertEquals(920000, GameData.money);
	}

	@Test
	public void withoutEnoughGoldBillingAnswersUnpaidAndTheCarStaysLocked() throws Exception {
		// With 0 gold, Next on locked car 3 offers a payment of 30元. The billing stub answers
		// cancelled, so nothing is bought and no screen opens.
		SelectCar screen = open(0);
		dot(screen, 3);
		tap(screen.findViewById(R.id.select_car_next));
		AlertDialog buy = answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(message(buy).contains("支付30元"));
		assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList(0), GameData.ownedCars);
		assertEquals(View.VISIBLE, car(screen, 3, R.id.select_car_car_lock).getVisibility());
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void nextWithAnOwnedCarOpensStageSelect() throws Exception {
		SelectCar screen = open(0);
		// Car 0 is owned from the start, so Next finishes this screen and opens stage select.
		tap(screen.findViewById(R.id.select_car_next));
		assertTrue(screen.isFinishing());
		assertEquals(SelectMap.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theUpgradeScreenOffersTheUpgradeWhichBillingLeavesUnpaid() throws Exception {
		SelectCar screen = open(0);
		tap(screen.findViewById(R.id.select_car_streng));
		CarStreng streng = follow(screen, CarStreng.class);
		// The upgrade screen gets the current car's index.
		assertEquals(0, streng.getIntent().getIntExtra("index", -1));
		assertTrue(((android.widget.TextView) streng.findViewById(R.id.streng_text)).getText().toString().contains("元"));
		tap(streng.findViewById(R.id.streng_buy));
		assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
		assertTrue(GameData.streng.isEmpty());
		// After the cancelled payment, the buy button stays enabled so the player can try again.
		assertTrue(streng.findViewById(R.id.streng_buy).isEnabled());
		tap(streng, "返回");
		follow(streng, SelectCar.class);
	}

	@Test
	public void anUpgradedCarShowsTwoMoreBarsAndNoUpgradeOffer() throws Exception {
		MainActivity main = start();
		// The upgrade is added before the screens open, so the first draw already counts it.
		GameData.streng.add(0);
		tap(main, "新手礼包");
		tap(main, "开始游戏");
		SelectCar screen = follow(main, SelectCar.class);
		// The upgrade adds 2 bars to car 0's 4.
		assertEquals(4 + 2, bars(screen));
		assertEquals(R.drawable.select_car_strenged, background(screen, R.id.select_car_streng));
		assertFalse(screen.findViewById(R.id.select_car_streng).isEnabled());
		assertEquals(View.GONE, screen.findViewById(R.id.select_streng_light).getVisibility());
	}
}

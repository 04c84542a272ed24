/*
 * Activity where the player pages through cars, sees each car's stats, price and lock state, and
 * either moves on to map selection or buys the car. onCreate builds the pager and layout for the
 * screen size, loads the car list, fills the pager and the dot indicators, then applies the
 * current selection. onCarSelected is the one refresh point, called by the pager, by init and
 * after purchases, and it writes the choice to GameData.currentCar. Purchases go through Fee with
 * a CarPayCallback or a CarPurchaseCallback; both end in markPurchased, which saves and posts a
 * RefreshCarRunnable. The screenSwitching flag keeps the music playing while this activity hands
 * over to another screen.
 */
package com.telmevex.car.view2d.selectcar;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.telmevex.car.R;
import com.telmevex.car.car.CarState;
import com.telmevex.car.main.BaseActivity;
import com.telmevex.car.main.MainActivity;
import com.telmevex.car.report.Report;
import com.telmevex.car.report.ReportState;
import com.telmevex.car.thridparty.Fee;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.init2d.PlayerDataManager;
import com.telmevex.car.view2d.ranking.RankingHelper;
import com.telmevex.car.view2d.selectmap.SelectMap;
import com.telmevex.car.view2d.streng.CarStreng;
import com.telmevex.car.view2d.widget.BuyCarDialogBuilder;
import com.telmevex.woo3d.audio.AudioManager;
import com.telmevex.woo3d.audio.MusicPlayer;

/**
 * 选择车
 */
public class SelectCar extends BaseActivity implements View.OnClickListener, OnCarChangeListener {

    /**
     * Package-private so that RefreshCarRunnable can reach its children.
     */
    CarPagerView carPager;
    private Dialog              dialog;
    /**
     * One dot per pager child; the dot of the current car is disabled to mark the selection.
     */
    private ImageView           dots[];
    private int                 currentDot;
    /**
     * Index of the car shown, kept equal to GameData.currentCar by saveSelection.
     */
    private int                 selectedCar;
    private int                 dotCount;
    private LayoutInflater      inflater;

    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adds ±0.5 then truncates: at density 1.5, -8 dp gives (int)(-12.5) = -12, and 7 dp gives
        // (int)(11.0) = 11.
        return (int) ((dp >= 0 ? 1 : -1) * 0.5f + dp * density);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	// Runs before the pager is built, so a changed GameData.currentCar also becomes the
    	// pager's starting page and the selected dot.
    	offerAnotherCar();
    	initScreenLayout();
    	// Must come before init, which reads PlayerDataManager.cars for the pager items, dots,
    	// stats and price.
    	PlayerDataManager.loadCars(getApplicationContext());
    	init();
    	hideDiscountViews();
    }
    
    /**
     * 带参数启动时切换到另一辆车并弹出购买框
     */
    private void offerAnotherCar(){
		// Only when the launching intent carries extras: current car 0, 1 or 2 becomes 2, 3 or 1,
		// and the buy dialog opens for it. Other indices are left alone.
		if(getIntent().getExtras() != null){
			switch (GameData.currentCar) {
			case 0:
				GameData.currentCar = 2;
				showBuyDialog(GameData.currentCar);
				break;
			case 1:
				GameData.currentCar = 3;
				showBuyDialog(GameData.currentCar);
				break;
			case 2:
				GameData.currentCar = 1;
				showBuyDialog(GameData.currentCar);
				break;
			default:
				break;
			}
		}
    }
    
    final void markPurchased(int index){
		GameData.ownedCars.add(index);
		// Saved at once; the lock and screen refresh is posted to the decor view's queue and runs
		// on the UI thread.
		PlayerDataManager.savePlayerData(this);
		getWindow().getDecorView().post(new RefreshCarRunnable(this, index));
		Report.accountReport.setLevel(ReportState.getStage());
    }
    
    private void back() {
    	Intent intent = new Intent(getApplicationContext(), MainActivity.class);
    	startActivity(intent);
    	// Set so that onPause leaves the music playing during the switch to MainActivity.
    	PlayerDataManager.screenSwitching = true;
    	finish();
    }
    
    private void initScreenLayout() {
    	// Only tiers 480, 640 and 1040 have layouts, and any other value throws. The tier also
    	// sets the pager gap to 30, 80 or 150 px.
    	int screen = RankingHelper.getScreenWidthTier();
    	switch (screen) {
			case 480:
				setContentView(R.layout.select_car_small);
				carPager = new CarPagerView(getApplicationContext(), null, 30, GameData.currentCar);
				break;
			case 640:
				setContentView(R.layout.select_car_middle);
				carPager = new CarPagerView(getApplicationContext(), null, 80, GameData.currentCar);
				break;
			case 1040:
				setContentView(R.layout.select_car_big);
				carPager = new CarPagerView(getApplicationContext(), null, 150, GameData.currentCar);
				break;
			default:
				throw new RuntimeException("屏幕类型错误===" + screen);
		}
		LinearLayout group = (LinearLayout) findViewById(R.id.select_car_viewGroup);
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		group.addView(carPager, lp);
    }
    
    /*
     * 购买车辆
     */
    final void purchase(final int carIndex){
    	CarPayCallback callback = new CarPayCallback(this, carIndex);
		// Indices 1 to 3 map to fee codes Car_2 to Car_4; index 0 or any other index throws.
		switch(carIndex){
    	case 1:
			Fee.getInstance().pay("Car_2", callback);
    		break;
    	case 2:
			Fee.getInstance().pay("Car_3", callback);
    		break;
    	case 3:
			Fee.getInstance().pay(getLastCarFeeCode(0), callback);
    		break;
    	default:
    		throw new RuntimeException("购买车的索引错误!");
    	}
    }

	// 第四辆车的计费代码
	private String getLastCarFeeCode(int index) {
		return "Car_4";
	}

	private void init() {
		refreshMoney();
		populateCarList();
		// initDots sizes its array from the pager's child count, so it must follow
		// populateCarList, and onCarSelected then needs the dots.
		initDots();
		onCarSelected(GameData.currentCar);
	}

	private void initDots() {
		LinearLayout llayout = (LinearLayout) findViewById(R.id.llayout);
		dotCount = carPager.getChildCount();
		dots = new ImageView[dotCount];
		for (int i = 0; i < dotCount; i++) {
			// Dots sit at the even child positions of llayout, so it needs at least 2*dotCount-1
			// children.
			dots[i] = (ImageView) llayout.getChildAt(i*2);
			dots[i].setEnabled(true);
			dots[i].setOnClickListener(this);
			dots[i].setTag(i);
		}
		currentDot = GameData.currentCar;
		dots[currentDot].setEnabled(false);
		// The listener is set last, so pager callbacks arrive only once the dots exist.
		carPager.setOnCarChangeListener(this);
	}

	private void setCurrentDot(int index) {
		// Indices that are out of range or unchanged are ignored. Otherwise the old dot is
		// re-enabled and the new one disabled, so only one dot stays disabled.
		if (index < 0 || index > dotCount - 1 || currentDot == index) {
			return;
		}
		dots[currentDot].setEnabled(true);
		dots[index].setEnabled(false);
		currentDot = index;
	}

	private void refreshBars() {
		ViewGroup viewGroup1 = (ViewGroup) findViewById(R.id.select_car_bar1);
		ViewGroup viewGroup2 = (ViewGroup) findViewById(R.id.select_car_bar2);
		ViewGroup viewGroup3 = (ViewGroup) findViewById(R.id.select_car_bar3);
		// Each stat of the current car sets how many filled segments go into its row.
		fillProgressBars(viewGroup1, PlayerDataManager.cars.get(GameData.currentCar).getMaxSpeed());
		fillProgressBars(viewGroup2, PlayerDataManager.cars.get(GameData.currentCar).getAcceleration());
		fillProgressBars(viewGroup3, PlayerDataManager.cars.get(GameData.currentCar).getControl());

	}
	
	/*
	 * 给一个容器填充某数量相同的项
	 * 
	 * @param viewGroup 放置子项的容器
	 * @param num 填充的数量
	 */
	private void fillProgressBars(ViewGroup viewGroup, int num) {
		viewGroup.removeAllViews();
		// An upgraded car gets extraBars, two top segments at positions num and num+1, drawn with
		// custom_progress_top2. For num=6, that gives six top1 segments and then two top2
		// segments.
		int extraBars = 0;
		boolean upgraded = false;
		final int MAX_PROGRESS = 10;
		LayoutParams lp = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// 间隔装Dp单位
		int dpValue = -8;
		// A negative right margin overlaps neighbouring segments: -8 dp is -12 px at density 1.5.
		// The last segment of a row is added without it.
		lp.rightMargin = dp2px(getApplicationContext(), dpValue);
		
		LinearLayout group1 = (LinearLayout) findViewById(R.id.select_car_bar_bg1);
		LinearLayout group2 = (LinearLayout) findViewById(R.id.select_car_bar_bg2);
		LinearLayout group3 = (LinearLayout) findViewById(R.id.select_car_bar_bg3);
		
		// All three background rows are cleared and refilled with ten blank segments on each call,
		// whichever bar is being filled.
		group1.removeAllViews();
		group2.removeAllViews();
		group3.removeAllViews();
		
		// 牛逼车图特殊处理
		if (RankingHelper.isUpgraded(selectedCar)) {
			// 永远特殊标记两个数量
			extraBars = 2;
			upgraded = true;
		}
		
		// 底下的10个
		for (int j = 0; j < MAX_PROGRESS; j++) {
			ImageView blankBar = new ImageView(getApplicationContext());
			blankBar.setBackgroundResource(R.drawable.custom_progress_bottom);
			
			ImageView blankBar2 = new ImageView(getApplicationContext());
			blankBar2.setBackgroundResource(R.drawable.custom_progress_bottom);
			
			ImageView blankBar3 = new ImageView(getApplicationContext());
			blankBar3.setBackgroundResource(R.drawable.custom_progress_bottom);
			
			if (j == MAX_PROGRESS - 1) {
				group1.addView(blankBar);
				group2.addView(blankBar2);
				group3.addView(blankBar3);
			} else {
				group1.addView(blankBar, lp);
				group2.addView(blankBar2, lp);
				group3.addView(blankBar3, lp);
			}
		}
		
		// 上边的血条
		for (int j = 0; j < num + extraBars; j++) {
			ImageView redBar = new ImageView(getApplicationContext());
			redBar.setBackgroundResource(R.drawable.custom_progress_top1);
			if (upgraded) {
				// In the upgraded case the final segment, j = num+1, is added without the margin.
				if (j == (num + 1)) {
					ImageView redBar2 = new ImageView(getApplicationContext());
					redBar2.setBackgroundResource(R.drawable.custom_progress_top2);
					viewGroup.addView(redBar2);
				} else if (j == num) {
					ImageView redBar2 = new ImageView(getApplicationContext());
					redBar2.setBackgroundResource(R.drawable.custom_progress_top2);
					viewGroup.addView(redBar2, lp);
				} else {
					viewGroup.addView(redBar, lp);
				}
			} else {
				// Without an upgrade, num segments are drawn: num 6 adds six top1 segments, and
				// the sixth has no margin.
				if (j == num + extraBars - 1) {
					viewGroup.addView(redBar);
				} else {
					viewGroup.addView(redBar, lp);
				}
			}
		}
	}

	private void saveSelection(int index) {
		selectedCar = index;
		// The rest of onCarSelected reads either field, so both must be set first.
		GameData.currentCar = selectedCar;

	}

	private void populateCarList() {

		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// One pager child per car, in list order, so page i, dot i and cars index i all mean the
		// same car.
		for (int i = 0; i < PlayerDataManager.cars.size(); i++) {
			View carItem = inflater.inflate(R.layout.select_car_item, null);
			carItem.findViewById(R.id.select_car_car_img).setBackgroundResource(
					PlayerDataManager.cars.get(i).getImg());

			// 已解锁的车隐藏锁，否则显示锁

			int carId = PlayerDataManager.cars.get(i).getId();
			if (RankingHelper.isCarOwned(carId)) {
				carItem.findViewById(R.id.select_car_car_lock).setVisibility(View.GONE);
			} else {
				carItem.findViewById(R.id.select_car_car_lock).setVisibility(View.VISIBLE);
			}

			// The listener gets the car id for its ownership check and the list position for the
			// dialog.
			carItem.findViewById(R.id.select_car_car_img).setOnClickListener(
					new CarItemClickListener(this, carId, i));
			carPager.addView(carItem);
		}
	}

	private void refreshPrice(int index) {

		LinearLayout layout = (LinearLayout) findViewById(R.id.select_car_price);
		int price = PlayerDataManager.cars.get(index).getPrice();
		RankingHelper.showNumber(layout, getApplicationContext(), price, 2);
	}
	/*
	 * 获取某个车的计费代码
	 * 
	 * @param index
	 * @return
	 */
	private String getFeeCode(int index) {
		String feeCode;
		// Same mapping as purchase, 1 to 3 onto Car_2 to Car_4; index 0 throws.
		switch (index) {
		case 1:
			feeCode = "Car_2";
			break;
		case 2:
			feeCode = "Car_3";
			break;
		case 3:
			feeCode = "Car_4";
			break;
		default:
			throw new RuntimeException("错误的车辆索引：" + index);
		}
		return feeCode;
	}

	final void markOwnedCars(){
		// Hides the lock on each pager child whose car id appears in ownedCars; this method never
		// shows a lock.
		for (int i = 0; i < PlayerDataManager.cars.size(); i++) {
			for (int j = 0; j < GameData.ownedCars.size(); j++) {
				int id = GameData.ownedCars.get(j);
				if (PlayerDataManager.cars.get(i).getId() == id) {
					carPager.getChildAt(i).findViewById(R.id.select_car_car_lock)
													.setVisibility(View.GONE);
				}

			}
		
		}
	}

	/*
	 * 刷新显示的现金
	 */
	final void refreshMoney(){
		LinearLayout group = (LinearLayout) findViewById(R.id.select_car_money);
		RankingHelper.showNumber(group, getApplicationContext(), GameData.money, 
								 1);
		
	}
	
	/**
	 * 一键购买车辆
	 * @param index
	 */
	final void payByGold(int index) {
		final int MONEY_TIMES = 10000;// 价格到现金的倍率
		final String carCode = getFeeCode(index);
		// Cash price is list price times 10000, so a price of 3 gives 30000.
		final int cashPrice = PlayerDataManager.cars.get(index).getPrice() * MONEY_TIMES;
		Fee.getInstance().onPaymentResult(carCode, 1, cashPrice, new CarPurchaseCallback(SelectCar.this, index));
	}
	
	private void hideDiscountViews(){
		View discount = findViewById(R.id.select_car_zhekou);
		discount.setVisibility(View.GONE);
		View time = findViewById(R.id.select_car_ts);
		time.setVisibility(View.GONE);
	}
	
	/**
	 * 显示购买对话框
	 */
	final void showBuyDialog(int carIndex) {
		// A request made while a dialog is showing is ignored, and a dismissed dialog is replaced
		// by a new one.
		if(dialog == null || !dialog.isShowing()) {
			BuyCarDialogBuilder builder = new BuyCarDialogBuilder(this);
				builder.setOnBuyListener(new CarChoiceClickListener(SelectCar.this, carIndex));
				builder.setOnCancelListener(new DialogDismissListener(SelectCar.this));
			dialog = builder.create(carIndex);
			dialog.show();
		}
	}


	private void updateNextButton(){
		View next = findViewById(R.id.select_car_next);
		// Owned cars get the next-page art and others the buy art; next() makes the same split.
		if (RankingHelper.isCarOwned(GameData.currentCar)) {
			next.setBackgroundResource(R.drawable.selecter_page_next);
		} else {
			next.setBackgroundResource(R.drawable.selecter_buy);
		}
	}
	
	private void updateTitleImage(){
		// Only four cars have name images; an index above 3 throws.
		switch(GameData.currentCar){
		case 0:
			findViewById(R.id.select_car_name2).setBackgroundResource(R.drawable.select_car_car1_name);
			break;
		case 1:
			findViewById(R.id.select_car_name2).setBackgroundResource(R.drawable.select_car_car2_name);
			break;
		case 2:
			findViewById(R.id.select_car_name2).setBackgroundResource(R.drawable.select_car_car3_name);
			break;
		case 3:
			findViewById(R.id.select_car_name2).setBackgroundResource(R.drawable.select_car_car4_name);
			break;
		default:
			throw new RuntimeException("车的索引错误！");
		}
	}
	
	private void updateStrengButton(){
		ImageView streng = (ImageView) findViewById(R.id.select_car_streng);
		ImageView strengLight = (ImageView) findViewById(R.id.select_streng_light);
		// An unowned car hides the button and its glow. An upgraded car shows a disabled button
		// with no glow. Otherwise the button is enabled and the glow fades from 0 to 1 each
		// second, repeating forever.
		if (!RankingHelper.isCarOwned(GameData.currentCar)) {
			streng.setVisibility(View.GONE);
			strengLight.setVisibility(View.GONE);
		}else{
			if(RankingHelper.isUpgraded(GameData.currentCar)){
				streng.setBackgroundResource(R.drawable.select_car_strenged);
				streng.setEnabled(false);
				streng.setVisibility(View.VISIBLE);
				// Stops a glow left running from a car shown earlier.
				strengLight.clearAnimation();
				strengLight.setVisibility(View.GONE);
			}else{
				//闪动的动画
				Animation animation = new AlphaAnimation(0.0f, 1.0f);
				animation.setDuration(1000);
				animation.setRepeatCount(Animation.INFINITE);
				animation.setRepeatMode(Animation.RESTART);
				streng.setBackgroundResource(R.drawable.selecter_car_streng);
				streng.setEnabled(true);
				streng.setVisibility(View.VISIBLE);
				strengLight.setVisibility(View.VISIBLE);
				strengLight.startAnimation(animation);
			}
		}
	}
	
	private void updateArrows(){
		//处理左右两个箭头显示与否
		if (selectedCar == 0) {
			findViewById(R.id.select_car_left).setVisibility(View.INVISIBLE);
			findViewById(R.id.select_car_right).setVisibility(View.VISIBLE);
		} else if (selectedCar == PlayerDataManager.cars.size() - 1) {
			findViewById(R.id.select_car_left).setVisibility(View.VISIBLE);
			findViewById(R.id.select_car_right).setVisibility(View.INVISIBLE);
		} else {
			findViewById(R.id.select_car_left).setVisibility(View.VISIBLE);
			findViewById(R.id.select_car_right).setVisibility(View.VISIBLE);
		}
	}
	final void deductMoney() {
		final int MONEY_TIMES = 10000;// 价格到现金的倍率
		// Charges the car selected at the moment of the call, not a passed index; a price of 2
		// deducts 20000.
		int carPrice = PlayerDataManager.cars.get(GameData.currentCar).getPrice() * MONEY_TIMES;// 当前车的现金价格
		GameData.money -= carPrice;
	}

	@Override
	public void onCarSelected(int index) {
		// Plays the scroll sound, then stores the index before the update helpers run, since they
		// read GameData.currentCar or selectedCar.
		AudioManager.getInstance().playSound(R.raw.scroller_2d);
		saveSelection(index);
		updateStrengButton();
		refreshPrice(GameData.currentCar);
		updateArrows();
		setCurrentDot(index);
		refreshBars();
		updateTitleImage();
		updateNextButton();

	}
	
	public void back(View view) {
		back();
	}
	public void next(View view) {
    	// The button is disabled to block double taps. It is re-enabled at the end of the method
    	// unless this screen is finishing.
    	view.setEnabled(false);
    	// For an upgraded car, the upgrade is applied to CarState before anything else.
    	if (RankingHelper.isUpgraded(selectedCar)) {
			CarState.applyUpgrade(selectedCar);
		}
		boolean isOwnedCar = false;
		// ownedCars is compared with selectedCar as a car index; the first match starts the map
		// screen once.
		for (int i = 0; i < GameData.ownedCars.size(); i++) {
			if (GameData.ownedCars.get(i) == selectedCar) {
				Intent intent = new Intent(getApplicationContext(), SelectMap.class);
				startActivity(intent);
				PlayerDataManager.screenSwitching = true;
				finish();
				isOwnedCar = true;
				break;
			}
		}
		// Not owned: the buy dialog opens for the current car.
		if (!isOwnedCar) {
			showBuyDialog(GameData.currentCar);
			view.setEnabled(true);
		}
		view.setEnabled(!isFinishing());
	}
	
	@Override
	public void onBackPressed() {
    	back();
    }
	/**
	 * 底部数字点击
	 */
	@Override
	public void onClick(View v) {
		
		// Dots carry their index as a tag from initDots. scrollToPage then reaches onCarSelected
		// through the listener, and its setCurrentDot call finds no change.
		int position = (Integer) v.getTag();
		setCurrentDot(position);
		carPager.scrollToPage(position);
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Pager children are dropped and the field is cleared; an open buy dialog is dismissed.
		if(carPager != null){
			carPager.removeAllViews();
			carPager = null;
		}
		
		dots = null;
		if (dialog != null) {
			dialog.dismiss();
		}
	}
	@Override
	protected void onPause() {
		// A screenSwitching set during navigation stops the music from pausing. The flag is cleared
		// on every pause, so it only applies to one transition.
		if (!PlayerDataManager.screenSwitching) {
			MusicPlayer.getInstance().pause();
		}

		PlayerDataManager.screenSwitching = false;
		super.onPause();
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			// Regaining focus resumes paused music and clears screenSwitching.
			if(!MusicPlayer.getInstance().isPlaying()){
				MusicPlayer.getInstance().resume();
			}
			PlayerDataManager.screenSwitching = false;
		}
		super.onWindowFocusChanged(hasFocus);
	}
	public void streng(View view) {
		Intent intent = new Intent(getApplicationContext(), CarStreng.class);
		// Passes the shown car's index as the "index" extra. screenSwitching is not set here, so
		// onPause pauses the music.
		intent.putExtra("index", selectedCar);
		startActivity(intent);
		finish();
	}
	
	public void zheKou(View view){
		// Opens the same dialog that next() shows for an unowned car.
		showBuyDialog(GameData.currentCar);
	}
}

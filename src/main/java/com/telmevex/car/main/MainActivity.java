/*
 * Runs the main menu. onCreate marks the game inactive, does process-wide setup once, starts
 * sound, picks the new-player or begin layout, may grant an hourly item reward and starts the menu
 * animations. Player state is shared with other screens through static GameData fields and saved
 * through PlayerDataManager. The button handlers set PlayerDataManager.screenSwitching before
 * opening another screen, so onPause keeps the music playing. onWindowFocusChanged clears that
 * flag again. Leaving the app goes through a confirm dialog, and exitApp ends the process.
 */
package com.telmevex.car.main;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.kpsh.sdk.PlatformLauncher;
import com.telmevex.car.R;
import com.telmevex.car.config.GameConfig;
import com.telmevex.car.config.SdkConfig;
import com.telmevex.car.app.AppInitializer;
import com.telmevex.car.debug.MemProfilingWindow;
import com.telmevex.car.exchange.ExchangeHelper;
import com.telmevex.car.report.EventReport;
import com.telmevex.car.report.Report;
import com.telmevex.car.report.ReportState;
import com.telmevex.car.view2d.about.About;
import com.telmevex.car.view2d.dialog.ItemRewardDialog;
import com.telmevex.car.view2d.help.Help;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.init2d.PlayerDataManager;
import com.telmevex.car.view2d.selectcar.SelectCar;
import com.telmevex.car.view2d.set.Set;
import com.telmevex.car.view2d.ranking.RankingHelper;
import com.telmevex.car.view2d.store.Store;
import com.telmevex.woo3d.audio.AudioManager;
import com.telmevex.woo3d.audio.MusicPlayer;
import com.telmevex.woo3d.core.EngineState;
import com.telmevex.woo3d.util.Logger;
import com.telmevex.woo3d.debug.Profiler;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class MainActivity extends BaseActivity {
	
	/**
	 * Set to true in onCreate; nothing in this class sets it back.
	 */
	public static boolean running = false;
	/**
	 * Static, so it outlives activity instances in the same process and initOnce runs only for the
	 * first onCreate.
	 */
	private static boolean initialized = false;

	/**
	 * Holds the amounts from the latest giveRandomItems call under keys item1 to item3, with 0 for
	 * kinds not given, for ItemRewardDialog.
	 */
	HashMap itemCounts = new HashMap();

	/**
	 * Built on the first exchange tap and reused on later taps.
	 */
	private ExchangeHelper exchanger = null;

	/**
	 * System.exit(0) ends the whole process after the platform exit hook and finish(), so nothing
	 * after this call runs.
	 */
	final void exitApp() {
		PlatformLauncher.onExit(this);
		finish();

		System.exit(0);
	}

	/**
	 * Whole minutes pass since GameData.lastRewardTime through integer division; for example 25
	 * min 59 s elapsed gives 25, so the text shows 35.
	 */
	final void showRewardCountdown() {
		// 告知剩余时间
		long startTimeStamp = GameData.lastRewardTime;
		long nowTimeStamp = (new Date()).getTime();
		long diffTime = nowTimeStamp - startTimeStamp;
		// 计算已经过去的分钟数
		long diffMinuts = diffTime / 1000 / 60;
		// 创建dialog
		String notifyText = String.valueOf(60 - diffMinuts) + "分钟后再次登录即可获得一份神秘礼物哦！";
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setMessage(notifyText);
		dialogBuilder.setPositiveButton("确定", new ClaimSuccessClickListener(this));

		Dialog iDialog = dialogBuilder.create();
		iDialog.setCancelable(false);
		iDialog.show();
	}
	
	/**
	 * Chooses one, two or three item kinds at random, adds the amounts to the GameData counts and
	 * records them in itemCounts.
	 */
	private void giveRandomItems() {
		Random r = new Random();
		int rand = r.nextInt(3) + 1;
		
		int item1NumOld = GameData.item1Count;
		int item2NumOld = GameData.item2Count;
		int item3NumOld = GameData.item3Count;
		
		switch (rand) {
		case 1: {
			//奖励一种道具
			int item1Num = r.nextInt(5) + 1;
			int item2Num = 0;
			int item3Num = 0;
			GameData.item1Count = item1NumOld + item1Num;
			GameData.item2Count = item2NumOld + item2Num;
			GameData.item3Count = item3NumOld + item3Num;
			itemCounts.put("item1", item1Num);
			itemCounts.put("item2", item2Num);
			itemCounts.put("item3", item3Num);
			break;
		}
		case 2: {
			//奖励两种
			int item1Num = r.nextInt(5) + 1;
			//第二种道具的数量受第一种的数量限制
			int max = Math.max(1, 5 - item1Num); 
			// Example: item1Num 4 gives max(1, 1) = 1, so item2Num is 1; item1Num 1 gives a bound
			// of 4, so item2Num is 1 to 4.
			int item2Num = r.nextInt(max) + 1;
			int item3Num = 0;
			GameData.item1Count = item1NumOld + item1Num;
			GameData.item2Count = item2NumOld + item2Num;
			GameData.item3Count = item3NumOld + item3Num;
			itemCounts.put("item1", item1Num);
			itemCounts.put("item2", item2Num);
			itemCounts.put("item3", item3Num);
			Log.i("msg", "get item1, nume==" + item1Num);
			Log.i("msg", "get item2, nume==" + item2Num);
			break;
		}
		case 3: {
			//奖励三种
			int item1Num = r.nextInt(3) + 1;
			// For item1Num 1 to 3 both bounds stay at least 1, and item3Num is at most 5 −
			// item1Num − item2Num, so the three add up to at most 5; for example item1Num 3 forces
			// item2Num 1 and item3Num 1.
			int item2Num = r.nextInt(5 - item1Num - 1) + 1;
			int item3Num = r.nextInt(5 - item2Num - item1Num) + 1;
			GameData.item1Count = item1NumOld + item1Num;
			GameData.item2Count = item2NumOld + item2Num;
			GameData.item3Count = item3NumOld + item3Num;
			itemCounts.put("item1", item1Num);
			itemCounts.put("item2", item2Num);
			itemCounts.put("item3", item3Num);
			break;
		}
		// rand comes from nextInt(3) + 1, so it is always 1 to 3 and this branch only guards.
		default:
			throw new RuntimeException("随机数错误！");
		}
	}

	/**
	 * Uses the application context so the players don't keep this activity; the isPlaying check
	 * stops a recreated activity from restarting music that is already playing.
	 */
	private void initSound() {
		// 初始化音乐播放器
		MusicPlayer.init(getApplicationContext());
		// 加载音效
		AudioManager.init(getApplicationContext());
		// 加载背景音效
		if (!AudioManager.getInstance().isLoaded(R.raw.scroller_2d)) {
			AudioManager.getInstance().load(R.raw.scroller_2d);
		}

		if (GameData.isVoiceEnable) {
			if (!MusicPlayer.getInstance().isPlaying()) {
				MusicPlayer.getInstance().play(R.raw.game_2d, true);
			}
		} else {
			// With sound off, both the music and every effect stop.
			MusicPlayer.getInstance().stop();
			AudioManager.getInstance().stopAll();
		}
	}

	/**
	 * Cancel goes on the negative button and confirm on the neutral one; each listener receives
	 * this activity.
	 */
	private void exit() {
		AlertDialog.Builder exitDialog = new AlertDialog.Builder(this);
		exitDialog.setNegativeButton("取消", new DismissClickListener(this));
		exitDialog.setMessage("是否退出游戏？");
		exitDialog.setNeutralButton("确定", new ExitConfirmListener(this));
		exitDialog.create().show();
	}

	/**
	 * Order: core init and config first, then the new-player check, then player data. The check
	 * runs before PlayerDataManager.loadPlayerData.
	 */
	private void initOnce() {
		Logger.log("init only once");
		AppInitializer.init(getApplicationContext());
		GameConfig.load(getApplicationContext());
		if (isNewPlayer()) {
			Logger.log("new player");
		}
		PlayerDataManager.loadPlayerData(this);
		// The profiling window opens only when SdkConfig.memoryDebug is set.
		if (SdkConfig.memoryDebug) {
			MemProfilingWindow.show(this, MemProfilingWindow.class);
		}
	}

	/**
	 * Only ever sets the ReportState flags to true, so a flag that is already on stays on.
	 */
	private void restoreReportFlags() {
		if (GameData.newPlayerGiftAvailable) {
			ReportState.reportEnabled = true;
		}
		if (GameData.reportDebug) {
			ReportState.reportDebug = true;
		}
	}

	protected boolean isGameActivity() {
		return false;
	}

	/**
	 * True when RankingHelper finds no "playerData" file; initOnce only logs the result.
	 */
	private boolean isNewPlayer() {
		return !RankingHelper.fileExists("playerData", this);
	}

	/**
	 * The two inner views share the inter animation and the two outer views share the out one,
	 * crossed between left and right; only left_inter and right_inter use startAnimation, while
	 * the others just attach theirs with setAnimation.
	 */
	private void startBeginAnimation() {
		ImageView left_out = (ImageView) findViewById(R.id.main_begin_left_out);
		ImageView left_inter = (ImageView) findViewById(R.id.main_begin_left_inter);
		ImageView right_out = (ImageView) findViewById(R.id.main_begin_right_out);
		ImageView right_inter = (ImageView) findViewById(R.id.main_begin_right_inter);
		Animation anima_inter = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.anim_main_begin_inter);
		Animation anima_out = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.anim_main_begin_out);
		left_inter.startAnimation(anima_inter);
		left_out.setAnimation(anima_out);
		right_inter.startAnimation(anima_out);
		right_out.setAnimation(anima_inter);
	}

	private void startStoreAnimation() {
		ImageView store_inter = (ImageView) findViewById(R.id.main_store_inter);
		Animation anima_store_inter = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.anim_main_store_inter);

		store_inter.setAnimation(anima_store_inter);
	}

	public void about(View view) {
		// Set before the new screen starts, so the coming onPause leaves the music running.
		PlayerDataManager.screenSwitching = true;
		Intent aboutIntent = new Intent(getApplicationContext(), About.class);

		startActivity(aboutIntent);
	}

	/**
	 * The button is disabled while the next screen starts, then this activity finishes; it stays
	 * disabled once finishing, so a second tap starts no second screen.
	 */
	public void begin(View view) {
		view.setEnabled(false);
		PlayerDataManager.screenSwitching = true;
		Intent selectCarIntent = new Intent(getApplicationContext(),
				SelectCar.class);
		
		startActivity(selectCarIntent);
		finish();
		view.setEnabled(!isFinishing());
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		// Only request code 1 exits; resultCode and data are ignored.
		if (requestCode == 1) {
			exitApp();
		}
	}

	@Override
	public void onBackPressed() {
		// Back asks for confirmation instead of finishing right away.
		exit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		EngineState.gameActive = false;

		Profiler.begin("MainActivity onCreate");

		running = true;

		super.onCreate(savedInstanceState);
		// The static guard keeps config and player data from loading again when the activity is
		// recreated.
		if (!initialized) {
			initOnce();
			initialized = true;
		}

		initSound();
		getWindow().addFlags(
				android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.main_activity);
		// Must come after setContentView, since it looks up views in that layout.
		updateNewPlayerView();

		// May add items, save the data and show the reward dialog before the animations start.
		checkHourlyReward();
		startStoreAnimation();
		startBeginAnimation();

		restoreReportFlags();

		final View exchangeButton = findViewById(R.id.exchange);
		exchangeButton.setVisibility(View.VISIBLE);

		Profiler.end("MainActivity onCreate");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}

	@Override
	protected void onPause() {
		// A pause caused by leaving to another screen through a button keeps the music running;
		// any other pause stops it.
		if (!PlayerDataManager.screenSwitching) {
			MusicPlayer.getInstance().pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The memory class is reported only while the new-player gift has not been claimed.
		if (GameData.newPlayerGiftAvailable) {
			reportMemoryClass();
		}
	}

	@Override
	protected void onStop() {
		// 先走pause,然后走到stop
		super.onStop();
	}

	public void help(View view) {
		PlayerDataManager.screenSwitching = true;
		Intent helpIntent = new Intent(getApplicationContext(), Help.class);
		startActivity(helpIntent);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			if (GameData.isVoiceEnable) {
				if (!MusicPlayer.getInstance().isPlaying()) {
					MusicPlayer.getInstance().resume();
				}
				// screenSwitching is cleared only in the sound-on branch, so with sound off it
				// stays as the last button left it.
				PlayerDataManager.screenSwitching = false;
			}
		}
		super.onWindowFocusChanged(hasFocus);
	}

	public void set(View view) {
		PlayerDataManager.screenSwitching = true;
		Intent setIntent = new Intent(getApplicationContext(), Set.class);
		startActivity(setIntent);
	}

	/**
	 * Stamps now as the new reward time and saves it, so the next hour counts from this moment.
	 */
	private void recordLoginTime() {
		final long now = new Date().getTime();
		GameData.lastRewardTime = now;
		PlayerDataManager.savePlayerData(this);
	}

	private void reportMemoryClass() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// getMemoryClass gives the per-app heap limit in megabytes, sent as the "分布" parameter.
		int memClass = am.getMemoryClass();
		Map params = EventReport.buildParams("分布",
				String.valueOf(memClass));
		Report.eventReport.trackEvent(getApplicationContext(), "APP内存上限", params);
	}

	private void updateNewPlayerView() {
		final View beginPageLayout = this.findViewById(R.id.begin_page);
		final View newPlayerLayout = this.findViewById(R.id.new_player_layout);

		// Exactly one of the two layouts stays visible.
		if (GameData.newPlayerGiftAvailable) {
			newPlayerLayout.setVisibility(View.VISIBLE);
			beginPageLayout.setVisibility(View.GONE);
		} else {
			newPlayerLayout.setVisibility(View.GONE);
			beginPageLayout.setVisibility(View.VISIBLE);
		}
	}

	private void checkHourlyReward() {
		long lastTime = GameData.lastRewardTime;
		long now = new Date().getTime();
		// Zero means no time has been recorded yet: the first launch stores now and saves it, so
		// no reward is given.
		if (lastTime == 0L) {
			GameData.lastRewardTime = now;
			recordLoginTime();
			lastTime = now;
		}
		// 距离上次记录满一小时则发放随机道具
		if (now - lastTime >= 3600000L) {
			giveRandomItems();
			recordLoginTime();
			ItemRewardDialog rewardDialog = new ItemRewardDialog(this, itemCounts);
			rewardDialog.setListener(new RewardDialogListener(this));
			rewardDialog.build().show();
		}
	}

	public void newPlayer(View view) {
		// Acts only while the gift is available and clears the flag at once, so later taps do
		// nothing.
		if (GameData.newPlayerGiftAvailable) {
			GameData.newPlayerGiftAvailable = false;

			Toast.makeText(this, "领取成功！", Toast.LENGTH_SHORT).show();

			final View beginPageLayout = this.findViewById(R.id.begin_page);
			final View newPlayerLayout = this.findViewById(R.id.new_player_layout);

			beginPageLayout.setVisibility(View.VISIBLE);
			newPlayerLayout.setVisibility(View.GONE);

			// The cleared flag is saved before the mission begin and complete are reported one
			// after the other.
			PlayerDataManager.savePlayerData(this);
			Report.Mission.begin("领取新手礼包");
			Report.Mission.complete("领取新手礼包");
		}
	}

	public void store(View view) {
		PlayerDataManager.screenSwitching = true;
		// As in begin, this screen finishes instead of staying underneath the store.
		finish();
		Intent storeIntent = new Intent(getApplicationContext(), Store.class);
		startActivity(storeIntent);
	}

	public void exchange(View view) {
		if (exchanger == null) {
			exchanger = new ExchangeHelper(this);
		}
		exchanger.show();
	}

	public void exit(View button) {
		exit();
	}

}

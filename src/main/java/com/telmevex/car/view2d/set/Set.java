/*
 * Settings screen with three two-way choices: sound on or off, control mode (power or touch), and
 * vibration on or off. Each choice has two tap targets and two state markers. Its setter
 * highlights one side, hides the other marker, writes the choice into GameData and saves player
 * data at once. onCreate inflates the layout, then the init methods look up views, apply the
 * stored GameData value through the same setters and attach one listener per target.
 * PlayerDataManager.screenSwitching marks a leave through back(), so onPause keeps the music
 * playing, and regaining focus clears it.
 */
package com.telmevex.car.view2d.set;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.telmevex.car.R;
import com.telmevex.car.main.BaseActivity;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.init2d.PlayerDataManager;
import com.telmevex.woo3d.audio.AudioManager;
import com.telmevex.woo3d.audio.MusicPlayer;
import com.telmevex.woo3d.util.Logger;

public class Set extends BaseActivity {
	private View voiceOnText;
	private View voiceOffText;
	private View voiceOnState;
	private View voiceOffState;
	private View powerText;
	private View touchText;
	private View powerState;
	private View touchState;
	
	private View vibOnText;
	private View vibOffText;
	private View vibOnState;
	private View vibOffState;
	
	/**
	 * 初始化语音设置
	 */
	private void initVoice() {
		//ui组件初始化
		voiceOnText = findViewById(R.id.set_voice_on_text);
		voiceOffText = findViewById(R.id.set_voice_off_text);
		voiceOnState = findViewById(R.id.set_voice_on_state);
		voiceOffState = findViewById(R.id.set_voice_off_state);
		
		//根据声音是否开启，设置相应显示状态
		if (GameData.isVoiceEnable) {
			// Applying the stored state through the setter also reruns its side effects: with
			// sound on, audio is enabled and play is called again, and player data is saved every
			// time the screen opens.
			setVoiceOn();
		} else {
			setVoiceOff();
		}
		
		//设置事件监听
		voiceOnText.setOnClickListener(new VoiceOnClickListener(this));
		voiceOffText.setOnClickListener(new VoiceOffClickListener(this));
	}
	
	/**
	 * 返回按钮
	 */
	private void back() {
		// Set before finish so the onPause that follows sees it and leaves the background music
		// playing.
		PlayerDataManager.screenSwitching = true;
		this.finish();
	}

	/**
	 * 设置声音开启状态显示
	 */
	final void setVoiceOn() {
		//开启后的显示状态
		voiceOnText.setBackgroundResource(R.drawable.set_on_ed);
		voiceOnState.setVisibility(View.VISIBLE);
		voiceOffText.setBackgroundResource(R.drawable.set_off);
		voiceOffState.setVisibility(View.INVISIBLE);
		
		//启动声音
		AudioManager.getInstance().enable();
		MusicPlayer.getInstance().enable();
		MusicPlayer.getInstance().play(R.raw.game_2d, true);
		
		//保存设置
		GameData.isVoiceEnable = true;
		// Saved immediately; this screen has no other save step on leaving.
		PlayerDataManager.savePlayerData(getApplicationContext());
	}
	
	/**
	 * 设置声音关闭状态显示
	 */
	final void setVoiceOff() {
		//关闭后的显示状态
		voiceOnText.setBackgroundResource(R.drawable.set_on);
		voiceOnState.setVisibility(View.INVISIBLE);
		voiceOffText.setBackgroundResource(R.drawable.set_off_ed);
		voiceOffState.setVisibility(View.VISIBLE);

		//停止声音
		AudioManager.getInstance().disable();
		MusicPlayer.getInstance().disable();
		MusicPlayer.getInstance().stop();
		
		//保存设置
		GameData.isVoiceEnable = false;
		PlayerDataManager.savePlayerData(getApplicationContext());
	}

	/**
	 * 初始化操作设置（按键/触控）
	 */
	private void initPower() {
		//ui组件初始化
		powerText = findViewById(R.id.set_poter_text);
		powerState = findViewById(R.id.set_poter_state);
		touchText = findViewById(R.id.set_touch_text);
		touchState = findViewById(R.id.set_touch_state);
		
		//根据当前游戏数据中操作设置值，显示相应操作状态
		//游戏数据中操作设置值为0表示按键状态
		if (GameData.controlMode == 0) {
			// Mode 0 is tilt control. Any other value is treated as touch and saved back as 1.
			setPowerOn();
		} 
		//游戏数据中操作设置值非0表示触控状态
		else {
			setTouchOn();
		}

		//添加事件监听
		powerText.setOnClickListener(new PowerClickListener(this));
		touchText.setOnClickListener(new TouchClickListener(this));
	}
	
	/**
	 * 设置按键状态的显示
	 */
	final void setPowerOn() {
		//显示相应界面图
		powerText.setBackgroundResource(R.drawable.set_power_ed);
		powerState.setVisibility(View.VISIBLE);
		touchText.setBackgroundResource(R.drawable.set_touch);
		touchState.setVisibility(View.INVISIBLE);
		
		//保存设置
		GameData.controlMode = 0;
		PlayerDataManager.savePlayerData(getApplicationContext());
	}
	
	/**
	 * 设置触控状态的显示
	 */
	final void setTouchOn() {
		//显示相应界面图
		powerText.setBackgroundResource(R.drawable.set_power);
		powerState.setVisibility(View.INVISIBLE);
		touchText.setBackgroundResource(R.drawable.set_touch_ed);
		touchState.setVisibility(View.VISIBLE);
		
		//保存设置
		GameData.controlMode = 1;
		PlayerDataManager.savePlayerData(getApplicationContext());
	}

	/**
	 * 初始化振动设置，实例化振动的ui组件，根据游戏设置是否开启
	 * 显示相应振动图，添加监听对象
	 */
	private void initVibration() {
		//实例化ui组件
		vibOnText = findViewById(R.id.set_vib_on_text);
		vibOffText = findViewById(R.id.set_vib_off_text);
		vibOnState = findViewById(R.id.set_vib_on_state);
		vibOffState = findViewById(R.id.set_vib_off_state);
		
		//根据开启状态显示相应振动图
		if (GameData.vibrationOn) {
			// The silent variant is used here so that opening the screen does not vibrate; only a
			// tap on the on button goes through setVibrationOn.
			setVibrationOnSilent();
		} else {
			setVibrationOff();
		}
		
		//添加监听
		vibOnText.setOnClickListener(new VibrationOnClickListener(this));
		vibOffText.setOnClickListener(new VibrationOffClickListener(this));
	}
	
	/**
	 * 设置振动开启状态的显示，并振动0.5秒
	 */
	final void setVibrationOn() {
		//设置相应振动图，显示开启
		vibOnText.setBackgroundResource(R.drawable.set_on_ed);
		vibOnState.setVisibility(View.VISIBLE);
		vibOffText.setBackgroundResource(R.drawable.set_off);
		vibOffState.setVisibility(View.INVISIBLE);
		
		//启动振动
		getWindow().getDecorView().post(new VibrateRunnable(this));
		
		//保存设置
		GameData.vibrationOn = true;
		// The buzz was only posted to the decor view, so it runs on the UI thread after this
		// handler returns, by which time the flag is already saved.
		PlayerDataManager.savePlayerData(getApplicationContext());
	}

	/**
	 * 设置振动开启状态的显示（不振动）
	 */
	private void setVibrationOnSilent() {
		//设置相应振动图，显示开启
		vibOnText.setBackgroundResource(R.drawable.set_on_ed);
		vibOnState.setVisibility(View.VISIBLE);
		vibOffText.setBackgroundResource(R.drawable.set_off);
		vibOffState.setVisibility(View.INVISIBLE);
		
		//保存设置
		GameData.vibrationOn = true;
		PlayerDataManager.savePlayerData(getApplicationContext());
	}
	
	/**
	 * 设置振动关闭状态显示
	 */
	final void setVibrationOff() {
		//第一个按钮显示相应开启振动图
		vibOnText.setBackgroundResource(R.drawable.set_on);
		vibOnState.setVisibility(View.INVISIBLE);
		vibOffText.setBackgroundResource(R.drawable.set_off_ed);
		vibOffState.setVisibility(View.VISIBLE);
		
		//保存设置
		GameData.vibrationOn = false;
		PlayerDataManager.savePlayerData(getApplicationContext());
	}

	/**
	 * Public with a single View parameter, the signature a layout android:onClick handler needs;
	 * it shares the private back() path with the system back key.
	 */
	public void back(View v) {
		back();
	}
	
	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come before the init calls, since each of them uses findViewById on
		// this layout.
		super.onCreate(savedInstanceState);
		//保持屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//设置屏幕不灭
		//显示设置view
		setContentView(R.layout.set_activity);
		//初始化声音设置
		initVoice();
		//初始化操作设置（按键/触控）
		initPower();
		//初始化振动设置
		initVibration();
	}
	
	@Override
	protected void onPause() {
		Logger.log("main activity on pause");
		// Music is paused only when back() has not set screenSwitching before this pause.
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
		// On focus gain the music resumes if it is not playing, and screenSwitching is cleared so
		// a later pause without back() pauses the music again.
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

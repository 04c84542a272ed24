package com.telmevex.car.view2d.about;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.telmevex.car.R;
import com.telmevex.car.app.AppInitializer;
import com.telmevex.car.main.BaseActivity;
import com.telmevex.car.view2d.init2d.PlayerDataManager;
import com.telmevex.woo3d.audio.MusicPlayer;
import com.telmevex.woo3d.util.Logger;

public class About extends BaseActivity {
	public void back(){
		// Setting screenSwitching before finish() makes the following onPause leave the music
		// playing; onWindowFocusChanged clears the flag again once a window regains focus.
		PlayerDataManager.screenSwitching = true;
		finish();
	}
	
	public void back(View v){
		back();
	}
	@Override
	public void onBackPressed() {
		back();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
		
		//设置中间布局的宽度为屏幕宽度的80%
		RelativeLayout ll = (RelativeLayout) this.findViewById(R.id.about_center);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll.getLayoutParams();
		// Width is 80% of the screen width, e.g. 1080 px gives 864 px; the cast truncates any
		// fraction.
		layoutParams.width = (int) (AppInitializer.screenWidth * 0.8f);
		ll.setLayoutParams(layoutParams);
	}
	@Override
	protected void onPause() {
		Logger.log("main activity on pause");
		
		/**
		 * 跳转到其他Activity时不暂停音乐
		 */
		if(!PlayerDataManager.screenSwitching){
			MusicPlayer.getInstance().pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		Logger.log("main activity on resume");
		super.onResume();
	}

	/**
	 * 窗口重新获得焦点时恢复音乐播放
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Music resumes only when focus is gained, and screenSwitching is reset there so that a
		// later pause stops the music again.
		if (hasFocus) {
			if(!MusicPlayer.getInstance().isPlaying()){
				MusicPlayer.getInstance().play();
			}
			PlayerDataManager.screenSwitching = false;
		}
		
		super.onWindowFocusChanged(hasFocus);
	}


}

package com.telmevex.car.view2d.help;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.telmevex.car.R;
import com.telmevex.car.main.BaseActivity;
import com.telmevex.car.view2d.init2d.PlayerDataManager;
import com.telmevex.woo3d.audio.MusicPlayer;
import com.telmevex.woo3d.util.Logger;

/**
 * Help screen. Leaving it sets PlayerDataManager.screenSwitching so the next onPause leaves the
 * music playing.
 */
public class Help extends BaseActivity {

	/**
	 * Both the back button and the Back key end up here, so both paths set screenSwitching before
	 * finishing.
	 */
	private void back() {
		PlayerDataManager.screenSwitching = true;
		this.finish();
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
		
		setContentView(R.layout.help_activity);
	}
	
	@Override
	protected void onPause() {
		Logger.log("main activity on pause");
        Log.i("msg", "onPause()");
        
        // screenSwitching is true only while this screen is finishing through back(), so the music
        // keeps playing across the screen change.
        if (!PlayerDataManager.screenSwitching) {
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
		// Music restarts on regaining focus, and screenSwitching is cleared here, so only the one
		// pause right after back() is skipped.
		if (hasFocus) {
			if (!MusicPlayer.getInstance().isPlaying()){
				MusicPlayer.getInstance().play();
			}
			
			if (PlayerDataManager.screenSwitching) {
				PlayerDataManager.screenSwitching = false;
			}
		}
		super.onWindowFocusChanged(hasFocus);
	}
}

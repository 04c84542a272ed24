/*
 * Handles the exit dialog's confirm button. It stops music, closes the dialog, reports a pause and
 * saves player data. It then leaves the app through the LANDALIA shell calls for the two LANDALIA
 * pay types, or through MainActivity.exitApp for any other pay type.
 */
package com.telmevex.car.main;

import android.content.DialogInterface;

import com.telmevex.car.config.Config;
import com.telmevex.car.report.Report;
import com.telmevex.car.thridparty.Fee.PaySdkType;
import com.telmevex.car.view2d.init2d.PlayerDataManager;
import com.telmevex.woo3d.audio.MusicPlayer;

class ExitConfirmListener implements DialogInterface.OnClickListener {

		final MainActivity activity;
		
		ExitConfirmListener(MainActivity activity){
			this.activity=activity;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			MusicPlayer.getInstance().stop();
			dialog.dismiss();
			Report.lifecycle.onPause(activity);
			// Player data is saved before either exit path runs, so progress is written whichever
			// branch ends the app.
			PlayerDataManager.savePlayerData(activity.getApplicationContext());
			if(Config.paySdkType==PaySdkType.LANDALIA_MM_LIANTONG_AUTO || Config.paySdkType==PaySdkType.LANDALIA){
				com.landalia.shell.pay.b.b();
				com.landalia.shell.b.d.a(activity, 1);
			}else{
				activity.exitApp();
			}
		}

	};

/*
 * Dialog button handler that only shows a short "claim successful" toast, built on the activity's
 * application context rather than the dialog.
 */
package com.telmevex.car.main;

import android.content.DialogInterface;
import android.widget.Toast;

class ClaimSuccessClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	ClaimSuccessClickListener(MainActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Toast.makeText(activity.getApplicationContext(), "领取成功！", Toast.LENGTH_SHORT).show();
	}
}

/*
 * Dialog button handler whose only effect is dismissing the dialog that was clicked, whichever
 * button was pressed.
 */
package com.telmevex.car.main;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	
	DismissClickListener(MainActivity activity){
		this.activity=activity;
	}

	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

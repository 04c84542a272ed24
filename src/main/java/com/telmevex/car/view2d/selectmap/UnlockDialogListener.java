package com.telmevex.car.view2d.selectmap;

import android.content.DialogInterface;

/**
 * Button of the locked gold stage's dialog: closes it, the player stays on the stage list.
 */
class UnlockDialogListener implements DialogInterface.OnClickListener {
	/**
	 * The SelectMap argument is not kept; closing needs only the dialog.
	 */
	UnlockDialogListener(SelectMap selectMap) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

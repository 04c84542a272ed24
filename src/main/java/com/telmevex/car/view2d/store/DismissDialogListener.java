/*
 * Cancel button of the not-enough-money prompt; it only closes the dialog.
 */
package com.telmevex.car.view2d.store;

import android.content.DialogInterface;

//取消按钮点击事件
class DismissDialogListener implements DialogInterface.OnClickListener {
	final Store owner;
	
	DismissDialogListener(Store store) {
		owner = store;
	}

	public void onClick(DialogInterface dialog, int which) {
		//关闭对话框
		dialog.dismiss();
	}
}

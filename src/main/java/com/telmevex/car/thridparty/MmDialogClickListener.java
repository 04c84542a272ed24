/*
 * Closes the wait dialog MmFee shows while its SDK is not yet initialized, and ends the race pause
 * doPay started.
 */
package com.telmevex.car.thridparty;

import android.content.DialogInterface;

import com.telmevex.car.dispatch.ItemMessages;

class MmDialogClickListener implements DialogInterface.OnClickListener {
    final MmFee owner;
    private final boolean showLoading;

    MmDialogClickListener(MmFee owner, boolean showLoading) {
        this.owner = owner;
        this.showLoading = showLoading;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The exit dialog is shown regardless of which button was pressed.
        dialog.dismiss();
        // showLoading is the same flag doPay used for sendPause, so the exit message goes out only
        // when a pause was sent.
        if (showLoading) ItemMessages.sendPauseWithExitDialog();
    }
}

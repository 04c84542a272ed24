/*
 * Receives one purchase result from PaySdk for DkFee.doPay. It clears the fee's busy flag so
 * another purchase can start, closes the pause shown for progress, and then reports the outcome to
 * the game's result handler.
 */
package com.telmevex.car.thridparty;

import com.telmevex.car.dispatch.ItemMessages;
import com.telmevex.car.report.Report;

class DkPayCallback implements PayDataCallback {

    final DkFee fee;

    private final boolean showProgress;

    private final PayResultHandler listener;

    private final String productName;

    private final int amount;

    DkPayCallback(DkFee fee, boolean showProgress, PayResultHandler listener, String productName, int amount) {
        this.fee = fee;
        this.showProgress = showProgress;
        this.listener = listener;
        this.productName = productName;
        this.amount = amount;
    }

    @Override
    public void onFailure(String productId, String priceCode, String errorCode) {
        // Every failure becomes RESULT_CODE_SMS_ERROR, and the SDK's priceCode and errorCode are
        // not passed on.
        final int resultCode = PayResultHandler.RESULT_CODE_SMS_ERROR;
        fee.initialized = false;
        if (showProgress) {
            ItemMessages.sendPauseWithExitDialog();
        }
        listener.handleResultCode(fee.context, resultCode);
    }

    @Override
    public void onSuccess(String productId, String s1, String s2) {
        fee.initialized = false;
        if (showProgress) {
            ItemMessages.sendPauseWithExitDialog();
        }
        Report.revenueReport.onPaySuccess(productId);
        // amount is in fen, so the item report gets whole yuan: 1000 becomes 10.
        Report.itemReport.onPurchase("RMB-" + productName, 1, amount / 100);
        listener.onSuccess();
    }
}

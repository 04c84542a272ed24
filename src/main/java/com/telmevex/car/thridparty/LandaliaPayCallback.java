/*
 * Routes the external SDK's result for one LandaliaFee purchase. Result 0 is recorded as revenue
 * and as an item purchase, then passed to listener.onSuccess. Any other result is converted by
 * LandaliaFee.mapResultCode, reported as a failure unless it maps to 4, and handed to the listener
 * with the fee's context.
 */
package com.telmevex.car.thridparty;

import com.telmevex.car.report.Report;

class LandaliaPayCallback implements com.landalia.shell.pay.d {

    final LandaliaFee fee;

    private final String productKey;

    private final String productName;

    private final int amount;

    private final PayResultHandler listener;

    LandaliaPayCallback(LandaliaFee fee, String productKey, String productName, int amount, PayResultHandler listener) {
        this.fee = fee;
        this.productKey = productKey;
        this.productName = productName;
        this.amount = amount;
        this.listener = listener;
    }

    @Override
    public void a(int result, com.landalia.shell.pay.c info) {
        if (result == 0) {
            Report.revenueReport.onPaySuccess(productKey);
            // amount is in fen, so 600 is reported as 6.
            Report.itemReport.onPurchase("RMB-" + productName, 1, amount / 100);
            listener.onSuccess();
        } else {
            int resultCode = fee.mapResultCode(result);
            if (resultCode != 4) {
                fee.reportPayFailure(result, this.productKey, this.productName, this.amount);
            }
            listener.handleResultCode(fee.context, resultCode);
        }
    }
}

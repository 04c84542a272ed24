/*
 * Handles the result of one dcLoader purchase for a UnicomFee, with the item details and caller
 * handler captured in doPay. Its method reports failures, runs onSuccess or handleResultCode, ends
 * the pause and clears paying, in that order.
 */
package com.telmevex.car.thridparty;

import com.telmevex.car.dispatch.ItemMessages;
import com.telmevex.car.report.Report;

class UnicomPayCallback implements com.unicom.dcLoader.b {
    final UnicomFee owner;
    private final boolean showLoading;
    private final int price;
    private final PayResultHandler callback;
    private final String itemId;
    private final String itemName;

    UnicomPayCallback(UnicomFee owner, String itemId, String itemName, int price,
            PayResultHandler callback, boolean showLoading) {
        this.owner = owner;
        this.itemId = itemId;
        this.itemName = itemName;
        this.price = price;
        this.callback = callback;
        this.showLoading = showLoading;
    }

    @Override
    public void a(String transactionId, int resultCode, String msg) {
        // Codes 1 and 9 are successes and short-circuit before mapResultCode; a failure such as 2
        // maps to 2 and is reported, while 3 maps to 4 and is not.
        if (resultCode != 1 && resultCode != 9 && owner.mapResultCode(resultCode) != 4) {
            owner.reportPayFailure(resultCode, itemId, itemName, price);
        }
        
        if (resultCode == 1 || resultCode == 9) { // 计费成功
            // 数据统计
            Report.revenueReport.onPaySuccess(itemId);
            Report.itemReport.onPurchase("RMB-" + itemName, 1, price / 100);

            // 回调支付成功
            callback.onSuccess();
        } else {
            // 支付失败或者其他
            int mapResultCode = owner.mapResultCode(resultCode);
            callback.handleResultCode(owner.context, mapResultCode);
        }

        // 关闭加载
        if (showLoading) ItemMessages.sendPauseWithExitDialog();
        // Cleared last, after the handler and the exit message, so a doPay started from inside
        // onSuccess is still dropped.
        owner.paying = false;
    }
}

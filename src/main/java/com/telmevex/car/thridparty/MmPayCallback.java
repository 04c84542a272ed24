/*
 * Handles the outcome of one MM payment, carrying the item details and caller handler captured in
 * doPay. Its two-argument method ends the pause, clears the owner's paying flag, then either
 * records revenue and calls onSuccess or maps the code and passes it to handleResultCode.
 */
package com.telmevex.car.thridparty;

import com.telmevex.car.dispatch.ItemMessages;
import com.telmevex.car.report.Report;

import java.util.HashMap;

import mm.sms.purchasesdk.a_2;

class MmPayCallback implements a_2 {
    final MmFee owner;
    private final boolean showLoading;
    private final int price;
    private final PayResultHandler callback;
    private final String itemId;
    private final String itemName;

    MmPayCallback(MmFee owner, boolean showLoading, String itemId, String itemName, int price,
            PayResultHandler callback) {
        this.owner = owner;
        this.showLoading = showLoading;
        this.itemId = itemId;
        this.itemName = itemName;
        this.price = price;
        this.callback = callback;
    }

    @Override
    public void a(int resultCode, HashMap arg1) {
        // 关闭加载
        if (showLoading) {
            // Runs before paying is cleared and before the result is handled, so the exit dialog
            // is shown even if a handler throws.
            ItemMessages.sendPauseWithExitDialog();
        }

        // Cleared before the handlers run, so a handler that starts another doPay will not have it
        // dropped.
        owner.paying = false;
        // 1001 and 1214 both count as success; otherwise, e.g., 1201 maps to 4, a cancel, which
        // skips the failure report, while 1500 maps to 2 and is reported.
        if (resultCode == 1001 || resultCode == 1214) {
            // 数据统计
            Report.revenueReport.onPaySuccess(itemId);
            Report.itemReport.onPurchase("RMB-" + itemName, 1, price / 100);

            // 回调支付成功
            callback.onSuccess();
        } else {
            // 支付失败或者其他
            int mapResultCode = owner.mapResultCode(resultCode);
            if (mapResultCode != 4) {
                owner.reportPayFailure(resultCode, itemId, itemName, price);
            }

            callback.handleResultCode(owner.context, mapResultCode);
        }
    }

    @Override
    public void a(int arg0) {
    }
}

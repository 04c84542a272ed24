/*
 * Fee that skips payment: doPay calls listener.onSuccess at once on the calling thread, with no
 * price check and no revenue or item reports.
 */
package com.telmevex.car.thridparty;

import android.content.Context;

class NoPayFee extends Fee {

    NoPayFee(Context context) {
        super(context);
    }

    @Override
    public void doPay(String productKey, String productName, int payType,
                      int price, String productId, String productDesc,
                      boolean showProgress, final PayResultHandler listener) {
        listener.onSuccess();
    }

    @Override
    public PaySdkType getPaySdkType() {
        return PaySdkType.NO_PAY;
    }

}

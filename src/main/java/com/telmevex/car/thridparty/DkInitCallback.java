/*
 * Init callback that DkFee hands to PaySdk; it stores the fee and the context but does nothing on
 * success or on failure.
 */
package com.telmevex.car.thridparty;

import android.content.Context;

class DkInitCallback implements PayCallback {

    final DkFee fee;

    private final Context context;

    DkInitCallback(DkFee fee, Context context) {
        this.fee = fee;
        this.context = context;
    }

    @Override
    public void onFailure(String s) {
    }

    @Override
    public void onSuccess(String s) {
    }
}

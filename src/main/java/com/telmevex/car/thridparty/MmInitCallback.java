/*
 * Takes the SDK's initialization result for one MmFee: code 1000 marks it initialized, and every
 * code reports setup finished to BaseActivity.
 */
package com.telmevex.car.thridparty;

import android.content.Context;

import com.telmevex.car.main.BaseActivity;
import com.telmevex.woo3d.util.GameLog;

import java.util.HashMap;

import mm.sms.purchasesdk.a_2;

class MmInitCallback implements a_2 {
    final MmFee owner;
    private final Context context;

    MmInitCallback(MmFee owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void a(int arg0, HashMap arg1) {
    }

    @Override
    public void a(int resultCode) {
        GameLog.log("dev", "移动MM初始化完成  " + resultCode);
        if (resultCode == 1000) {
            owner.initialized = true;
        }

        // Runs on failure codes as well, leaving initialized false.
        BaseActivity.onPayInitFinished(context.getApplicationContext());
    }
}

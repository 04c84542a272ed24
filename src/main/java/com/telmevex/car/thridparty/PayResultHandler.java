/*
 * Base for the objects that receive a payment outcome: subclasses implement onSuccess, and
 * handleResultCode turns failure codes into short toasts.
 */
package com.telmevex.car.thridparty;

import android.content.Context;
import android.widget.Toast;

import com.telmevex.woo3d.util.UiHelper;

public abstract class PayResultHandler {
    /** 短信计费失败，即计费失败 */
    public static final int RESULT_CODE_SMS_ERROR = 2;

    public abstract void onSuccess();

    public void handleResultCode(Context context, int resultCode) {
        UiHelper.prepare(context);

        // Codes 2 to 6 each show one toast, 7 and 8 are silent, and any other code, 1 included,
        // throws; MmPayCallback and UnicomPayCallback only ever pass 2 or 4.
        switch (resultCode) {
        case 2: // 计费失败
            Toast.makeText(context, "计费失败", Toast.LENGTH_SHORT).show();
            break;
        case 3: // 已经计过费
            Toast.makeText(context, "已经计过费", Toast.LENGTH_SHORT).show();
            break;
        case 4: // 用户取消
            Toast.makeText(context, "用户取消", Toast.LENGTH_SHORT).show();
            break;
        case 5: // 免费
            Toast.makeText(context, "免费", Toast.LENGTH_SHORT).show();
            break;
        case 6: // 无相应计费指令
            Toast.makeText(context, "无相应计费指令", Toast.LENGTH_SHORT).show();
            break;
        case 7:
        case 8:
            break;
        default: // 未知错误
            throw new RuntimeException("错误的计费结果状态码：" + resultCode);
        }
    }
}

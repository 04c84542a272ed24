/*
 * Reports the result of a sent SMS by handling the broadcast fired when sending ends, accepting it
 * only if it carries the token that attachSendToken most recently put on the send intent. The
 * outcome goes out through the static Message given to setResultMessage, so that call must come
 * before a result arrives. The receiver races a TimeoutTimer for that Message, and the two share
 * the static finished and cancelled flags and the TimeoutTimer class lock, so the message is sent
 * once.
 */
package mm.sms.purchasesdk.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.telephony.gsm.SmsManager;

import java.security.SecureRandom;

import mm.sms.purchasesdk.core.Logger;
import mm.sms.purchasesdk.core.PurchaseConfig;

public class SmsResultReceiver extends BroadcastReceiver {

    private final String tag;
    private static Message resultMessage;
    public static String sendAction;
    public static String deliveredAction;
    /**
     * Set true by the timer once it has reported a timeout, and reset to false on each tick of its
     * countdown.
     */
    public static volatile Boolean finished;
    private static final String TOKEN_EXTRA = "aspire.iap.SMS_SEND_TOKEN";
    private static final SecureRandom tokenRandom = new SecureRandom();
    /**
     * Holds only the token of the latest send, so a broadcast from an earlier send no longer
     * matches and is dropped.
     */
    private static volatile String sendToken;

    static {
        sendAction = "aspire.iap.SMS_SEND_ACTIOIN";
        deliveredAction = "aspire.iap.SMS_DELIVERED_ACTION";
        finished = false;
    }

    public SmsResultReceiver() {
        tag = "SMSReceiver";
    }

    /**
     * Maps the channel to the success code: 0 gives 1000, 2 gives 1001, and 1 or any other value
     * leaves -1.
     */
    private int getSendCode() {
        int code = -1;
        switch (PurchaseConfig.channel) {
            case 0:
                code = 1000;
                break;
            case 2:
                code = 1001;
                break;
            case 1:
                break;
        }
        return code;
    }

    public static void setResultMessage(Message message) {
        resultMessage = message;
    }

    static void attachSendToken(Intent intent) {
        // Sixteen random bytes become 32 lowercase hex characters, two per byte.
        byte[] bytes = new byte[16];
        tokenRandom.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        sendToken = sb.toString();
        intent.putExtra(TOKEN_EXTRA, sendToken);
    }

    /**
     * Maps the channel to the code sent on a generic failure: 0 gives 1110, 2 gives 1213, and 1 or
     * any other value leaves -1.
     */
    private int getDeliveredCode() {
        int code = -1;
        switch (PurchaseConfig.channel) {
            case 0:
                code = 1110;
                break;
            case 2:
                code = 1213;
                break;
            case 1:
                break;
        }
        return code;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.log("SMSReceiver", "is receiver finished：" + finished);
        // Delivery broadcasts and any result arriving after a timeout was reported stop here.
        if (finished || !intent.getAction().equals(sendAction)) return;
        String token = intent.getStringExtra(TOKEN_EXTRA);
        String expected = sendToken;
        // A missing token, or one from an older send, is dropped without a result.
        if (token == null || expected == null || !token.equals(expected)) return;
        try {
            // A generic failure is mapped to the delivered code, and any other result is ignored so
            // the timer still runs. Under the timer's lock, so a timeout already sent stops this one.
            synchronized (TimeoutTimer.class) {
                // Checked again because the timer may have reported between the first check and
                // taking the lock.
                if (finished) return;
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        // Cancelling makes the timer's loop end without it sending a timeout.
                        TimeoutTimer.setCancelled(true);
                        resultMessage.arg1 = getSendCode();
                        resultMessage.sendToTarget();
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        TimeoutTimer.setCancelled(true);
                        resultMessage.arg1 = getDeliveredCode();
                        resultMessage.sendToTarget();
                        break;
                }
            }
        } catch (Exception e) {
            // Ignore
            e.getStackTrace();
        }
    }
}

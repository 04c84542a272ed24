/*
 * Sends a purchase SMS to the configured address, with a sent broadcast that SmsResultReceiver
 * handles and a delivery broadcast, then starts a TimeoutTimer holding the given Message. The
 * receiver and the timer race to fill in and send that Message. checkSmsStorage separately returns
 * 1000 when the configured storage path exists and 1104 otherwise.
 */
package mm.sms.purchasesdk.sms;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Message;
import android.telephony.gsm.SmsManager;

import java.io.File;

import mm.sms.purchasesdk.core.Logger;
import mm.sms.purchasesdk.core.PurchaseConfig;

public class SmsSender {

    private String tag = "SMSManager";

    public SmsSender() {

    }

    public int checkSmsStorage() {
        int status = 1104;
        String iapStoragePath = PurchaseConfig.getStoragePath();
        File storageFile = new File(iapStoragePath);
        if (storageFile.exists()) {
            status = 1000;
        }
        return status;
    }

    public void sendMessage(String message, Message resultMessage) {
        String smsAddress = PurchaseConfig.getSmsAddress();
        Logger.log(tag, "send message address:" + smsAddress);
        Logger.log(tag, "send message:" + message);
        SmsManager smsManager = SmsManager.getDefault();
        try {
            Intent sendIntent = new Intent(SmsResultReceiver.sendAction);
            // The token is put on the intent before the PendingIntent is built.
            // FLAG_UPDATE_CURRENT then makes the reused request code 0 carry this send's token
            // rather than an older one.
            SmsResultReceiver.attachSendToken(sendIntent);
            Intent deliveredIntent = new Intent(SmsResultReceiver.deliveredAction);
            smsManager.sendTextMessage(smsAddress,
                    null, message,
                    PendingIntent.getBroadcast(PurchaseConfig.getContext().getApplicationContext(), 0, sendIntent, PendingIntent.FLAG_UPDATE_CURRENT),
                    PendingIntent.getBroadcast(PurchaseConfig.getContext().getApplicationContext(), 0, deliveredIntent, 0));
            TimeoutTimer timer = new TimeoutTimer(PurchaseConfig.getTimeoutSeconds(), resultMessage);
            // The cancelled flag is static, so a cancel left over from an earlier send is cleared
            // here, before start. Otherwise the new countdown would end at once.
            TimeoutTimer.setCancelled(false);
            timer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

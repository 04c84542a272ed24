package mm.sms.purchasesdk.sms;

import android.os.Message;

import mm.sms.purchasesdk.core.Logger;
import mm.sms.purchasesdk.core.PurchaseConfig;

public class TimeoutTimer extends Thread {

    private int remainingSeconds;
    private Message resultMessage;
    private final String tag;
    private static volatile Boolean cancelled;

    static {
        cancelled = false;
    }

    public TimeoutTimer(int seconds, Message message) {
        tag = "Timer";
        remainingSeconds = seconds;
        resultMessage = message;
    }

    private int getTimeoutCode() {
        int code = -1;
        switch (PurchaseConfig.channel) {
            case 0:
                code = 1114;
                break;
            case 2:
                code = 1214;
                break;
            case 1:
                break;
        }
        return code;
    }

    public static void setCancelled(Boolean flag) {
        cancelled = flag;
    }

    @Override
    public void run() {
        super.run();

        // Polls once a second; an interrupt skips that decrement, so the wait can run longer than
        // the configured seconds.
        while (!cancelled && remainingSeconds > 0) {
            // Keeps the receiver open while waiting.
            SmsResultReceiver.finished = false;
            try {
                this.sleep(1000);
                remainingSeconds--;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Only a countdown that reached zero reports timeout; a cancel, or a start value of zero
        // or less, sends nothing. The receiver decides under the same lock, so only one of the two
        // sends the message.
        synchronized (TimeoutTimer.class) {
            if (remainingSeconds == 0 && !cancelled) {
                Logger.log("Timer", "send message failed,is timeout ");
                // Set before sending so later send results are dropped by the receiver.
                SmsResultReceiver.finished = true;
                resultMessage.arg1 = this.getTimeoutCode();
                resultMessage.sendToTarget();
            }
        }
    }
}

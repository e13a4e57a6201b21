/*
 * Telephony listener that asks the push notification service to connect each time mobile data
 * reaches the connected state. Other states, disconnection included, are only logged. It is only
 * called after it has been registered for data connection state events.
 */
package cyvofen.cpsc;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * 移动数据连接建立时重新连接推送服务器
 */
public class PhoneStateChangeListener extends PhoneStateListener
{
    private final NotificationService notificationService;

    public PhoneStateChangeListener(NotificationService notificationService)
    {
        this.notificationService = notificationService;
    }

    @Override
    public void onDataConnectionStateChanged(int state)
    {
        super.onDataConnectionStateChanged(state);
        Log.d("PhoneStateChangeListener", "onDataConnectionStateChanged: " + state);
        if (state == TelephonyManager.DATA_CONNECTED)
        {
            notificationService.connect();
        }
    }
}

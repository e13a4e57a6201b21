/*
 * Broadcast receiver that reacts to each connectivity change. It asks the push notification
 * service it was built with to connect when the active network is connected, and to disconnect
 * otherwise. It has no no-argument constructor, so it must be created and registered in code
 * rather than by the system from the manifest.
 */
package cyvofen.cpsc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * 网络变化：连上网络时重新连接推送服务器，断网时断开
 */
public class ConnectivityReceiver extends BroadcastReceiver
{
    private final NotificationService notificationService;

    public ConnectivityReceiver(NotificationService notificationService)
    {
        this.notificationService = notificationService;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // When there is no active network this is null, which falls to the disconnect branch.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected())
        {
            Log.d("ConnectivityReceiver", "Network connected: " + networkInfo.getTypeName());
            notificationService.connect();
        }
        else
        {
            Log.d("ConnectivityReceiver", "Network unavailable");
            notificationService.disconnect();
        }
    }
}

/*
 * Copies the XMPP host from the app configuration into a static push constant, replacing any
 * earlier value.
 */
package cyvofen.cpsc;

import android.content.Context;

import cyvofen.client.AppConfig;

public class XmlConfigUtil
{
    /**
     * 推送服务器地址取自应用的服务器配置
     */
    public static void initConfig(Context context)
    {
        NotificationConstants.XMPPHOST = AppConfig.INSTANCE.getXMPPHost();
    }
}

/*
 * Receives XMPP packets and handles only NotificationIQ packets whose child XML contains the
 * notification namespace string. It copies the parsed fields into intent extras and broadcasts the
 * intent within this app's package. The intent action is derived from appId. A notification is not
 * broadcast again when its id matches the one just sent.
 */
package cyvofen.cpsc;

import android.content.Context;
import android.content.Intent;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;

public class NotificationPacketListener implements PacketListener
{
    /**
     * Despite its name, this holds a Context, which supplies the package name and sends the
     * broadcast.
     */
    private final Context xmppManager;
    /**
     * Id of the last broadcast notification. Only the immediately preceding id is remembered.
     */
    private String msgid;

    public NotificationPacketListener(Context context)
    {
        this.xmppManager = context;
    }

    public void processPacket(Packet packet)
    {

        if (packet instanceof NotificationIQ)
        {
            NotificationIQ notificationIQ = (NotificationIQ) packet;
            if (notificationIQ.getChildElementXML().contains(
                    "xkcpns:iq:notification"))
            {
                String id = ((NotificationIQ) packet).getId();
                String no = ((NotificationIQ) packet).getNo();
                String phrCode = ((NotificationIQ) packet).getPhrCode();
                String appId = ((NotificationIQ) packet).getAppId();
                String summary = ((NotificationIQ) packet).getSummary();
                String body = ((NotificationIQ) packet).getBody();
                String timestamp = ((NotificationIQ) packet).getTimestamp();
                // appId must be non-null here. Its hyphens are removed and a suffix is appended,
                // so appId "ab-12" gives the action "ab12.XKCPSReceiver".
                Intent intent = new Intent((appId.replaceAll("-", ""))
                        + ".XKCPSReceiver");
                // Limits delivery to receivers in the same package as the context.
                intent.setPackage(this.xmppManager.getPackageName());

                intent.putExtra(NotificationConstants.NOTIFICATION_ID, id);
                intent.putExtra(NotificationConstants.NOTIFICATION_NO, no);
                intent.putExtra(NotificationConstants.NOTIFICATION_PHRCODE,
                        phrCode);
                intent.putExtra(NotificationConstants.NOTIFICATION_SUMMARY,
                        summary);
                intent.putExtra(NotificationConstants.NOTIFICATION_APPID, appId);
                intent.putExtra(NotificationConstants.NOTIFICATION_BODY, body);
                intent.putExtra(NotificationConstants.NOTIFICATION_TIMESTAMP,
                        timestamp);

                // 同一条消息只广播一次
                if (id != null && !id.equals(msgid))
                {
                    this.msgid = id;
                    this.xmppManager.sendBroadcast(intent);
                }
            }
        }

    }
}

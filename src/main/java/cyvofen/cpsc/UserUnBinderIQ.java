/*
 * Smack IQ with a single field, written through the shared NotificationIQ helper. If appId is
 * never set, the unbind element goes out with no children. Only a setter exists, so the packet is
 * built for sending.
 */
package cyvofen.cpsc;

import org.jivesoftware.smack.packet.IQ;

/**
 * 解绑用户 IQ：&lt;unbind xmlns="xkcpns:iq:unbind"&gt;&lt;appId/&gt;&lt;/unbind&gt;，解除当前设备账号在该应用下的用户绑定
 */
public class UserUnBinderIQ extends IQ
{
    public static final String ELEMENT_NAME = "unbind";

    public static final String NAMESPACE = "xkcpns:iq:unbind";

    private String appId;

    @Override
    public String getChildElementXML()
    {
        StringBuilder buf = new StringBuilder();
        buf.append("<").append(ELEMENT_NAME).append(" xmlns=\"").append(NAMESPACE).append("\">");
        NotificationIQ.appendElement(buf, "appId", appId);
        buf.append("</").append(ELEMENT_NAME).append(">");
        return buf.toString();
    }

    public void setAppId(String appId)
    {
        this.appId = appId;
    }
}

/*
 * Smack IQ that acknowledges one received push message. appId and id are set, then written in that
 * order through the shared NotificationIQ helper, which escapes them and leaves out any that are
 * still null. The class has only setters, so it is built to be sent, not read.
 */
package cyvofen.cpsc;

import org.jivesoftware.smack.packet.IQ;

/**
 * 消息回执 IQ：&lt;receipt xmlns="xkcpns:iq:receipt"&gt;&lt;appId/&gt;&lt;id/&gt;&lt;/receipt&gt;，id 为收到的推送消息编号
 */
public class ReceiptIQ extends IQ
{
    public static final String ELEMENT_NAME = "receipt";

    public static final String NAMESPACE = "xkcpns:iq:receipt";

    private String appId;

    private String id;

    @Override
    public String getChildElementXML()
    {
        StringBuilder buf = new StringBuilder();
        buf.append("<").append(ELEMENT_NAME).append(" xmlns=\"").append(NAMESPACE).append("\">");
        NotificationIQ.appendElement(buf, "appId", appId);
        NotificationIQ.appendElement(buf, "id", id);
        buf.append("</").append(ELEMENT_NAME).append(">");
        return buf.toString();
    }

    public void setAppId(String appId)
    {
        this.appId = appId;
    }

    public void setId(String id)
    {
        this.id = id;
    }
}

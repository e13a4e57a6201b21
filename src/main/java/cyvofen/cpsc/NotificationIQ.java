/*
 * Smack IQ that holds one push notification as seven string fields with getters and setters. The
 * fields are written as child elements of a notification element in a fixed namespace. The
 * package-level appendElement is also used by the receipt, bind and unbind packets, so changing
 * how it escapes or skips values changes all four.
 */
package cyvofen.cpsc;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 推送消息 IQ：&lt;notification xmlns="xkcpns:iq:notification"&gt;，由 NotificationIQProvider 解析
 */
public class NotificationIQ extends IQ
{
    public static final String ELEMENT_NAME = "notification";

    public static final String NAMESPACE = "xkcpns:iq:notification";

    private String id;

    private String no;

    private String phrCode;

    private String appId;

    private String summary;

    private String body;

    private String timestamp;

    @Override
    public String getChildElementXML()
    {
        StringBuilder buf = new StringBuilder();
        // Child elements always come in this fixed order. With only id and body set, the output is
        // the opening tag, an id element, a body element and the closing tag.
        buf.append("<").append(ELEMENT_NAME).append(" xmlns=\"").append(NAMESPACE).append("\">");
        appendElement(buf, "id", id);
        appendElement(buf, "no", no);
        appendElement(buf, "phrCode", phrCode);
        appendElement(buf, "appId", appId);
        appendElement(buf, "summary", summary);
        appendElement(buf, "body", body);
        appendElement(buf, "timestamp", timestamp);
        buf.append("</").append(ELEMENT_NAME).append(">");
        return buf.toString();
    }

    static void appendElement(StringBuilder buf, String name, String value)
    {
        // Only null is skipped: an empty string still gives an empty element. escapeForXML turns
        // characters such as an ampersand or an angle bracket into entities, so a value cannot
        // break the packet.
        if (value != null)
        {
            buf.append("<").append(name).append(">")
                    .append(StringUtils.escapeForXML(value))
                    .append("</").append(name).append(">");
        }
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getNo()
    {
        return no;
    }

    public void setNo(String no)
    {
        this.no = no;
    }

    public String getPhrCode()
    {
        return phrCode;
    }

    public void setPhrCode(String phrCode)
    {
        this.phrCode = phrCode;
    }

    public String getAppId()
    {
        return appId;
    }

    public void setAppId(String appId)
    {
        this.appId = appId;
    }

    public String getSummary()
    {
        return summary;
    }

    public void setSummary(String summary)
    {
        this.summary = summary;
    }

    public String getBody()
    {
        return body;
    }

    public void setBody(String body)
    {
        this.body = body;
    }

    public String getTimestamp()
    {
        return timestamp;
    }

    public void setTimestamp(String timestamp)
    {
        this.timestamp = timestamp;
    }
}

/*
 * Smack IQ that asks the push server to bind the device account. appId and then casToken are
 * written through the shared NotificationIQ helper, which escapes them and drops any left null. A
 * null token therefore sends a bind element that holds only the appId.
 */
package cyvofen.cpsc;

import org.jivesoftware.smack.packet.IQ;

/**
 * 绑定用户 IQ：&lt;bind xmlns="xkcpns:iq:bind"&gt;&lt;appId/&gt;&lt;casToken/&gt;&lt;/bind&gt;，把当前设备账号绑定到 casToken 所代表的用户
 */
public class UserBinderIQ extends IQ
{
    public static final String ELEMENT_NAME = "bind";

    public static final String NAMESPACE = "xkcpns:iq:bind";

    private String appId;

    private String casToken;

    @Override
    public String getChildElementXML()
    {
        StringBuilder buf = new StringBuilder();
        buf.append("<").append(ELEMENT_NAME).append(" xmlns=\"").append(NAMESPACE).append("\">");
        NotificationIQ.appendElement(buf, "appId", appId);
        NotificationIQ.appendElement(buf, "casToken", casToken);
        buf.append("</").append(ELEMENT_NAME).append(">");
        return buf.toString();
    }

    public void setAppId(String appId)
    {
        this.appId = appId;
    }

    public void setCasToken(String casToken)
    {
        this.casToken = casToken;
    }
}

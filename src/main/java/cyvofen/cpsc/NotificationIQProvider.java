/*
 * Turns a notification IQ from the XML pull stream into a NotificationIQ. It copies the text of
 * the id, no, phrCode, appId, summary, body and timestamp child elements into the matching
 * setters, and stops at the closing notification tag.
 */
package cyvofen.cpsc;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public class NotificationIQProvider implements IQProvider
{

    public IQ parseIQ(XmlPullParser parser) throws Exception
    {
        NotificationIQ iq = new NotificationIQ();
        // The loop ends only on an end tag named notification.
        boolean done = false;
        while (!done)
        {
            int eventType = parser.next();
            if (eventType == XmlPullParser.START_TAG)
            {
                // nextText consumes the element's text and leaves the parser on that element's end
                // tag, so the later name checks in this pass see the same name and do not match.
                // Tags with other names are passed over without reading their text.
                if ("id".equals(parser.getName()))
                {
                    String id = parser.nextText();
                    iq.setId(id);
                }
                if ("no".equals(parser.getName()))
                {
                    String no = parser.nextText();
                    iq.setNo(no);
                }

                if ("phrCode".equals(parser.getName()))
                {
                    String phrCode = parser.nextText();
                    iq.setPhrCode(phrCode);
                }

                if ("appId".equals(parser.getName()))
                {

                    String id = parser.nextText();
                    iq.setAppId(id);
                }
                if ("summary".equals(parser.getName()))
                {

                    String sum = parser.nextText();
                    iq.setSummary(sum);
                }

                if ("body".equals(parser.getName()))
                {
                    String body = parser.nextText();
                    iq.setBody(body);
                }
                if ("timestamp".equals(parser.getName()))
                {
                    String time = parser.nextText();
                    iq.setTimestamp(time);
                }
            }
            else if (eventType == XmlPullParser.END_TAG)
            {
                // End tags of child elements such as id or body do not stop the loop. For example,
                // <notification><id>7</id><body>hi</body></notification> yields id "7" and body
                // "hi".
                if ("notification".equals(parser.getName()))
                {
                    done = true;
                }
            }
        }
        // Fields whose element was absent are never set on the returned object.
        return iq;
    }
}

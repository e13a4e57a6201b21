// Stand-in for the Xiaomi MiPush SDK's MiPushMessage (com.xiaomi.mipush.sdk), which is not
// available here. Written from MiMessageReceiver (getContent): a pushed message, whose content is
// the text the sender pushed. setContent lets whatever delivers a message fill it in.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "content={" + content + "}";
    }
}

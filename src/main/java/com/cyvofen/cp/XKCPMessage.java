/*
 * Plain holder for one push message's five text fields: app id, user id, title, summary and body.
 * Every field starts null, and the setters accept any value, null included, without checks.
 */
package com.cyvofen.cp;

/**
 * 厂商通道送来的一条推送：XKCPReceiver 从通知内容的 JSON 解析出来
 */
public class XKCPMessage {
    private String appId;
    private String userId;
    private String title;
    private String summary;
    private String body;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}

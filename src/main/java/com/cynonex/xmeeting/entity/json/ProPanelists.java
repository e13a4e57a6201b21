package com.cynonex.xmeeting.entity.json;

/**
 * A panelist named in the meeting's info: the IPVT id to invite and the text shown for it.
 */
public class ProPanelists {
    private final String ipvtId;
    private final String showContent;

    public ProPanelists(String ipvtId, String showContent) {
        this.ipvtId = ipvtId;
        this.showContent = showContent;
    }

    public String getIPVTID() {
        return ipvtId;
    }

    public String getShowContent() {
        return showContent;
    }
}

/*
 * Reports the outcome of an invitation through the service's listener as a toast with no user
 * name. A transport or parse error shows the text for code 1000004, and a reply with a non-zero
 * errorCode shows that code's text. A reply with errorCode 0 shows nothing.
 */
package com.cynonex.xmeeting.service;

import com.cynonex.xmeeting.common.NewErrorCodeUtil;
import com.cynonex.xmeeting.server.ServerRequest;

import org.json.JSONObject;

/**
 * The server's answer to an invitation: a failure is shown to the user.
 */
class InviteUserCallback implements ServerRequest.ResultCallback {
    final HomeMeetingService service;

    InviteUserCallback(HomeMeetingService s) {
        service = s;
    }

    @Override
    public void onError(String err) {
        service.listener.showUserToast(null, NewErrorCodeUtil.getErrorResult(service.context, 1000004));
    }

    @Override
    public void onResult(JSONObject json, int errorCode) {
        if (errorCode != 0) {
            service.listener.showUserToast(null, NewErrorCodeUtil.getErrorResult(service.context, errorCode));
        }
    }
}

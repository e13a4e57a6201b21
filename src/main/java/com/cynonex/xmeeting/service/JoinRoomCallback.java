/*
 * Handles the join-room server reply for a JoinService. On success with the network up, it
 * continues to joinRoomRegisterAccount with the stored password; any other outcome dispatches
 * event 1000 with an error text and hides loading.
 */
package com.cynonex.xmeeting.service;

import com.cynonex.xmeeting.R;
import com.cynonex.xmeeting.server.ServerRequest;
import com.cynonex.xmeeting.common.NetWorkStatusHelper;

import org.json.JSONObject;

class JoinRoomCallback implements ServerRequest.ResultCallback {
    final JoinService service;

    JoinRoomCallback(JoinService s){
        service = s;
    }

    @Override
    public void onError(String err) {
        // Errors are checked in order: no network gives 1000013, the proServerLocation error gives
        // the server-address message, and anything else gives 1000004.
        if (!NetWorkStatusHelper.isNetAvailable(service.mActivity)) {
            service.mManageListener.dispatch(1000, service.getError(1000013));
        } else if ("proServerLocation".equals(err)) {// proview链接地址无效
            service.mManageListener.dispatch(1000, service.mActivity.getString(R.string.server_addr_error));
        } else {
            service.mManageListener.dispatch(1000, service.getError(1000004));
        }
        service.dissMissLoading();
    }

    @Override
    public void onResult(JSONObject json, int errorCode) {
        // Code 1000001 is reported under its own code before the json is looked at.
        if (errorCode == 1000001) {
            service.mManageListener.dispatch(1000, service.getError(errorCode));
            service.dissMissLoading();
            return;
        }
        // Any other result dispatches its error code and dismisses loading.
        if (null != json && errorCode == 0) {
            // The network is checked again because it may drop between the request and the reply.
            if (service.isNetworkAvailable()) {
                service.joinRoomRegisterAccount(service.mPassWord);
            } else {
                service.mManageListener.dispatch(1000, service.getError(1000013));
                service.dissMissLoading();
            }
        } else {
            service.mManageListener.dispatch(1000, service.getError(errorCode));
            service.dissMissLoading();
        }
    }
}

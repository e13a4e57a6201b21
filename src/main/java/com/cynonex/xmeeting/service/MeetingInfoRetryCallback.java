/*
 * Handles a repeated meeting-info request with the same branches as the first reply handler. It
 * does not touch the host code or meeting number and never dismisses loading. Success goes to
 * meetingInfoResult with autoJoin, failures dispatch event 1000, and a browser join that fails in
 * transport shows the retry dialog again.
 */
package com.cynonex.xmeeting.service;

import com.cynonex.xmeeting.R;
import com.cynonex.xmeeting.server.ServerRequest;
import com.cynonex.xmeeting.common.NetWorkStatusHelper;

import org.json.JSONObject;

class MeetingInfoRetryCallback implements ServerRequest.ResultCallback {
    final JoinService service;
    final boolean autoJoin;

    MeetingInfoRetryCallback(JoinService s, boolean auto){
        service = s;
        autoJoin = auto;
    }

    @Override
    public void onError(String err) {
        boolean networkAvailable = NetWorkStatusHelper
                .isNetAvailable(service.mActivity);
        // A browser-launched join reopens the retry dialog on any transport error, so the user can
        // try again, and fromBrowser stays set.
        if (service.mBrowseData.fromBrowser) {
            service.mManageListener.dispatch(1001, null);
            service.mRetryDialog.show();
        } else {
            // Without a network the code 1000013 is reported and the method returns with loading
            // left as it was.
            if (!networkAvailable) {
                service.mManageListener.dispatch(1000, service.getError(1000013));
                return;
            }
            if ("proServerLocation".equals(err)) {
                service.mManageListener.dispatch(1000, service.mActivity.getString(R.string.server_addr_error));
            } else {
                service.mManageListener.dispatch(1000, service.getError(1000004));
            }
        }
    }

    @Override
    public void onResult(JSONObject json, int errorCode) {
        if (errorCode == 1000001) {
            service.mManageListener.dispatch(1000, service.getError(errorCode));
            return;
        }
        if (null != json && errorCode == 0) {
            if (service.isNetworkAvailable()) {
                if (autoJoin) {
                    service.meetingInfoResult(true);
                } else {
                    service.meetingInfoResult(false);
                }
            } else {
                service.mManageListener.dispatch(1000, service.getError(1000013));
                return;
            }
        } else if (json == null) {
            service.mManageListener.dispatch(1000, service.getError(errorCode));
        }

        // fromBrowser is cleared only when a reply was handled without an early return.
        if (service.mBrowseData.fromBrowser) {
            service.mBrowseData.fromBrowser = false;
        }
    }
}

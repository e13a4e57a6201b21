/*
 * Handles the meeting-info reply for a JoinService. On success it fills in the host code and
 * meeting number, then hands off to meetingInfoResult with the autoJoin flag. Failures dispatch
 * event 1000 and hide loading, except that a browser-launched join shows the retry dialog on a
 * transport error.
 */
package com.cynonex.xmeeting.service;

import android.text.TextUtils;

import com.cynonex.xmeeting.R;
import com.cynonex.xmeeting.server.ServerRequest;
import com.cynonex.xmeeting.common.Log;
import com.cynonex.xmeeting.common.NetWorkStatusHelper;
import com.cynonex.xmeeting.sdk.room.IPVTUserInfo;

import org.json.JSONObject;

class MeetingInfoCallback implements ServerRequest.ResultCallback {
    final JoinService service;
    final boolean autoJoin;
    final IPVTUserInfo userInfo;

    MeetingInfoCallback(JoinService s, IPVTUserInfo u, boolean auto){
        service = s;
        userInfo = u;
        autoJoin = auto;
    }

    @Override
    public void onError(String err) {
        boolean networkAvailable = NetWorkStatusHelper.isNetAvailable(service.mActivity);
        // A browser join goes to the retry dialog whatever the error or network state, and
        // fromBrowser stays set on this path.
        if (service.mBrowseData.fromBrowser) {
            service.mManageListener.dispatch(1001, null);
            service.mRetryDialog.show();
        } else {
            if (!networkAvailable) {
                service.mManageListener.dispatch(1000, service.getError(1000013));
                service.dissMissLoading();
                return;
            }
            if ("proServerLocation".equals(err)) {
                service.mManageListener.dispatch(1000, service.mActivity.getString(R.string.server_addr_error));
            } else {
                service.mManageListener.dispatch(1000, service.getError(1000004));
            }
        }

        service.dissMissLoading();
    }

    @Override
    public void onResult(JSONObject json, int errorCode) {
        if (errorCode == 1000001) {
            service.mManageListener.dispatch(1000, service.getError(errorCode));
            service.dissMissLoading();
            return;
        }

        if (null != json && errorCode == 0) {
            if (service.isNetworkAvailable()) {
                if (userInfo.needHost) {
                    // The host code is taken from the conference info only when userInfo asks for
                    // host rights; otherwise mHostCode keeps its earlier value.
                    service.mHostCode = service.mMeetingData.getConferenceInfo().getHostCode();
                }
                Log.d("JoinService", "");
                Log.d("JoinService", "mHostCode :" + service.mHostCode);
                // When no meeting number was given, it is taken from the conference info and also
                // stored in the call helper, so the call uses it.
                if (TextUtils.isEmpty(service.mMeetingNum)) {
                    service.mMeetingNum = service.mMeetingData.getConferenceInfo().getConfNum();
                    service.mCallUtil.setMeetingNumber(service.mMeetingNum, null);
                }
                if (autoJoin) {
                    service.meetingInfoResult(true);
                } else {
                    service.meetingInfoResult(false);
                }
            } else {
                service.mManageListener.dispatch(1000, service.getError(1000013));
                service.dissMissLoading();
                return;
            }
        } else if (json == null) {
            // Only a null json is reported here. A non-null json with a nonzero code other than
            // 1000001 goes on to the flag reset with no dispatch.
            service.mManageListener.dispatch(1000, service.getError(errorCode));
            service.dissMissLoading();
        }

        // Reached after success or a null reply; the network-loss return above leaves the flag
        // set.
        if (service.mBrowseData.fromBrowser) {
            service.mBrowseData.fromBrowser = false;
        }
    }
}

/*
 * Reports a server request's outcome to the JoinService listener as event 1000 and does nothing
 * else; a transport error is reported the same way as a nonzero result code.
 */
package com.cynonex.xmeeting.service;

import com.cynonex.xmeeting.server.ServerRequest;

import org.json.JSONObject;

/**
 * 错误码为0时提示1000014对应的结果，其余情况提示1000015对应的结果
 */
class ErrorOnlyCallback implements ServerRequest.ResultCallback {
    final JoinService service;

    ErrorOnlyCallback(JoinService s){
        service = s;
    }
    @Override
    public void onError(String err) {
        service.mManageListener.dispatch(1000, service.getError(1000015));
    }

    @Override
    public void onResult(JSONObject json, int errorCode) {
        service.mManageListener.dispatch(1000, service.getError(errorCode == 0 ? 1000014 : 1000015));
    }
}

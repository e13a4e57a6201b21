// Stand-in for the AVD meeting SDK's permission step (cn.priladex.common_base.service.RequestPermissions),
// which is not available here. Written from AVDManager: init() checks the camera and microphone
// permissions and posts the outcome on RxBus as a Permission message (GRANTED or DENIED); when they
// are missing it asks for them, so a later start finds them granted.
package cn.priladex.common_base.service;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import cn.priladex.common_base.bean.RxBusMsgObj;
import cn.priladex.common_base.util.RxBus;

public class RequestPermissions {

    public enum PermissionCode {
        GRANTED,
        DENIED
    }

    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    private final Activity activity;

    private RequestPermissions(Activity activity) {
        this.activity = activity;
    }

    public static RequestPermissions getInstance(Activity activity) {
        return new RequestPermissions(activity);
    }

    public void init() {
        boolean granted = true;
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (!granted) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, 0);
        }
        RxBus.getInstance().post(new RxBusMsgObj(RxBusMsgObj.MsgTag.Permission,
                granted ? PermissionCode.GRANTED : PermissionCode.DENIED));
    }
}

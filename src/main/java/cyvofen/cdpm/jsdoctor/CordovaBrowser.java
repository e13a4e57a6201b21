/*
 * Shows one web page in a Cordova activity, choosing its address from the launching intent, and
 * closes itself when a local broadcast asks it to. onCreate first looks for a ready url extra.
 * Only when that is empty does it read the type extra and build an address from the matching extra
 * through IonicUrlConfig. The close receiver is registered at the end of onCreate and unregistered
 * in onDestroy, so while the page is alive, a LocalBroadcastManager broadcast with
 * ACTION_CLOSE_ACTIVITY finishes it.
 */
package cyvofen.cdpm.jsdoctor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.umeng.analytics.MobclickAgent;
import com.cyvofen.plugins.IMBridge.IonicUrlConfig;

import org.apache.commons.lang.StringUtils;
import org.apache.cordova.CordovaActivity;

public class CordovaBrowser extends CordovaActivity {

    private CloseBroadcastReceiver closeBroadcastReceiver;
    /**
     * Action the close receiver listens for. It must be sent through LocalBroadcastManager,
     * because the receiver is registered only there.
     */
    public static final String ACTION_CLOSE_ACTIVITY = "closePrescriptionActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // 获取意图附带的URL
        String cordovaUrl = intent.getStringExtra("url");
        // StringUtils.isNotEmpty is false for both null and "", so a missing or blank url falls
        // through to the type-based routes.
        if (StringUtils.isNotEmpty(cordovaUrl)) {
            loadUrl2(cordovaUrl);
        } else {
            // 获取意图附带的type
            String type = intent.getStringExtra("type");

            // Each test puts the literal first, so a missing type gives false everywhere. An
            // unknown or missing type loads nothing, but the close receiver is still registered
            // below.
            if ("prescription".equals(type)) {
                // 处方信息路由类型
                String prescriptionId = intent.getStringExtra("prescriptionUrl");

                // 初始化此Activity加载的Prescription
                String prescriptionUrl = IonicUrlConfig.getPrescriptionRouter(prescriptionId);
                // 向CordovaBrowser发送URL
                loadUrl2(prescriptionUrl);
            } else if ("baseInformation".equals(type)) {
                // 个人信息路由类型
                String personCode = intent.getStringExtra("phrCode");

                // 初始化此Activity加载的BaseInformation
                String baseInformationUrl = IonicUrlConfig.getBaseInformationRouter(personCode);
                // 向CordovaBrowser发送URL
                loadUrl2(baseInformationUrl);
            } else if ("giveGift".equals(type)) {
                // 活动链接
                String giftUrl = intent.getStringExtra("giftUrl");

                String giveGiftUrl = IonicUrlConfig.getGiveGiftRouter(giftUrl);

                loadUrl2(giveGiftUrl);
            } else if ("evaluation".equals(type)) {
                // 评价
                String evaluationUrl = intent.getStringExtra("evaluationUrl");

                String myEvaluationUrl = IonicUrlConfig.getEvaluationRouter(evaluationUrl);

                loadUrl2(myEvaluationUrl);
            } else if ("remote_url".equals(type)) {
                // 远端Url
                String remoteUrl = intent.getStringExtra("evaluationUrl");
                // Unlike the other types, this address is loaded exactly as read from the
                // evaluationUrl extra, without going through IonicUrlConfig.
                loadUrl2(remoteUrl);
            }
        }

        closeBroadcastReceiver = new CloseBroadcastReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(closeBroadcastReceiver,
                new IntentFilter(ACTION_CLOSE_ACTIVITY));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeBroadcastReceiver);
    }


    class CloseBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishes the outer activity whatever the intent carries. onDestroy then removes this
            // receiver.
            CordovaBrowser.this.finish();
        }
    }


}

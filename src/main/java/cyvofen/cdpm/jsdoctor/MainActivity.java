/*
 * Hosts the app's main Cordova web view and forwards native events into its JavaScript. onCreate
 * loads the launch URL and registers four receivers whose handlers call page functions through
 * javascript: URLs. It also reads crash details from the launching intent for printing, and makes
 * sure the SDK held by Initialization is set up and knows this activity. Receivers registered in
 * onCreate are unregistered in onDestroy. finish removes the activity from Initialization's list
 * before closing.
 */
package cyvofen.cdpm.jsdoctor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import org.apache.cordova.CordovaActivity;

import cyvofen.com.im.Initialization;
import cyvofen.com.im.rest.CrashInfo;
import cyvofen.com.im.transaction.WarningDialogKt;
import cyvofen.com.im.util.AppSettingUtil;

public class MainActivity extends CordovaActivity {

    private RefreshMessageBroadcastReceiver refreshMessageBroadcastReceiver;
    private AuthenticationFailureBroadcastReceiver authenticationFailureBroadcastReceiver;
    private MessageCenterBroadcastReceiver messageCenterBroadcastReceiver;

    /**
     * Loads whatever address the prescriptionUrl extra of an actionLoadUrl broadcast carries
     * straight into the web view.
     */
    private BroadcastReceiver loadUrlBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String url = intent.getStringExtra("prescriptionUrl");
            appView.loadUrl(url);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUrl(launchUrl);

        refreshMessageBroadcastReceiver = new RefreshMessageBroadcastReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshMessageBroadcastReceiver,
                new IntentFilter("actionRefreshMessage"));
        LocalBroadcastManager.getInstance(this).registerReceiver(loadUrlBroadcastReceiver,
                new IntentFilter("actionLoadUrl"));
        // The refresh receiver is also registered with the context, so it hears global broadcasts
        // such as the one XKCPSReceiver sends with sendBroadcast, not just local ones.
        this.registerReceiver(refreshMessageBroadcastReceiver,
                new IntentFilter("actionRefreshMessage"));

        authenticationFailureBroadcastReceiver = new AuthenticationFailureBroadcastReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(authenticationFailureBroadcastReceiver,
                new IntentFilter("actionAuthenticationFailure"));

        messageCenterBroadcastReceiver = new MessageCenterBroadcastReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(messageCenterBroadcastReceiver,
                new IntentFilter("actionRefreshHomePageRedPoint"));

        // 页面参数展示
        Intent intent = getIntent();
        // Missing extras give a time of 0 and null fields, so this prints even when the activity
        // was not started with crash details.
        CrashInfo crashInfo = new CrashInfo();
        CrashHandler.pullIntent(crashInfo, intent);
        System.out.println("crash_info " + crashInfo.toString());


        // The SDK is set up only while Initialization has no app id yet.
        if (TextUtils.isEmpty(Initialization.getInstance().appid)) {
            Initialization.getInstance().initAnyChatSdk();
        }

        Initialization.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When not started, login runs after a one-second delay using the caregiver name and code
        // kept in app settings. The Handler is created on this thread, so the task runs on its
        // looper, and failures are printed, not rethrown.
        if (!Initialization.getInstance().started) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Initialization.getInstance().startAnyChatLoginProgress(AppSettingUtil.getCaregiverName(MainActivity.this), AppSettingUtil.getCaregiverCode(MainActivity.this), 0, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each receiver is removed the same way it was added, so the refresh receiver needs both
        // the local and the context unregister.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshMessageBroadcastReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(authenticationFailureBroadcastReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageCenterBroadcastReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loadUrlBroadcastReceiver);
        this.unregisterReceiver(refreshMessageBroadcastReceiver);
    }

    @Override
    public void finish() {
        // Removed before super.finish, so Initialization stops listing an activity that is
        // closing.
        Initialization.getInstance().removeActivity(this);
        super.finish();
    }

    class RefreshMessageBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String questionId = intent.getStringExtra("questionId");
            // 转义后再拼进JavaScript字符串
            if (questionId != null) {
                // Backslash is doubled first so the escapes added next are not doubled again; a'b
                // becomes a\'b. A % becomes %25 so it reads back as a literal percent when the
                // javascript: URL is decoded. A null id reaches the page as the text null.
                questionId = questionId.replace("\\", "\\\\").replace("'", "\\'").replace("%", "%25");
            }
            appView.loadUrl("javascript:consultPageReceiver('2','" + questionId + "')");
        }
    }

    class AuthenticationFailureBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            appView.loadUrl("javascript:broadcastReceiver('catchAuthException')");
        }
    }

    class MessageCenterBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Type defaults to -1 when absent. Type 3 sends an empty second argument. Any other
            // type sends show or hidden from the redpoint extra, which defaults to true; type 4
            // with redpoint false runs consultPageReceiver('4','hidden').
            int type = intent.getIntExtra("type", -1);
            if (type == 3) {
                appView.loadUrl("javascript:consultPageReceiver('" + type + "','')");
            } else if (type == 4) {
                boolean redPoint = intent.getBooleanExtra("redpoint", true);
                appView.loadUrl("javascript:consultPageReceiver('" + type + "','" + (redPoint ? "show" : "hidden") + "')");
            } else {
                boolean redPoint = intent.getBooleanExtra("redpoint", true);
                appView.loadUrl("javascript:consultPageReceiver('" + type + "','" + (redPoint ? "show" : "hidden") + "')");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 1001 is acted on here, and the dialog appears only while getIMAlert is
        // true. Every result then still goes to the superclass.
        if (requestCode == 1001) {
            if (AppSettingUtil.getIMAlert(this)) {
                WarningDialogKt.showIMWarningDialog(this);
                AppSettingUtil.setIMAlert(this);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}

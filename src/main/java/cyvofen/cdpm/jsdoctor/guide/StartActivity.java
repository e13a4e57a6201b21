/*
 * Launch screen that decides where the app goes on start. onCreate requests runtime permissions.
 * When all of them are granted, it schedules dispatchActivity after DEFAULT_DELAY through a
 * CounterHandler and starts the socket login. dispatchActivity checks for an app update and either
 * opens UpdaterActivity or calls dispatch, which sends users with no stored profile to
 * LoginActivity and otherwise calls refreshLogin. refreshLogin either restores the session and
 * opens HomeActivity or falls back to LoginActivity, and a denied permission ends the activity or
 * offers the settings page.
 */
package cyvofen.cdpm.jsdoctor.guide;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.cyvofen.plugins.IMBridge.IonicUrlConfig;
import com.cyvofen.xkpush.XKPushUtil;
import com.cyvofen.xksocket.AltaToServLib;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.cordova.CordovaActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cyvofen.cdpm.jsdoctor.R;
import cyvofen.cdpm.jsdoctor.home.ui.HomeActivity;
import cyvofen.cdpm.jsdoctor.push.NotificationHandler;
import cyvofen.client.AppConfig;
import cyvofen.client.rest.APIKt;
import cyvofen.client.rest.Result;
import cyvofen.client.rest.ResultKt;
import cyvofen.client.rest.dto.DoctorBean;
import cyvofen.client.rest.req.RefreshRequestParam;
import cyvofen.com.im.Initialization;
import cyvofen.com.im.updater.SettingAPI;
import cyvofen.com.im.updater.UpdateResult;
import cyvofen.com.im.updater.UpdaterActivity;
import cyvofen.com.im.util.AppSettingUtil;
import cyvofen.com.im.util.CommonUtil;
import cyvofen.com.im.widget.Toast;

import altato.service.UserService;

public class StartActivity extends CordovaActivity {

    private static final String TAG = StartActivity.class.getSimpleName();
    /**
     * Delay in milliseconds before dispatchActivity runs; 3000 ms is three seconds.
     */
    private static final int DEFAULT_DELAY = 3000;
    private static final int DISPATCH_ACTIVITY = 1;

    /**
     * Request codes checked in onActivityResult; REQUEST_CODE_UPDATE_CANCELED is the one passed to
     * the optional update screen.
     */
    private static final int REQUEST_CODE_SETTING = 0x01;
    private static final int REQUEST_CODE_UPDATE_CANCELED = 0x2;

    private CompositeDisposable compositeDisposable=new CompositeDisposable();

    public void showSettingDialog(final Context context, final List<String> permissions) {
        // The dialog cannot be cancelled, so the user must either open the settings page or
        // cancel, and cancelling finishes the activity. The permissions argument is not read.
        new AlertDialog.Builder(context).setCancelable(false).setTitle(R.string.title).setMessage("请求权限").setPositiveButton("请求权限", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setPermission();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).show();
    }

    private void setPermission() {
        // Opens the app's permission settings through AndPermission; this activity stays open
        // behind it.
        AndPermission.with(this).runtime().setting().start();
    }

    /**
     * Static and holding only a WeakReference, so a pending delayed message does not keep a
     * destroyed activity alive; if the activity has been collected, the message is dropped.
     */
    public static class CounterHandler extends Handler {
        private WeakReference<StartActivity> mReference;

        CounterHandler(StartActivity activity) {
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            StartActivity activity = mReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case DISPATCH_ACTIVITY:
                        activity.dispatchActivity();
                        break;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the optional update screen returns, dispatch continues the launch whatever its
        // result code. This is the last case, so the missing break changes nothing.
        switch (requestCode) {
            case REQUEST_CODE_SETTING:
                Toast.showToast(this, "授权成功");
                break;
            case REQUEST_CODE_UPDATE_CANCELED:
                dispatch();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the modify-password route into the Cordova web view and runs the code-push step,
        // both before the native layout is set.
        this.loadUrl(IonicUrlConfig.getModifyPasswordRouter());
        com.cyvofen.plugins.codepush.CodePushKt.codepush(this);
        setContentView(R.layout.activity_start);
        // Requests eight permissions; onGranted runs only when all of them are granted, and
        // otherwise onDenied receives the list.
        AndPermission.with(this).runtime().permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                // The delayed dispatch and the socket login start together, and dispatchActivity
                // does not wait for the login to finish.
                new CounterHandler(StartActivity.this).sendEmptyMessageDelayed(DISPATCH_ACTIVITY, DEFAULT_DELAY);
                login();
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                // A permanently denied permission leads to the settings dialog; any other denial
                // simply closes the launch screen.
                if (AndPermission.hasAlwaysDeniedPermission(StartActivity.this, permissions))
                    showSettingDialog(StartActivity.this, permissions);
                else {
                    finish();
                }
            }
        }).start();
    }

    private void dispatchActivity() {
        SettingAPI settingAPI = new SettingAPI();
        // Retrofit's enqueue runs the check asynchronously and, on Android, delivers the callbacks
        // on the main thread.
        settingAPI.checkUpdate().enqueue(new Callback<UpdateResult>() {
            @Override
            public void onResponse(Call<UpdateResult> call, Response<UpdateResult> response) {

                if (response == null) {
                    dispatch();
                    return;
                }
                // The last version the user was prompted about is kept in a separate preferences
                // file and passed to launchUpdate to decide whether to prompt again.
                SharedPreferences sp = getSharedPreferences("COMMOND_DATA_FILE", Context.MODE_PRIVATE);
                String lastVersion = sp.getString("version", "");
                UpdateResult result = response.body();

                if (result == null) {
                    dispatch();
                    return;
                }
                // A mandatory update uses plain startActivity, so no result comes back and nothing
                // here calls dispatch, which keeps the user on the updater.
                if (result.isMandatoryUpdate()) {
                    Intent intent = new Intent(StartActivity.this, UpdaterActivity.class);
                    intent.putExtra("update_info", result);
                    startActivity(intent);//强制更新
                    overridePendingTransition(R.anim.bottom_enter, R.anim.anim_no);
                } else {
                    if (result.launchUpdate(lastVersion)) {
                        // The version is recorded before the prompt is shown, so that same version
                        // is what launchUpdate receives as lastVersion next time.
                        sp.edit().putString("version", result.getAppVersion()).apply();
                        Intent intent = new Intent(StartActivity.this, UpdaterActivity.class);
                        intent.putExtra("update_info", result);
                        startActivityForResult(intent, REQUEST_CODE_UPDATE_CANCELED);//非强制更新
                        overridePendingTransition(R.anim.bottom_enter, R.anim.anim_no);
                    } else {
                        dispatch();//不用升级
                    }
                }
            }

            @Override
            public void onFailure(Call<UpdateResult> call, Throwable t) {
                // A failed update check still continues to dispatch, so startup is not blocked by
                // the network.
                Toast.showToast(StartActivity.this, "当前网络无法连接，请稍后再试");
                dispatch();
            }
        });
    }

    private void dispatch() {
        // Null only when no profile has been stored or it has been cleared; a stored profile leads
        // to a refresh login instead of the login screen.
        DoctorBean doctor = LoginSettingUtil.getDoctorInfo(StartActivity.this);
        if (doctor == null) {
            //到登陆界面
            startActivity(new Intent(StartActivity.this, LoginActivity.class));
            finish();
        } else {
            refreshLogin();
        }
    }

    /**
     * 描述：刷新登录方法
     */
    private void refreshLogin() {
        // This JSON is only logged; the request itself sends a RefreshRequestParam built from the
        // same version name.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("version", CommonUtil.getAppVersionName(this));
        Gson gson = new Gson();
        final String params = gson.toJson(paramsMap);
        Log.d(TAG, "params = " + params);
        Disposable disposable = APIKt.getV4().refreshLogin(new RefreshRequestParam(CommonUtil.getAppVersionName(this)))
                .flatMap(new Function<Result<DoctorBean>, SingleSource<DoctorBean>>() {
                    @Override
                    public SingleSource<DoctorBean> apply(Result<DoctorBean> stringResult) throws Exception {
                        // Same mapping as the login call: success with null data becomes an empty
                        // bean, and failure becomes an error carrying the server message.
                        if (ResultKt.isSuccess(stringResult)) {
                            if (stringResult.getData() == null) {
                                return Single.just(new DoctorBean());
                            }
                            return Single.just(stringResult.getData());
                        }
                        return Single.error(new Exception(stringResult.getMsg()));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .doFinally(new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe(new Consumer<DoctorBean>() {
                    @Override
                    public void accept(DoctorBean doctorBean) throws Exception {
                        // The stored TGT token is replaced, and success is announced, only when
                        // the server returns a non-empty token; otherwise the earlier token stays.
                        if (StringUtils.isNotEmpty(doctorBean.getTgtToken())) {
                            Toast.showToast(StartActivity.this, "登录成功");
                            AppSettingUtil.setTGTToken(StartActivity.this, doctorBean.getTgtToken());
                        }
                        // Chat login uses the caregiver name and code saved by an earlier
                        // successful LoginActivity login.
                        Initialization.getInstance().
                                startAnyChatLoginProgress(AppSettingUtil.getCaregiverName(StartActivity.this), AppSettingUtil.getCaregiverCode(StartActivity.this), 0, "");

                        AppConfig appConfig = AppConfig.INSTANCE;
                        appConfig.getServerToken();

                        // Push is started with the TGT token read after the possible update above,
                        // so a newly returned token is the one registered.
                        XKPushUtil.start(Initialization.getInstance().getContext(), AppSettingUtil.getTGTToken(StartActivity.this), "YOUR_PUSH_APP_ID",
                                AppSettingUtil.getCaregiverCode(StartActivity.this), "http://push-server.example:5666", new NotificationHandler(Initialization.getInstance().getContext()));

                        startActivity(new Intent(StartActivity.this, HomeActivity.class));
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any refresh failure, network errors included, shows the message and goes
                        // to the login screen; the stored profile is kept, so the next launch
                        // tries a refresh again.
                        Toast.showToast(StartActivity.this, throwable.getMessage());
                        startActivity(new Intent(StartActivity.this, LoginActivity.class));
                        finish();
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels a refresh still in flight, so its consumers cannot start an activity
        // after this one is gone.
        compositeDisposable.dispose();
    }


    private void login() {
        // The device token comes from the socket library; if it is empty, the user sees a toast
        // and no sign request is made.
        String token = AltaToServLib.getInstance().getDeviceToken(this, "");
        Log.e("mmm", "login");
        if (TextUtils.isEmpty(token)) {
            android.widget.Toast.makeText(this, "请重新连接socket", android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        // The token is exchanged for a sign, and loginWithSign then logs the socket in with it.
        // Failures are shown as a toast posted to the main thread.
        UserService.getLoginSign(token, new UserService.GetLoginSignListener() {
            @Override
            public void onFail(final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        android.widget.Toast.makeText(StartActivity.this, msg, android.widget.Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onSuccess(String sign) {
                Log.e("mmm", "sign received");
                AltaToServLib.getInstance().loginWithSign(StartActivity.this,sign);
            }
        });
    }
}

/*
 * Bridges a Cordova web page to native Android screens, network checks and local data. JavaScript
 * calls land in execute, which picks a branch by action name, often parses args[0] as a JSON
 * string, and either starts an activity, queues a Retrofit call or RxJava stream that answers
 * later through the captured CallbackContext, or answers at once. Results from activities started
 * for a result return through onActivityResult. Two local broadcast receivers, registered in
 * initialize and removed in onDestroy, push events back into the page or open a browser activity.
 * The CompositeDisposable holds live subscriptions until onDestroy disposes it.
 */
package com.cyvofen.plugins.IMBridge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cyvofen.cdpm.jsdoctor.CleanCacheKt;
import cyvofen.cdpm.jsdoctor.CordovaBrowser;
import cyvofen.cdpm.jsdoctor.guide.LoginSettingUtil;
import cyvofen.cdpm.jsdoctor.home.model.PatientVO;
import cyvofen.cdpm.jsdoctor.home.repo.LocalRepo;
import cyvofen.cdpm.jsdoctor.home.viewmodel.SearchPatientViewModel;
import cyvofen.client.AppConfig;
import cyvofen.com.im.BridgeTestActivity;
import cyvofen.com.im.ImActivity;
import cyvofen.com.im.Initialization;
import cyvofen.com.im.entity.Channel;
import cyvofen.com.im.entity.ChannelResult;
import cyvofen.com.im.healthRecord.report.MyHealthRecordActivity;
import cyvofen.com.im.messageCenter.ChannelListActivity;
import cyvofen.com.im.messageCenter.MessageItem;
import cyvofen.com.im.rest.Rest;
import cyvofen.com.im.sql.ChannelMessageSql;
import cyvofen.com.im.transaction.WarningDialogKt;
import cyvofen.com.im.updater.SettingAPI;
import cyvofen.com.im.updater.UpdateResult;
import cyvofen.com.im.updater.UpdaterActivity;
import cyvofen.com.im.util.AppSettingUtil;
import cyvofen.com.im.util.ImageUtil;
import cyvofen.com.im.widget.Toast;

public class IMBridgePlugin extends CordovaPlugin{
    /**
     * Set to the context of the latest execute call, so each call replaces it. The anonymous
     * callbacks inside execute capture the method parameter of the same name, not this field.
     */
    CallbackContext callbackContext;

    /**
     * Receives the local "actionOpenPrescription" broadcast and opens CordovaBrowser with the
     * broadcast's extras.
     */
    OpenCordovaBrowserBroadcastReceiver openCordovaBrowserBroadcastReceiver;

    /**
     * Receives the local "actionRefreshIMRedPoint" broadcast and calls consultPageReceiver in the
     * page.
     */
    RefreshMainActivity refreshMainActivity;

    /**
     * Collects the subscriptions made by secEncry and searchLocalPatientlist so onDestroy can
     * cancel them. Under RxJava's rules, once this is disposed, anything added later is disposed
     * at once.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        // The null checks stop a second call on the same instance from registering a duplicate
        // receiver. A duplicate would deliver every broadcast twice.
        if (openCordovaBrowserBroadcastReceiver == null) {
            openCordovaBrowserBroadcastReceiver = new OpenCordovaBrowserBroadcastReceiver();
            // LocalBroadcastManager delivers only broadcasts sent inside this process through the
            // same manager, so only app code can trigger these receivers.
            IntentFilter intentFilter = new IntentFilter("actionOpenPrescription");
            LocalBroadcastManager.getInstance(cordova.getActivity()).registerReceiver(openCordovaBrowserBroadcastReceiver, intentFilter);
        }
        if (refreshMainActivity == null) {
            refreshMainActivity = new RefreshMainActivity();
            IntentFilter intentFilter = new IntentFilter("actionRefreshIMRedPoint");
            LocalBroadcastManager.getInstance(cordova.getActivity()).registerReceiver(refreshMainActivity, intentFilter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both receivers are unregistered with the same activity-derived manager they were
        // registered with. Disposing afterwards cancels any search or encryption still pending, so
        // none of them answers a destroyed page.
        LocalBroadcastManager.getInstance(cordova.getActivity()).unregisterReceiver(openCordovaBrowserBroadcastReceiver);
        LocalBroadcastManager.getInstance(cordova.getActivity()).unregisterReceiver(refreshMainActivity);
        compositeDisposable.dispose();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_IM is handled. Results for REQUEST_MSG_CENTER reach this method and are
        // dropped.
        switch (requestCode) {
            case REQUEST_IM:
                if (Activity.RESULT_OK == resultCode) {
                    if (data != null) {
                        String questionId = data.getStringExtra("questionId");
                        // The JS page is told about the finished consult with the questionId
                        // returned by ImActivity. This is the same call the
                        // actionRefreshIMRedPoint receiver makes.
                        webView.loadUrl("javascript:consultPageReceiver('1'," + jsString(questionId) + ")");
                    }

                    // The dialog shows only when getIMAlert returns true, and setIMAlert runs
                    // right after. Whether it appears on the next consult depends on what that
                    // setting stores.
                    if(AppSettingUtil.getIMAlert(cordova.getActivity())){
                        WarningDialogKt.showIMWarningDialog(cordova.getActivity());
                        AppSettingUtil.setIMAlert(cordova.getActivity());
                    }

                }
                break;
        }
    }

    /**
     * Request codes passed to cordova.startActivityForResult. They let onActivityResult tell which
     * activity is answering.
     */
    public static final int REQUEST_IM = 1;
    public static final int REQUEST_MSG_CENTER = 2;
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        PluginResult mPlugin;
        boolean methodDefined = false;
        this.callbackContext = callbackContext;
        // In each action that takes arguments, args[0] is a JSON text string, not an object.
        // optString gives "" for a missing key, so chat still opens ImActivity with empty extras.
        // The "success" reply goes out before ImActivity starts, because chat delays the launch.
        if (action.equals("chat")) {
            methodDefined = true;
            String jsonString = args.getString(0);
            JSONObject obj = new JSONObject(jsonString);
            String questionId = obj.optString("questionId");
            String viewType = obj.optString("viewType");
            String patientCode = obj.optString("patientCode");

            methodDefined = this.chat(questionId, patientCode,viewType);
            mPlugin = new PluginResult(PluginResult.Status.OK, "success");
            callbackContext.sendPluginResult(mPlugin);
            mPlugin.setKeepCallback(true);
            callbackContext.success();
        } else if (action.equals("bind")) {
            methodDefined = true;
            String jsonString = args.getString(0);
            JSONObject obj = new JSONObject(jsonString);
            String tgtToken = obj.optString("tgtToken");
            methodDefined = this.bind(tgtToken);
            mPlugin = new PluginResult(PluginResult.Status.OK, "success");
            callbackContext.sendPluginResult(mPlugin);
            mPlugin.setKeepCallback(true);
            callbackContext.success();
        } else if (action.equals("unbind")) {
            methodDefined = true;
            methodDefined = this.unbind();
            mPlugin = new PluginResult(PluginResult.Status.OK, "success");
            callbackContext.sendPluginResult(mPlugin);
            mPlugin.setKeepCallback(true);
            callbackContext.success();
        }  else if (action.equals("backIm")) {
            methodDefined = true;
            methodDefined = this.backIm();
            mPlugin = new PluginResult(PluginResult.Status.OK, "success");
            callbackContext.sendPluginResult(mPlugin);
            mPlugin.setKeepCallback(true);
            callbackContext.success();
        } else if (action.equals("healthRecord")) {
            methodDefined = true;
            String jsonString = args.getString(0);
            JSONObject obj = new JSONObject(jsonString);
            String phrCode = obj.optString("phrCode");
            String personName = obj.optString("name");
            methodDefined = this.healthRecord(phrCode,personName);
            mPlugin = new PluginResult(PluginResult.Status.OK, "success");
            callbackContext.sendPluginResult(mPlugin);
            mPlugin.setKeepCallback(true);
            callbackContext.success();
        }else if (action.equals("showMessageCenter")) {
            methodDefined = true;
            methodDefined = this.messagecenter();
            mPlugin = new PluginResult(PluginResult.Status.OK, "success");
            callbackContext.sendPluginResult(mPlugin);
            mPlugin.setKeepCallback(true);
            callbackContext.success();
        }else if(action.equals("isShowMsgCenterRedPoint")){
            methodDefined = true;
            Rest.getChannelList(AppSettingUtil.getCaregiverCode(cordova.getActivity())).enqueue(new Callback<ChannelResult>() {
                @Override
                public void onResponse(Call<ChannelResult> call, Response<ChannelResult> response) {
                    ChannelResult result = response.body();
                    if (result == null) {
                        return;
                    }

                    int unreadSum = 0; //未读总数
                    List<Channel> channelList = result.getData();
                    ChannelMessageSql messageSql = new ChannelMessageSql();
                    // A null channel list counts as zero channels, which gives "hidden".
                    int length = channelList == null ? 0 : channelList.size();
                    for (int i = 0; i < length; i++) {
                        // For each channel, a local message row whose id matches the channel's max
                        // message id takes precedence over the server's read flag, and its state
                        // is copied into the Channel. Example: channel A has no local row and the
                        // server says unread (+1); B has an unread local row (+1); C has a read
                        // local row (+0). That gives unreadSum 2, so "show".
                        List<MessageItem> localList = messageSql.queryMaxId(channelList.get(i).getMessageMaxId()); //策略1查到最大id
                        if (localList.isEmpty()) {
                            if (!channelList.get(i).isMessageRead()) { //是否是已读消息
                                unreadSum++;
                            }
                        } else {
                            if (!localList.get(0).isRead()) { //是否是已读消息
                                unreadSum++;
                            }
                            channelList.get(i).setMessageIsRead(localList.get(0).isRead());
                        }
                    }
                    JSONObject obj = new JSONObject();
                    try {
                        if (unreadSum > 0) {
                            obj.put("isShowRedPoint", "show");
                        } else {
                            obj.put("isShowRedPoint", "hidden");
                        }
                    } catch (JSONException ignored) {
                    }
                    // keepCallback stays true, so the JS callback remains registered after this
                    // answer.
                    PluginResult result1 = new PluginResult(PluginResult.Status.OK, obj);
                    result1.setKeepCallback(true);
                    callbackContext.sendPluginResult(result1);
                }

                @Override
                public void onFailure(Call<ChannelResult> call, Throwable t) {
                }

            });
            // NO_RESULT with keepCallback answers execute now while keeping the JS callback alive
            // for the asynchronous onResponse above.
            PluginResult r = new PluginResult(PluginResult.Status.NO_RESULT);
            r.setKeepCallback(true);
            callbackContext.sendPluginResult(r);
        }else if(action.equals("downloadMsgCenterData")){
            methodDefined = true;
            Rest.getChannelList(AppSettingUtil.getCaregiverCode(cordova.getActivity())).enqueue(new Callback<ChannelResult>() {
                @Override
                public void onResponse(Call<ChannelResult> call, Response<ChannelResult> response) {
                    ChannelResult result = response.body();
                    if (result == null) {
                        return;
                    }

                    int unreadSum = 0; //未读总数
                    List<Channel> channelList = result.getData();
                    ChannelMessageSql messageSql = new ChannelMessageSql();
                    int length = channelList == null ? 0 : channelList.size();
                    for (int i = 0; i < length; i++) {
                        List<MessageItem> localList = messageSql.queryMaxId(channelList.get(i).getMessageMaxId()); //策略1查到最大id
                        if (localList.isEmpty()) {
                            if (!channelList.get(i).isMessageRead()) { //是否是已读消息
                                unreadSum++;
                            }
                        } else {
                            if (!localList.get(0).isRead()) { //是否是已读消息
                                unreadSum++;
                            }
                            channelList.get(i).setMessageIsRead(localList.get(0).isRead());
                        }
                    }
                    JSONObject obj = new JSONObject();
                    try {
                        if (unreadSum > 0) {
                            obj.put("isShowRedPoint", "show");
                        } else {
                            obj.put("isShowRedPoint", "hidden");
                        }
                    } catch (JSONException ignored) {
                    }
                    PluginResult result1 = new PluginResult(PluginResult.Status.OK, obj);
                    result1.setKeepCallback(true);
                    callbackContext.sendPluginResult(result1);
                }

                @Override
                public void onFailure(Call<ChannelResult> call, Throwable t) {
                }

            });
            PluginResult r = new PluginResult(PluginResult.Status.NO_RESULT);
            r.setKeepCallback(true);
            callbackContext.sendPluginResult(r);
        }else if(action.equals("voipLogIn")){
            methodDefined = true;
            this.voipLogIn();
        }else if(action.equals("voipLogout")){
            methodDefined = true;
            this.voipLogout();
        }else if(action.equals("launch_update")){
            methodDefined = true;
            // Success is sent as soon as the update request is queued, before the server answers.
            // Any update screen appears later, from the Retrofit callback.
            this.launchUpdate();
            callbackContext.success();
        }else if(action.equals("settings_update")){
            methodDefined = true;
            this.settingsUpdate();
            callbackContext.success();
        }else if (action.equals("cleanReportCache")) {
            methodDefined = true;
            // The String handed to the Kotlin lambda becomes the success message. The OK with
            // keepCallback sent just below keeps the callback open so that message can still
            // arrive when the cleanup reports back.
            CleanCacheKt.cleanCache(cordova.getActivity(), new Function1<String, Unit>() {
                @Override
                public Unit invoke(String s) {
                    callbackContext.success(s);
                    return Unit.INSTANCE;
                }
            });
            mPlugin = new PluginResult(PluginResult.Status.OK);
            mPlugin.setKeepCallback(true);
            callbackContext.sendPluginResult(mPlugin);
        }else if("evaluateSuccess".equals(action)){
            // Sends two local broadcasts, closing the prescription screen and asking for
            // appointment questions to refresh, then replies success.
            LocalBroadcastManager.getInstance(cordova.getActivity()).sendBroadcast(new Intent("closePrescriptionActivity"));
            LocalBroadcastManager.getInstance(cordova.getActivity()).sendBroadcast(new Intent("actionRefreshAppointmentQuestion"));
            methodDefined = true;
            callbackContext.success();
        } else if (action.equals("getConfig")) {
            // Returns the server token held by the AppConfig singleton as a plain string.
            PluginResult r = new PluginResult(PluginResult.Status.OK,AppConfig.INSTANCE.getServerToken());
            callbackContext.sendPluginResult(r);
            methodDefined = true;
        }else if(action.equals("openWeChat")){
            // If the package is found, the launcher activity named in the ComponentName is started
            // explicitly. NEW_TASK puts it in its own task. Otherwise a toast is shown. Success is
            // sent in both cases.
            if(isWeixinInstalled()){
                Intent intent = new Intent();
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                cordova.getActivity().startActivity(intent);
            }else{
                Toast.showToast(cordova.getActivity(),"您还没安装微信");
            }
            methodDefined = true;
            callbackContext.success();
        }else if(action.equals("savePictureToAlbum")){
            // Here args[0] is the bare Base64 image text, not JSON. Invalid Base64 makes
            // Base64.decode throw IllegalArgumentException out of execute. Bytes that do not form
            // an image make decodeByteArray return null, which is then handed to
            // saveImageToGallery. The file is named "<current millis>.jpg". JS gets success
            // whatever the save result; only the toast differs.
            Bitmap bmp=null;
            String jsonString = args.getString(0);
            byte[]temp=jsonString.getBytes();
            byte[] encodeByte= Base64.decode(temp, Base64.DEFAULT);
            bmp= BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            if(ImageUtil.saveImageToGallery(cordova.getActivity(),System.currentTimeMillis()+".jpg",bmp)){
                Toast.showToast(cordova.getActivity(),"保存图片成功");
            }else{
                Toast.showToast(cordova.getActivity(),"保存图片失败");
            }
            methodDefined = true;
            callbackContext.success();
        }else if ("secEncry".equals(action)) {
            String jsonString = args.getString(0);
            JSONObject obj = new JSONObject(jsonString);
            try {
                //加密
                byte[] encrypted = RSAUtil.encryptByPublicKey(obj.optString("phoneNum").getBytes(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDVVVfymOLJ8428bVRJKs/ZVa8z//YUfTyODvuqd8t/VnWSSGHmxwFXyqtXyJNi99f/NjEgnxzDKyHQawLNE6MJBPlQgsGasetMBagX4cl5R/JpAZNkPS+Q7UixYRXVeLSuFVXzaZGi5aT+Qg+HuxUcmBfcWJASjuArbWcCMzEhdQIDAQAB");

                // Observable.just with no scheduler runs map and subscribe on the calling thread,
                // so the Base64 ciphertext (NO_WRAP, one line) is sent before execute returns.
                Disposable disposable = Observable.just(encrypted)
                        .map(new Function<byte[], String>() {
                            @Override
                            public String apply(byte[] bytes) throws Exception {
                                return new String(Base64.encode(bytes,Base64.NO_WRAP));
                            }
                        })
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String data) throws Exception {
                                PluginResult result1 = new PluginResult(PluginResult.Status.OK, data);
                                result1.setKeepCallback(false);
                                callbackContext.sendPluginResult(result1);
                                callbackContext.success();
                            }
                        });

                compositeDisposable.add(disposable);

                methodDefined = true;
            } catch (Exception e) {
                e.printStackTrace();
                callbackContext.error(e.getMessage());
                methodDefined = true;
            }
        }else if ("openWebView".equals(action)) {
            // On success this branch sends no result; JS hears back only through the error path
            // below.
            try {
                String jsonString = args.getString(0);
                JSONObject obj = new JSONObject(jsonString);
                // args[0] must be a JSON string whose "url" member is itself an object holding
                // "url" and "show_bottom_bar". A missing key throws, and the error message is
                // sent to JS.
                JSONObject url=obj.getJSONObject("url");
                String temp=url.getString("url");
                //是否显示webview的底部导航栏
                boolean showBottomBar=url.getInt("show_bottom_bar")==1;
                Intent intent=new Intent(cordova.getActivity(),BridgeTestActivity.class);
                intent.putExtra("url",temp);
                intent.putExtra("showBottomBar",showBottomBar);
                cordova.getActivity().startActivity(intent);
                methodDefined = true;
            } catch (Exception e) {
                callbackContext.error(e.getMessage());
                methodDefined = true;
            }
        }else if ("getLoginData".equals(action)) {
            try {
                // Gson serializes the doctor info into a JSON string. If that throws,
                // methodDefined stays false, so execute returns false and Cordova answers with its
                // invalid-action error.
                PluginResult result=new PluginResult(PluginResult.Status.OK, new Gson().toJson(LoginSettingUtil.getDoctorInfo(cordova.getActivity())));
                callbackContext.sendPluginResult(result);
                methodDefined = true;
            } catch (Exception ignored) {
            }
        }else if ("searchLocalPatientlist".equals(action)) {
            String jsonString = args.getString(0);
            JSONObject obj = new JSONObject(jsonString);
            // getString throws JSONException for a missing "searchByWord", and that exception
            // leaves execute. Here the caregiver code comes from the no-argument overload, unlike
            // the context-taking calls elsewhere.
            String searchByWord=obj.getString("searchByWord");
            String caregiverCode=AppSettingUtil.getCaregiverCode();
            // The search runs on the io scheduler and the answer is delivered on the main thread.
            // Gson writes the PatientVO list to JSON text, which is re-parsed into a JSONArray for
            // the PluginResult. There is one answer without keepCallback, or an error carrying the
            // throwable's message.
            Disposable disposable=new SearchPatientViewModel(new LocalRepo(caregiverCode))
                    .searchPatientByKeywordAndPinyinOrAllIfKeywordEmpty(searchByWord)
                    .map(new Function<List<PatientVO>, JSONArray>() {
                        @Override
                       public JSONArray apply(List<PatientVO> patientVOList) throws Exception {
                          return new JSONArray(new Gson().toJson(patientVOList,new TypeToken<List<PatientVO>>(){}.getType()));
                       }
                   }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<JSONArray>() {
                        @Override
                        public void accept(JSONArray jsonArray) throws Exception {
                            PluginResult r = new PluginResult(PluginResult.Status.OK, jsonArray);
                            callbackContext.sendPluginResult(r);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            callbackContext.error(throwable.getMessage());
                        }
                    });
            compositeDisposable.add(disposable);
            methodDefined = true;
        }

        // For chat, bind, unbind, backIm, healthRecord and showMessageCenter the value is
        // overwritten by the helper's result, which is always false; their success has already
        // been sent, so Cordova's invalid-action answer after it goes nowhere.
        return methodDefined;
    }

    //判断微信是否安装
    public boolean isWeixinInstalled() {
        // Flag 0 asks for basic package info only. The loop compares package names one by one and
        // returns at the first match.
        List<PackageInfo> pkgList =  cordova.getActivity().getPackageManager().getInstalledPackages(0);
        if (null != pkgList) {
            for (int i = 0; i < pkgList.size(); i++) {
                PackageInfo pI = pkgList.get(i);
                if (pI.packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens UpdaterActivity whenever the server answers, whether or not an update is available,
     * with settings_update true. response.body() is null for a non-2xx reply and is passed on as
     * the extra unchanged. On network failure it only shows a toast.
     */
    private void settingsUpdate() {
        final SettingAPI api = new SettingAPI();
        api.checkUpdate().enqueue(new Callback<UpdateResult>() {
            @Override
            public void onResponse(Call<UpdateResult> call, Response<UpdateResult> response) {
                UpdateResult result = response.body();
                Intent intent = new Intent(cordova.getActivity(), UpdaterActivity.class);
                intent.putExtra("update_info", result);
                intent.putExtra("settings_update", true);
                cordova.getActivity().startActivity(intent);
                // Called right after startActivity, so the slide-in from the bottom applies to the
                // activity just launched.
                cordova.getActivity().overridePendingTransition(cyvofen.cdpm.jsdoctor.R.anim.bottom_enter, cyvofen.cdpm.jsdoctor.R.anim.anim_no);
            }

            @Override
            public void onFailure(Call<UpdateResult> call, Throwable t) {
                Toast.showToast(cordova.getActivity(), "当前网络无法连接，请稍后再试");
            }
        });
    }

    /**
     * Shows the updater at app launch. A mandatory update always shows it. Otherwise
     * result.launchUpdate decides, given the version last saved under "version" in
     * COMMOND_DATA_FILE ("" the first time).
     */
    private void launchUpdate() {
        final SettingAPI api = new SettingAPI();
        api.checkUpdate().enqueue(new Callback<UpdateResult>() {
            @Override
            public void onResponse(Call<UpdateResult> call, Response<UpdateResult> response) {

                if (response == null) {
                    return;
                }
                SharedPreferences sharedPreferencesVersion = cordova.getActivity().getSharedPreferences("COMMOND_DATA_FILE", Context.MODE_PRIVATE);
                String version = sharedPreferencesVersion.getString("version", "");

                UpdateResult result = response.body();
                if (result == null) {
                    return;
                }

                if (result.isMandatoryUpdate()) {
                    Intent intent = new Intent(cordova.getActivity(), UpdaterActivity.class);
                    intent.putExtra("update_info", result);
                    cordova.getActivity().startActivity(intent);
                    cordova.getActivity().overridePendingTransition(cyvofen.cdpm.jsdoctor.R.anim.bottom_enter, cyvofen.cdpm.jsdoctor.R.anim.anim_no);
                } else {
                    if (result.launchUpdate(version)) {
                        // The offered version is saved before the screen opens, so the next launch
                        // passes that version to launchUpdate instead of the older one.
                        sharedPreferencesVersion.edit().putString("version", result.getAppVersion()).apply();
                        Intent intent = new Intent(cordova.getActivity(), UpdaterActivity.class);
                        intent.putExtra("update_info", result);
                        cordova.getActivity().startActivity(intent);
                        cordova.getActivity().overridePendingTransition(cyvofen.cdpm.jsdoctor.R.anim.bottom_enter, cyvofen.cdpm.jsdoctor.R.anim.anim_no);
                    }
                }

            }

            @Override
            public void onFailure(Call<UpdateResult> call, Throwable t) {
                Toast.showToast(cordova.getActivity(), "当前网络无法连接，请稍后再试");
            }
        });
    }

    /**
     * Started for a result under REQUEST_MSG_CENTER, which onActivityResult does not act on. Like
     * the other action helpers, it returns false.
     */
    private boolean messagecenter() {
        Activity activity = this.cordova.getActivity();
        Intent intent = new Intent(activity, ChannelListActivity.class);
        cordova.startActivityForResult(this, intent, REQUEST_MSG_CENTER);
        return false;
    }

    /**
     * The patient code is sent as sender_id and the caregiver code as receiver_id. ImActivity's
     * result is read in onActivityResult.
     */
    private boolean chat(final String questionId, final String patientCode, final String viewType) throws JSONException {

        Activity activity = this.cordova.getActivity();
        final Intent intent = new Intent(activity, ImActivity.class);
        intent.putExtra("questionId", questionId);
        intent.putExtra("viewType",viewType);
        intent.putExtra("sender_id", patientCode);
        intent.putExtra("receiver_id", AppSettingUtil.getCaregiverCode());
        // Starting ImActivity is deferred by 100 ms. Its result comes back through
        // onActivityResult under REQUEST_IM, and execute has already returned by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cordova.startActivityForResult(IMBridgePlugin.this, intent, REQUEST_IM);
            }
        }, 100);

        return false;
    }

    /**
     * Sends the same closePrescriptionActivity broadcast as the first step of evaluateSuccess.
     */
    private boolean backIm() {
        LocalBroadcastManager.getInstance(cordova.getActivity()).sendBroadcast(new Intent("closePrescriptionActivity"));
        return false;
    }

    private boolean healthRecord(final String phrCode,final String personName) {
        Activity activity = this.cordova.getActivity();
        Intent intent = new Intent(activity, MyHealthRecordActivity.class);
        intent.putExtra("phrCode",phrCode);
        intent.putExtra("personName",personName);
        activity.startActivity(intent);
        return false;
    }

    /**
     * Logs in with the caregiver's stored name and code. The last two arguments are fixed at 0 and
     * "".
     */
    private boolean voipLogIn() {
        Activity activity = this.cordova.getActivity();
        Initialization.getInstance().startAnyChatLoginProgress(AppSettingUtil.getCaregiverName(activity), AppSettingUtil.getCaregiverCode(activity), 0, "");
        return false;
    }

    private boolean voipLogout() {
        Initialization.getInstance().startAnyChatLogoutProgress();
        Activity activity = this.cordova.getActivity();
        return false;
    }

    private boolean bind(final String tgtToken) throws JSONException {
        return false;
    }

    private boolean unbind() {
        return false;
    }

    /**
     * JSONObject.quote wraps the text in double quotes and escapes quotes, backslashes, control
     * characters and "</", which makes it a JS string literal. Example: ab"c becomes "ab\"c",
     * giving consultPageReceiver('1',"ab\"c"). String.valueOf turns null into the text null, which
     * is then quoted.
     */
    private static String jsString(String value) {
        return JSONObject.quote(String.valueOf(value));
    }

    class OpenCordovaBrowserBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                Intent openWebBrowserIntent = new Intent(cordova.getActivity(), CordovaBrowser.class);
                // Copies every extra from the broadcast into the CordovaBrowser intent, so that
                // activity receives whatever the sender attached.
                openWebBrowserIntent.putExtras(intent.getExtras());
                cordova.getActivity().startActivity(openWebBrowserIntent);
            }
        }
    }

    class RefreshMainActivity extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String questionId = intent.getStringExtra("questionId");
                // LocalBroadcastManager delivers on the main thread, which is the thread loadUrl
                // needs. It calls the same page function as the REQUEST_IM result in
                // onActivityResult.
                webView.loadUrl("javascript:consultPageReceiver('1'," + jsString(questionId) + ")");
            }
        }
    }
}

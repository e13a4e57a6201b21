/*
 * Singleton that drives startup of an audio/video meeting session. start stores the room
 * parameters and listener, subscribes one handler to RxBus and asks for permissions. When a
 * Permission message reports GRANTED, it registers the engine, room and meeting services and hands
 * them to LineAsyncTask. Result messages arriving on the bus then wake that task queue, and a
 * nonzero code stops it. The listener gets success when joining the room returns 0 and error on
 * any failure. dispose unsubscribes, tears down the tasks and services and resets the flags so
 * start can run again.
 */
package cn.priladex.common_base.service;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import cn.priladex.common_base.bean.RxBusMsgObj;
import cn.priladex.common_base.util.LineAsyncTask;
import cn.priladex.common_base.util.MyToast;
import cn.priladex.common_base.util.RxBus;
import cn.priladex.common_base.view.T3VideoView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class AVDManager implements IBaseService {

    private String tag = "AVDManager";

    /**
     * Rebuilt on each successful permission grant and emptied by dispose. Its order sets the
     * reverse order of teardown.
     */
    private static List<IBaseService> serviceList;

    private RoomManager.RoomParams roomParams;
    private Setting.AVDOption setting;
    private Setting.AVDAuthentication authentication;
    private RequestPermissions.PermissionCode permissionCode;
    private Context context;
    private boolean isInitFailure;
    /**
     * isWorking stays true from start until the task queue completes or a failure is reported.
     * isAVDInit becomes true only after the queue completes successfully. Either flag makes start
     * a no-op.
     */
    private boolean isWorking;
    private boolean isAVDInit;

    private Disposable disposable;
    private AVDSetupListener listener;

    public interface AVDSetupListener {
        /**
         * 成功回调，初始化、获取房间、加入房间都已经成功，
         * 可以设置视频画面相关了
         */
        void success();
        /**
         * 失败回调
         * @param msg
         */
        void error(String msg);
    }

    private AVDManager () {}
    public static AVDManager getInstance(){
        return Builder.INSTANCE;
    }

    private static class Builder {
        /**
         * The holder class creates the instance the first time getInstance runs, and the JVM's
         * class initialization makes that thread-safe.
         */
        private static final AVDManager INSTANCE = new AVDManager();
    }

    public AVDManager AVDAuthentication(@NonNull Setting.AVDAuthentication tempAuthentication ){
        authentication = tempAuthentication;
        return this;
    }

    /**
     * Creates default credentials the first time when none were set through AVDAuthentication.
     */
    public Setting.AVDAuthentication getAuthentication (){
        if (authentication == null) {
            authentication = new Setting.AVDAuthentication();
        }
        return authentication;
    }

    /**
     * tContext must be an Activity, because init casts it to one for the permission request. After
     * one successful run, dispose must be called before start will do anything again.
     */
    public void start(Context tContext, @NonNull RoomManager.RoomParams tParams, @NonNull AVDSetupListener tListener ) {
        if (isWorking || isAVDInit) {
            /*已启动等待结果*/
            return;
        }
        isWorking = true;
        isInitFailure = false;
        context = tContext;
        roomParams = tParams;
        listener = tListener;
        init();
    }

    /**
     * 所有组件初始化，启动主入口在此 init();
     * 具体业务只需要监听RxBus状态消息，然后调用wake()唤醒LineAsyncTask串联执行任务
     */
    @Override
    public void init() {
        /*RxBus开始订阅*/
        if (disposable == null) {
            // The bus handler is set up before permissions are requested, since the permission
            // result arrives as a bus message that this handler acts on. It stays subscribed
            // across later init calls until dispose.
            RxBusMesHandlerInit();
        }

        /*--先请求权限*/
        RequestPermissions.getInstance((Activity) context).init();
    }



    /**
     * 全部组件初始化，请求权限成功后继续
     */
    private void AVDSetup(){
        /*--注册所有接口，全部实现dispose()*/
        serviceList = new ArrayList();
        // The engine gets the application context rather than the Activity, so it does not hold on
        // to the Activity.
        serviceList.add(EngineConfigure.getInstance(context.getApplicationContext()));
        serviceList.add(RoomManager.getInstance(roomParams));
        serviceList.add(MeetingManager.getInstance());

        /*开始组件初始化*/
        LineAsyncTask.getInstance().setCompleteListener(new LineAsyncTask.TaskCompleteListener() {
            @Override
            public void complete(boolean success) {
                // Called when the queue ends either way. Only a successful run sets isAVDInit,
                // which blocks later start calls until dispose.
                isWorking = false;
                if (success) {
                    isAVDInit = true;
                }
            }
        }).execute(serviceList);
    }

    public AVDManager setOption(Setting.AVDOption tempSetting){
        setting = tempSetting;
        return this;
    }

    public Setting.AVDOption getSetting(){
        if (setting == null) {
            setting = new Setting.AVDOption();
        }
        return setting;
    }

    /**
     * Forwards the views to the MeetingManager singleton and returns it, so callers can chain
     * further meeting calls.
     */
    public MeetingManager setVideoRenders(@NonNull List<T3VideoView> VideoRenders){
        MeetingManager.getInstance().setVideoRenders(VideoRenders);
        return MeetingManager.getInstance();
    }

    /**
     * 所有组件销毁
     */
    @Override
    public void dispose() {
        /*RxBus取消订阅*/
        if (disposable != null) {
            disposable.dispose();
            // Cleared so that the next init subscribes again.
            disposable = null;
        }
        /*所有线程摧毁*/
        LineAsyncTask.getInstance().dispose();
        /*所有组件销毁*/
        if (serviceList != null) {
            for (int i=0; i<serviceList.size(); i++) {
                // Walks the list from the end. With three services, i=0 disposes index 2
                // (MeetingManager), then RoomManager, then EngineConfigure, which is the reverse
                // of setup order.
                serviceList.get(serviceList.size()-1 - i).dispose();
            }
            serviceList.clear();
        }
        /*各种赋空和重置*/
        listener = null;
        // Only the listener and context are dropped. The authentication, option and room
        // parameters stay set for the next start.
        context  = null;
        isAVDInit = false;
        isWorking = false;
        isInitFailure = false;
    }

    private void wakeLineAsyncTask () {
        LineAsyncTask.getInstance().wake();
    }

    /**
     * isStop=true calls wakeAndStop, which is used for failure codes to halt the queue; false just
     * lets the next task run.
     */
    private void wakeLineAsyncTask (boolean isStop) {
        if (isStop) {
            LineAsyncTask.getInstance().wakeAndStop();
        } else {
            LineAsyncTask.getInstance().wake();
        }
    }

    /**
     * With a nonzero code it marks the run as failed, frees start to be called again and reports
     * to the listener. For example, errCode 5 with "初始化引擎" gives "初始化引擎失败：5". The info log is
     * written for every code, zero included.
     */
    private void errorCheck (int errCode, String errFromMsg) {
        if (errCode != 0) {
            isInitFailure = true;
            isWorking = false;
            if (listener != null) {
                listener.error(errFromMsg + "失败：" + errCode);
            }
            Log.e(tag, errFromMsg + errCode);
        }
        Log.i(tag, errFromMsg + "：" + errCode);
    }

    /**
     * 初始化RxBus的整体消息处理器
     */
    private void RxBusMesHandlerInit(){
        disposable = RxBus.getInstance().toObservable(RxBusMsgObj.class)
                .subscribe(new Consumer<RxBusMsgObj>() {
                    @Override
                    public void accept(RxBusMsgObj msgObj) {
                        int msgResultCheck;
                        switch (msgObj.getMsgTag()){
                            case Permission:/*权限回调*/
                                // Any body other than GRANTED, null included, counts as denial.
                                // The return skips AVDSetup, but the bus subscription stays
                                // active.
                                if (msgObj.getMsgBody() != RequestPermissions.PermissionCode.GRANTED) {
                                    MyToast.showToast(context, "权限未通过，视频会议将不可用！", true);
                                    if (listener != null) {
                                        listener.error("权限未通过，视频会议将不可用！");
                                    }
                                    isInitFailure = true;
                                    isWorking = false;
                                    return;
                                }
                                AVDSetup();
                                break;
                            case AVDEngine_onInitResult:
                                // Assumes the body is an Integer. The queue is woken, and stopped
                                // on a nonzero code, before the failure is reported.
                                msgResultCheck = (int)msgObj.getMsgBody();
                                wakeLineAsyncTask(msgResultCheck != 0);
                                errorCheck(msgResultCheck, "初始化引擎");
                                break;
                            case Room_obtainFailure:
                                msgResultCheck = (int)msgObj.getMsgBody();
                                wakeLineAsyncTask(msgResultCheck != 0);
                                errorCheck(msgResultCheck, "获取房间");
                                break;
                            case Room_onJoinResult:
                                msgResultCheck = (int)msgObj.getMsgBody();
                                // A zero join code only reports success to the listener. This
                                // branch does not wake the task queue.
                                if (msgResultCheck == 0) {
                                    if (listener != null) {
                                        listener.success();
                                    }
                                    break;
                                }
                                wakeLineAsyncTask(true);
                                errorCheck(msgResultCheck, "加入房间");
                                break;
                            case Meeting_setupMeeting:
                                // These two tags carry no result code, so the queue is always
                                // woken without stopping.
                                wakeLineAsyncTask();
                                break;
                            case Meeting_initComplete:
                                wakeLineAsyncTask();
                                break;
                            default:
                                break;
                        }
                    }
                });
    }
}

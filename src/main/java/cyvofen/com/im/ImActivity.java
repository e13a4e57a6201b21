/*
 * Runs one consultation chat screen for the signed-in caregiver. It loads the question, or the
 * appointment detail, named by the questionId extra. It fills a message list first from the local
 * database and then from the server. It turns server menu-bar data into a status banner or into
 * the buttons of the input bar. Each new outgoing message goes through createMessage, which fills
 * its fields, appends it to the list and saves it; sendMessage then posts it and reloads the list.
 * Receivers registered in onCreate and removed in onDestroy reload messages, the prescription bar
 * or the appointment when broadcasts arrive, and the activity also takes AnyChat video-call
 * events, sharing state with BussinessCenter's static fields and a delayed Runnable that places
 * the call.
 */
package cyvofen.com.im;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltetra.anychat.AnyChatBaseEvent;
import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.AnyChatUserInfoEvent;
import com.soltetra.anychat.AnyChatVideoCallEvent;
import com.soltetra.bussinesscenter.BussinessCenter;
import com.soltetra.bussinesscenter.SessionItem;
import com.soltetra.util.BaseMethod;
import com.soltetra.util.DialogFactory;
import com.soltetra.util.VideoRequestItem;
import com.soltetra.video.VideoActivity;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.cyvofen.xkpush.XKPushUtil;
import com.cyvofen.xkpush.aidl.XKPush;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cyvofen.cdpm.jsdoctor.CordovaBrowser;
import cyvofen.com.im.adapter.MessageAdapter;
import cyvofen.com.im.adapter.items.listener.OnMessageClickListener;
import cyvofen.com.im.adapter.items.listener.OnMessageLongClickListener;
import cyvofen.com.im.adapter.items.listener.OnResendClickListener;
import cyvofen.com.im.callBack.AuthenticationCallBack;
import cyvofen.com.im.callBack.RequestCallBack;
import cyvofen.com.im.entity.AppointmentQuestionDetail;
import cyvofen.com.im.entity.MenuBarEntity;
import cyvofen.com.im.entity.MenuItemEntity;
import cyvofen.com.im.entity.Message;
import cyvofen.com.im.entity.PrescriptionTip;
import cyvofen.com.im.entity.PushData;
import cyvofen.com.im.entity.Question;
import cyvofen.com.im.entity.Reply;
import cyvofen.com.im.entity.Result;
import cyvofen.com.im.entity.ResultMessageData;
import cyvofen.com.im.fastreply.FastReplyActivity;
import cyvofen.com.im.healthRecord.healthyDevices.ReportHygeaObject;
import cyvofen.com.im.healthRecord.report.MyHealthRecordActivity;
import cyvofen.com.im.healthRecord.report.ReportDetailActivity;
import cyvofen.com.im.imageBrowser.ImageActivity;
import cyvofen.com.im.permission.AndPermission;
import cyvofen.com.im.permission.Rationale;
import cyvofen.com.im.permission.RationaleListener;
import cyvofen.com.im.rest.Rest;
import cyvofen.com.im.sql.MessageSql;
import cyvofen.com.im.statics.UmengEvent;
import cyvofen.com.im.transaction.IntentKt;
import cyvofen.com.im.transaction.RefundReasonCommitActivity;
import cyvofen.com.im.util.AppSettingUtil;
import cyvofen.com.im.util.CommonUtil;
import cyvofen.com.im.widget.AppointmentQuestionView;
import cyvofen.com.im.widget.BaseQuestionView;
import cyvofen.com.im.widget.FastReplyTipPopupWindow;
import cyvofen.com.im.widget.ImInputLayout;
import cyvofen.com.im.widget.InputDialog;
import cyvofen.com.im.widget.QuestionView;
import cyvofen.com.im.widget.Toast;
import cyvofen.com.im.widget.VideoConsultView;
import cyvofen.com.im.widget.XKAlertDialog;
import cyvofen.com.im.widget.imInputView.EmojiDataUtil;
import cyvofen.com.im.widget.pullToRefreshView.PtrClassicFrameLayout;
import cyvofen.com.im.widget.pullToRefreshView.PtrDefaultHandler;
import cyvofen.com.im.widget.pullToRefreshView.PtrFrameLayout;

public final class ImActivity extends BaseActivity implements AnyChatVideoCallEvent, AnyChatBaseEvent, AnyChatUserInfoEvent {
    private TextView title;
    private FrameLayout baseInformationButton;
    private ListView messagesList;

    private XKPush push;
    /**
     * Checked in onDestroy: when true, the push service is unbound through XKPushUtil and the flag
     * is cleared so a second unbind cannot happen.
     */
    private boolean isPushServiceBound;

    private ImInputLayout inputLayout;
    private PtrClassicFrameLayout ptrFrameLayout;

    /**
     * ACTION_REFRESH_MESSAGE travels as a global broadcast, which this screen both sends from
     * finish() and receives. The prescription and appointment refresh actions arrive through
     * LocalBroadcastManager. ACTION_OPEN_CORDOVA_BROWSER is sent locally by openCordovaBrowser,
     * and ACTION_AUTHENTICATION_FAILURE by handleAuthenticationFailure.
     */
    public static final String ACTION_REFRESH_MESSAGE = "actionRefreshMessage";
    public static final String ACTION_REFRESH_PRESCRIPTION_STATUS = "actionRefreshPrescriptionStatus";
    public static final String ACTION_OPEN_CORDOVA_BROWSER = "actionOpenPrescription";
    public static final String ACTION_LOAD_URL = "actionLoadUrl";
    public static final String ACTION_AUTHENTICATION_FAILURE = "actionAuthenticationFailure";
    public static final String ACTION_REFRESH_IM_RED_POINT = "actionRefreshIMRedPoint";
    public static final String ACTION_REFRESH_APPOINTMENT_QUESTION = "actionRefreshAppointmentQuestion";
   

    /**
     * Request codes matched in onActivityResult: album 1, camera 2, video consultation 3, refund 4
     * and fast reply 5, plus VIDEO_REQUEST_CODE 1001 for the VideoActivity result.
     */
    public static final int REQUEST_CODE_CAMERA = 2;

    /**
     * The opposite person and the patient come from handleQuestionInfo in the question view, or
     * from handleAppointmentQuestionInfo by role in the d2d view. optPersonCode becomes the
     * receiver id of every outgoing message, and answerAvatarUrl becomes its image URL.
     */
    private String optPersonCode;
    private String answerAvatarUrl;
    private String patientCode;
    private String patientName;
    private String optPersonName;
    /**
     * The signed-in caregiver, read from AppSettingUtil in onCreate. It is the sender id and
     * sender name of outgoing messages and the doctor code passed to most service calls.
     */
    private String caregiverCode;
    private String caregiverName;

    /**
     * messages is the list handed to the adapter. showMessagesList(list) prepends pages to it,
     * addMessageToList appends, MessageUpdaterFromServer clears it before refilling, and a
     * successful send replaces it with a fresh database page.
     */
    private MessageAdapter adapter;
    private ArrayList<Message> messages;

    public static final int REQUEST_CODE_ALBUM = 1;
    /**
     * Intent extra keys. EXTRA_QUESTION_ID is read in onCreate and returned in both the activity
     * result and the refresh broadcast from finish(). The EXTRA_TYPE values tell CordovaBrowser
     * which page kind the companion URL extra holds.
     */
    public static final String EXTRA_QUESTION_ID = "questionId";
    public static final String EXTRA_PHR_CODE = "phrCode";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_TYPE_PRESCRIPTION = "prescription";
    public static final String EXTRA_TYPE_BASE_INFORMATION = "baseInformation";
    public static final String EXTRA_TYPE_EVALUATION = "evaluation";
    public static final String EXTRA_PRESCRIPTION_URL = "prescriptionUrl";
    public static final String EXTRA_TYPE_EVALUATION_URL = "evaluationUrl";

    public static final String EXTRA_VIEW_TYPE = "viewType";
    public static final String EXTRA_REFUSE = "refuse";

    /**
     * viewType decides several things: which header view is inflated, whether the question or the
     * appointment is loaded, and the bussinessType of outgoing messages (2 for d2d, 1 for d2p).
     * Only the d2p view fetches the prescription bar.
     */
    public static final String VIEW_TYPE_D2P = "d2p";
    public static final String VIEW_TYPE_D2D = "d2d";
    public static final int REQUEST_CODE_REFUND = 4;

    /**
     * Number of messages asked for per page, from the database or the server.
     */
    private static final int pageSize = 20;

    /**
     * Set when a pull-to-refresh begins, to the message at the list's first visible position, as
     * long as any messages are loaded.
     */
    private Message refreshMessage;
    private AudioManager audioManager;
    /**
     * MediaStore row created by openCamera and passed to the camera as EXTRA_OUTPUT. When the
     * camera returns RESULT_OK, onActivityResult turns this URI into an image message.
     */
    private Uri imageFileUri;

    private SensorManager sensorManager;
    /**
     * Limits onUserRefused to one push invitation per call attempt. Each tap on the video-call
     * view sets it back to false.
     */
    private boolean hasPushNotifi = false;
    private RefreshMessageBroadcastReceiver refreshMessageBroadcastReceiver;
    private RefreshPrescriptionBroadcastReceiver refreshPrescriptionBroadcastReceiver;
    /**
     * Stays null until handleQuestionInfo runs, and that method is only reached in the non-d2d
     * view. followPlan and the call-start event both return early while it is null.
     */
    private Question questionObject;
    /**
     * Set by getAppointmentQuestionDetail. handleBottomLayout treats null as business status 0,
     * and openEvaluation reads the ask and answer person fields from it.
     */
    private AppointmentQuestionDetail appointmentQuestionDetail;
    private RefreshAppointmentQuestion refreshAppointmentQuestion;
    private OnKeyDownBroadcastReceiver onKeyDownBroadcastReceiver;
    private TextView receiveQuestionView;
    private String questionId;
    private String viewType;
    /**
     * Header view inflated by bindView. Its concrete class is AppointmentQuestionView for d2d and
     * QuestionView otherwise, and the casts in handleQuestionInfo and
     * handleAppointmentQuestionInfo rely on that pairing.
     */
    private BaseQuestionView questionView;
    /**
     * URL for the EXECUTION menu button. The first tap fetches it from the server, and later taps
     * reuse the cached value without another request.
     */
    private String executionUrl;
    /**
     * Plays voice messages. It is created in onCreate and released in onDestroy; playAudio resets
     * it before each new file.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Short-lived player for the raw finish sound on some call-reply errors. Its completion
     * listener releases it and sets the field to null.
     */
    private MediaPlayer player;
    /**
     * The last voice message that started playing. Its playing flag is cleared when another
     * message starts, or when the Home or Recents key stops playback.
     */
    private Message pMessage;

    public static final int REQUEST_VIDEO_CONSULTATION = 3;
    /**
     * Payload of a video call, sent as JSON. The call-view click builds it;
     * OnAnyChatVideoCallEvent replaces it with whatever the SDK's userStr holds.
     */
    private VideoRequestItem videoRequestItem;

    public static final int VIDEO_REQUEST_CODE = 1001;

    /**
     * Last non-null userStr seen by OnAnyChatVideoCallEvent. Keeping it lets later events with a
     * null userStr still rebuild videoRequestItem from the last payload.
     */
    private String addtionInfo;
    /**
     * SDK instance taken from Initialization. resetSdkCallBack points its base, video-call and
     * user-info events at this activity.
     */
    public AnyChatCoreSDK anychat;
    /**
     * Call dialog: either the outgoing one shown on the call click, or the incoming one shown on a
     * request event. The event handlers dismiss it only when it is showing.
     */
    private Dialog dialog;
    /**
     * Becomes true when the call click has to start an SDK login first. OnAnyChatLoginMessage then
     * posts the call runnable once login succeeds, and clears the flag.
     */
    private Boolean isRetryLogin = false;
    public static final int REQUEST_FAST_REPLY = 5;

    /**
     * Main-thread handler that posts runnable after a delay: 500 ms after the click or a retried
     * login, and 3000 ms after reply code 100102.
     */
    Handler handler = new Handler();
    /**
     * Places the outgoing call unless BussinessCenter.isCallTimeOut is already set. It creates the
     * session item, calls conotrol with the request JSON and then looks the user up. Any exception
     * is printed, and in that case the call is not placed.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!BussinessCenter.isCallTimeOut) {
                    // The remote user id is the String hashCode of the opposite person's code. The
                    // call-click handler derives the dialog's user id the same way, so the two
                    // places must change together.
                    BussinessCenter.sessionItem = new SessionItem(
                            0, questionObject.getOptPersonCode().hashCode(),
                            BussinessCenter.selfUserId);
                    BussinessCenter.getBussinessCenter()
                            .conotrol(1,
                                    questionObject.getOptPersonCode().hashCode(), 0, 0,
                                    0, new Gson().toJson(videoRequestItem));
                    BussinessCenter.getBussinessCenter().getUserItemByUserId(questionObject.getOptPersonCode().hashCode());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * onCreate sets several things up in order. It reads the extras, creates the adapter, list and
     * player, and binds the views. It then starts loading the question and registers the four
     * receivers. Last, it makes this activity the SDK event target.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_im);

        Intent intent = getIntent();
        questionId = intent.getStringExtra(EXTRA_QUESTION_ID);
        viewType = intent.getStringExtra(EXTRA_VIEW_TYPE);

        // A missing view type defaults to VIEW_TYPE_D2P.
        if (TextUtils.isEmpty(viewType)) viewType = VIEW_TYPE_D2P;

        // Caregiver code and name are read once here. They are used for the tip guide, the menu
        // actions and every outgoing message.
        caregiverCode = AppSettingUtil.getCaregiverCode(this);
        caregiverName = AppSettingUtil.getCaregiverName(this);

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        adapter = new MessageAdapter(this);

        messages = new ArrayList<>();

        mediaPlayer = new MediaPlayer();

        // bindView must run before handleQuestionType, because it inflates the header view that
        // the question or appointment data is shown in.
        bindView(viewType);

        handleQuestionType(viewType);

        refreshMessageBroadcastReceiver = new RefreshMessageBroadcastReceiver();
        // Registered globally rather than locally, because finish() sends ACTION_REFRESH_MESSAGE
        // with sendBroadcast. A LocalBroadcastManager registration would not receive it.
        registerReceiver(refreshMessageBroadcastReceiver, new IntentFilter(ACTION_REFRESH_MESSAGE));

        refreshPrescriptionBroadcastReceiver = new RefreshPrescriptionBroadcastReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshPrescriptionBroadcastReceiver,
                new IntentFilter(ACTION_REFRESH_PRESCRIPTION_STATUS));

        onKeyDownBroadcastReceiver = new OnKeyDownBroadcastReceiver();
        // ACTION_CLOSE_SYSTEM_DIALOGS is how OnKeyDownBroadcastReceiver learns that the Home or
        // Recents key was pressed, so it can stop voice playback.
        registerReceiver(onKeyDownBroadcastReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        refreshAppointmentQuestion = new RefreshAppointmentQuestion();
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshAppointmentQuestion,
                new IntentFilter(ACTION_REFRESH_APPOINTMENT_QUESTION));

        // Initialization owns the shared SDK instance. onDestroy hands the callbacks back to it
        // with Initialization.resetSdkCallBack, undoing the resetSdkCallBack call here.
        anychat = Initialization.getInstance().anychat;
        resetSdkCallBack();
        // BussinessCenter keeps this activity in a static field as its context for call dialogs
        // and timers.
        BussinessCenter.mContext = this;
    }

    /**
     * The proximity sensor switches voice playback between speaker and earpiece. It is registered
     * here and unregistered in onPause, so readings are only taken while the screen is in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(sensorEventListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY),
                SensorManager.SENSOR_DELAY_NORMAL);

        // Asks for RECORD_AUDIO on every resume under request code 100. When AndPermission signals
        // that a rationale is needed, a rationale dialog is shown first.
        AndPermission.with(this)
                .requestCode(100)
                .permission(Manifest.permission.RECORD_AUDIO)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(ImActivity.this, rationale).show();
                    }
                })
                .send();
    }

    /**
     * If any permission in the result was denied, the settings dialog opens with code 300, the
     * same dialog the recorder shows when recording fails.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (AndPermission.hasDeniedPermission(grantResults)) {
            AndPermission.defaultSettingDialog(this, 300).show();
        }
    }

    /**
     * Coming back from another screen fetches the prescription bar again. getPrescriptionStatus()
     * does nothing outside the d2p view.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getPrescriptionStatus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(sensorEventListener);
    }

    /**
     * Removes the two global and the two local receivers that onCreate registered. It then unbinds
     * push if bound, returns the SDK callbacks, starts the log upload for consult type "5", gives
     * up audio focus and releases the player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshMessageBroadcastReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshPrescriptionBroadcastReceiver);
        unregisterReceiver(onKeyDownBroadcastReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshAppointmentQuestion);
        if (isPushServiceBound) {
            XKPushUtil.unbindService(this);
            isPushServiceBound = false;
        }
        Initialization.getInstance().resetSdkCallBack();
        // Consult type "5" is also the one that shows VideoConsultView. Its SDK log is uploaded on
        // a new thread so the upload does not block the main thread while the screen closes.
        if (questionObject != null && "5".equals(questionObject.getConsultType())) {
            new uploadILogThread().start();
        }
        abandonAudioFocus();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * Background thread that calls Initialization.uploadILog with the "anychat" tag and the
     * caregiver code and name, read again from AppSettingUtil.
     */
    private class uploadILogThread extends Thread {

        @Override
        public void run() {
            Initialization.getInstance().uploadILog("anychat",
                    AppSettingUtil.getCaregiverCode(ImActivity.this),
                    AppSettingUtil.getCaregiverName(ImActivity.this));
        }
    }

    /**
     * Every exit through finish() runs these steps. It returns the question id with RESULT_OK,
     * saves the input draft under that id and broadcasts ACTION_REFRESH_MESSAGE for the same id.
     * This activity's own receiver matches that id too and starts a reload while closing.
     */
    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra(EXTRA_QUESTION_ID, questionId);
        setResult(RESULT_OK, data);
        if (inputLayout != null) {
            inputLayout.saveDraft(questionId);
        }
        Intent intent = new Intent(ACTION_REFRESH_MESSAGE);
        intent.putExtra(EXTRA_QUESTION_ID, questionId);
        sendBroadcast(intent);
        super.finish();
    }

    /**
     * Dispatches on the request code. Each branch turns the returned result into a chat message
     * through createMessage, into a toast, or into both.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_CODE_CAMERA == requestCode) {
            if (RESULT_OK == resultCode) {
                createImageMessage(imageFileUri);
            }
        } else if (REQUEST_CODE_ALBUM == requestCode) {
            if (RESULT_OK == resultCode) {
                // The album picker returns the chosen image's content URI as the result intent's
                // data.
                createImageMessage(data.getData());
            }
        } else if (requestCode == REQUEST_VIDEO_CONSULTATION) {
            // The msg extra is read before the result code is checked. On RESULT_OK it becomes a
            // VIDEO system message; on any other code it is shown as a toast.
            String msg = data.getStringExtra("msg");
            if (resultCode == RESULT_OK) {
                Message message = new Message();
                message.setMessageType("VIDEO");
                message.setContent(msg);
                createMessage(message);
            } else {
                Toast.showToast(this, msg);
            }
        } else if (requestCode == VIDEO_REQUEST_CODE && resultCode == RESULT_OK) {
            String who = data.getStringExtra("who");
            if ("local".equals(who)) {
                Toast.showToast(this, "我挂断了视频问诊");
            } else if ("remote".equals(who)) {
                Toast.showToast(this, "患者挂断了视频问诊");
            }
            int duration = data.getIntExtra("duration", 0);
            Log.d("anychat", "时长： " + duration);
            // When the question has a video allowance and time left, remain is surplus minus
            // duration. Example: surplus 600 and duration 250 give 350, which is shown and saved
            // back. Duration 700 gives -250, which takes the zero-remaining branch and sets
            // surplus to 0. Without an allowance the message always reports zero remaining.
            if (questionObject.getVedioDuration() > 0 && questionObject.getSurplusDuration() > 0) {
                int remain = questionObject.getSurplusDuration() - duration;
                if (remain <= 0) {
                    Message message = new Message();
                    message.setMessageType("VIDEO");
                    message.setContent(String.format("本次视频已经结束，时长%s，剩余0秒",
                            CommonUtil.formatDateTime(duration)));
                    createMessage(message);
                    questionObject.setSurplusDuration(0);
                } else {
                    Message message = new Message();
                    message.setMessageType("VIDEO");
                    message.setContent(String.format("本次视频已经结束，时长%s，剩余%s",
                            CommonUtil.formatDateTime(duration),
                            CommonUtil.formatDateTime(remain)));
                    createMessage(message);
                    questionObject.setSurplusDuration(remain);
                }
            } else {
                String time1 = CommonUtil.formatDateTime(duration);
                Message message = new Message();
                message.setMessageType("VIDEO");
                message.setContent(String.format("本次视频已经结束，时长%s，剩余0秒", time1));
                createMessage(message);
            }
            // Points the SDK callbacks back at this activity once the call screen has returned.
            resetSdkCallBack();
        } else if (requestCode == REQUEST_CODE_REFUND) {
            if (resultCode == RESULT_OK) {
                Toast.showToast(this, "退单成功");
                Message message = new Message();
                message.setMessageType("REFUND");
                message.setContent("患者购买的图文问诊服务已经退单成功，费用会在3个工作日内退还给患者，退单理由："
                        + data.getCharSequenceExtra("reason"));
                createMessage(message);
            } else if (resultCode != RESULT_CANCELED) {
                Toast.showToast(this, "退单失败");
            }
        } else if (requestCode == REQUEST_FAST_REPLY) {
            // The fast-reply screen can return two things. A chosen reply is sent at once as a
            // TEXT message, and the updated reply list replaces the input bar's quick-reply data.
            // Either may be absent.
            if (resultCode == RESULT_OK && data != null) {
                Message message = new Message();
                message.setMessageType("TEXT");
                Reply reply = data.getParcelableExtra("reply");
                if (reply != null) {
                    message.setContent(reply.getReplyContent());
                    sendMessage(createMessage(message));
                }
                ArrayList<Reply> list = data.getParcelableArrayListExtra("reply_list");
                if (list != null) {
                    inputLayout.setFastRelyData(list);
                }
            }
        }
    }
    /**
     * 处理点击空白处，隐藏键盘逻辑
     * @param ev
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Compares the touch's y against the input layout's top edge on screen. A touch going down
        // above that edge closes the keyboard and menus. The event is always passed on to super,
        // so the list and buttons still get it.
        if (inputLayout != null) {
            int[] pl = new int[2];
            inputLayout.getLocationOnScreen(pl);
            if (ev.getAction() == MotionEvent.ACTION_DOWN &&
                    ev.getY() < pl[1]) {
                inputLayout.hideKeyboardAndMenuLayout();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Finds the fixed views and adds the question header to the ListView, wrapped in a
     * FrameLayout. The header is list row 0, ahead of every message row.
     */
    private void bindView(String viewType) {
        inputLayout = (ImInputLayout) findViewById(R.id.bottom_layout);
        title = (TextView) findViewById(R.id.title);
        baseInformationButton = (FrameLayout) findViewById(R.id.base_information);
        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_to_refresh_view);
        messagesList = (ListView) findViewById(R.id.messages_list);
        FrameLayout headerLayout = new FrameLayout(this);
        // ListView header rows need AbsListView.LayoutParams. The wrapper gets full width and
        // wrap-content height here.
        headerLayout.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // VIEW_TYPE_D2D puts the appointment question view in the header, the other types the
        // question view.
        questionView = (BaseQuestionView) LayoutInflater.from(this).inflate(VIEW_TYPE_D2D.equals(viewType)
                ? R.layout.layout_appointment_question_view : R.layout.layout_question_view, messagesList, false);
        headerLayout.addView(questionView);
        messagesList.addHeaderView(headerLayout);
        // Pulling down loads older messages. MessageDataBaseGetter reads the next local page, and
        // falls back to the server only when the database has no more rows.
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                UmengEvent.onEvent(ImActivity.this, "showIm", "im模块", "下拉刷新");
                if (!messages.isEmpty()) {
                    refreshMessage = messages.get(messagesList.getFirstVisiblePosition());
                }
                new MessageDataBaseGetter().execute();
            }
        });

    }

    /**
     * 展示信息列表
     */
    private void showMessagesList() {
        // Attaches the adapter and its click, long-click and resend listeners. It runs once the
        // question or appointment data has arrived, and again on each reload of that data.
        messagesList.setAdapter(adapter);
        messagesList.isStackFromBottom();
        adapter.setOnMessageClickListener(new OnMessageClickListener() {
            @Override
            public void onMessageClick(final Message message) {
                UmengEvent.onEvent(ImActivity.this, "showIm", "im模块", "点击用户信息");
                if ("IMAGE".equals(message.getMessageType())) {
                    // Opening an image or voice message marks it read, but only while
                    // getIsReadDetail is 0. The server is updated first, then the local row, then
                    // the list is redrawn. Errors leave it unread, with no message shown.
                    if (message.getIsReadDetail() == 0) {
                        Service.updateMessageStatus(message, new Service.MessageResult() {
                            @Override
                            public void onSuccess() {
                                message.setIsReadDetail(1);
                                new MessageSql().updateMessageReadDetailStatus(message.getQuestionId(), message.getId());
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(String message) {

                            }
                        });
                    }
                    // Builds the gallery from every IMAGE message in list order. position counts
                    // the images seen so far, so it ends at the tapped message's index among
                    // images. Example: TEXT, IMAGE a, TEXT, IMAGE b (tapped) gives the URLs [a, b]
                    // and position 1.
                    Intent intent = new Intent(ImActivity.this, ImageActivity.class);
                    ArrayList<String> imageUrlList = new ArrayList<>();
                    int position = -1;
                    int size = ImActivity.this.messages.size();
                    for (int i = 0; i < size; i++) {
                        if ("IMAGE".equals(ImActivity.this.messages.get(i).getMessageType())) {
                            imageUrlList.add(ImActivity.this.messages.get(i).getContent());
                            position++;
                        }
                        if (ImActivity.this.messages.get(i).equals(message)) {
                            intent.putExtra("extraImagePosition", position);
                        }
                    }
                    intent.putExtra("extraImageUrls", imageUrlList);
                    startActivity(intent);
                } else if ("STRUCT_TYPE".equals(message.getMessageType())) {
                    // Opens the prescription detail page for this patient and question. The
                    // prescriptionCode query parameter is added only when the message carries a
                    // non-empty code.
                    String code = message.getPrescriptionCode();
                    openPrescription("index.html#/prescriptionDetail/1/" + patientCode
                            + "/" + questionId
                            + (TextUtils.isEmpty(code) ? "" : ("?prescriptionCode=" + code)));
                } else if ("AUDIO".equals(message.getMessageType())) {
                    if (message.getIsReadDetail() == 0) {
                        Service.updateMessageStatus(message, new Service.MessageResult() {
                            @Override
                            public void onSuccess() {
                                message.setIsReadDetail(1);
                                new MessageSql().updateMessageReadDetailStatus(message.getQuestionId(), message.getId());
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(String message) {

                            }
                        });
                    }
                    // Audio focus is taken before playback. It is given back when playback
                    // completes, when a playing message is tapped again, on Home or Recents, and
                    // in onDestroy.
                    requestAudioFocus();
                    playAudio(message);
                }
            }
        });
        adapter.setOnMessageLongClickListener(new OnMessageLongClickListener() {
            @Override
            public void onMessageLongClick(final Message message) {
                UmengEvent.onEvent(ImActivity.this, "showIm", "im模块", "长按消息");
                // Text messages offer copy and delete, and the dialog index picks the action: 0
                // copies, 1 deletes. Other types get a single delete item, so any tap on that list
                // deletes.
                if ("TEXT".equals(message.getMessageType())) {
                    new AlertDialog.Builder(ImActivity.this)
                            .setItems(new String[]{getString(R.string.string_dialog_copy), getString(R.string.string_dialog_delete)}, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case 0:
                                            UmengEvent.onEvent(ImActivity.this, "showIm", "im模块", "复制文本消息");
                                            ((ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE))
                                                    .setPrimaryClip(ClipData.newPlainText(message.getContent(), message.getContent()));
                                            break;
                                        case 1:
                                            UmengEvent.onEvent(ImActivity.this, "showIm", "im模块", "删除消息");
                                            deleteMessage(message);
                                            break;
                                    }
                                }
                            }).show();
                } else {
                    new AlertDialog.Builder(ImActivity.this).setItems(new String[]{getString(R.string.string_dialog_delete)}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UmengEvent.onEvent(ImActivity.this, "showIm", "im模块", "删除消息");
                            deleteMessage(message);
                        }
                    }).show();
                }
            }
        });
        adapter.setOnResendClickListener(new OnResendClickListener() {
            @Override
            public void onResendClick(final Message message) {
                // Resending only starts after the user confirms. The negative button has no
                // listener and simply closes the dialog.
                new AlertDialog.Builder(ImActivity.this).setMessage(R.string.string_resend_message).setPositiveButton(R.string.string_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resendMessage(message);
                    }
                }).setNegativeButton(R.string.string_no, null).show();
            }
        });
    }

    /**
     * 播放语音
     * @param message the message entity
     */
    private void playAudio(final Message message) {
        // Tapping while audio plays stops the player first. If the tapped message was the one
        // playing, that is the whole action, and focus is released. Tapping a different message
        // goes on to load and play its file.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            adapter.notifyDataSetChanged();
            if (message.isAudioPlaying()) {
                message.setAudioPlaying(false);
                abandonAudioFocus();
                return;
            }
        }
        try {
            // reset() returns the player to its idle state, so setDataSource can be called after a
            // previous file.
            mediaPlayer.reset();
            // The file plays from the message's local path, so only voice messages with a local
            // copy can be played.
            mediaPlayer.setDataSource(message.getLocalPath());
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    //开始播放
                    mediaPlayer.start();
                    // Clears the flag on the previously playing message, so only one row is drawn
                    // as playing.
                    if (pMessage != null) {
                        pMessage.setAudioPlaying(false);
                    }
                    pMessage = message;
                    message.setAudioPlaying(true);
                    adapter.notifyDataSetChanged();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    //播放完毕
                    message.setAudioPlaying(false);
                    adapter.notifyDataSetChanged();
                    abandonAudioFocus();
                }
            });
            //监听音频播放错误信息
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Resets the player after an error. Returning false makes MediaPlayer also
                    // call the completion listener, which clears the flag and gives back focus.
                    mp.reset();
                    return false;
                }
            });
        } catch (IllegalArgumentException | IllegalStateException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by the request callbacks. It closes the waiting dialog, announces the failure to
     * local receivers and calls finish(), which saves the draft and sends the refresh broadcast.
     */
    private void handleAuthenticationFailure() {
        dismissWaitingDialog();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_AUTHENTICATION_FAILURE));
        finish();
    }

    /**
     * Removes the row from the adapter at once, then deletes the stored message on a background
     * AsyncTask.
     */
    private void deleteMessage(Message message) {
        adapter.deleteMessage(message);
        new MessageDeleter().execute(message);
    }

    /**
     * The D2D check runs against the parameter, not the field. Passing VIEW_TYPE_D2D from a
     * receiver or callback therefore loads the appointment whatever viewType this screen opened
     * with.
     */
    private void handleQuestionType(String viewType) {
        // VIEW_TYPE_D2D loads the appointment detail, the other types their question. The method
        // is also used to reload after receive, cancel and refresh broadcasts.
        if (VIEW_TYPE_D2D.equals(viewType)) {
            getAppointmentQuestionDetail(viewType);
        } else {
            getQuestion();
        }
    }

    /**
     * 提问
     */
    private void getQuestion() {
        // Loads the question while a waiting dialog shows. Success goes to handleQuestionInfo,
        // network failure to a toast, and authentication failure closes the screen.
        Service.getQuestion(questionId, new RequestCallBack<Question>() {
            @Override
            public void onStart() {
                showWaitingDialog();
            }

            @Override
            public void onSuccess(Question result) {
                dismissWaitingDialog();
                handleQuestionInfo(result);
            }

            @Override
            public void onFailure() {
                dismissWaitingDialog();
                showBadNetWorkToast();
            }

            @Override
            public void onAuthenticationFailure() {
                handleAuthenticationFailure();
            }
        });
    }

    /**
     * 处理提问
     *
     * @param question question object
     */
    private void handleQuestionInfo(final Question question) {
        showTipGuide();
        // Stores the opposite person and the patient from the question. Message creation and the
        // page URLs read these fields.
        questionObject = question;
        optPersonCode = question.getOptPersonCode();
        optPersonName = question.getOptPersonName();
        patientCode = question.getAskPersonCode();
        patientName = question.getAskPersonName();
        answerAvatarUrl = question.getServiceCaregiverHeadProtrait();
        title.setText(question.getOptPersonName());

        showMessagesList();
        // The base-information button is only made visible in the question view. It opens the page
        // for optPersonCode.
        baseInformationButton.setVisibility(View.VISIBLE);
        baseInformationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBaseInformation();
            }
        });
        ((QuestionView) questionView).setOnHealthRecordClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengEvent.onEvent(ImActivity.this, "showIm", "im模块", "点击健康档案");
                Intent intent = new Intent(ImActivity.this, MyHealthRecordActivity.class);
                intent.putExtra("phrCode", patientCode);
                intent.putExtra("personName", patientName);
                startActivity(intent);
            }
        });
        ((QuestionView) questionView).showQuestion(question);
        // Fetches the prescription bar with a waiting dialog. Both portraits are saved through
        // Service, and the call dialog later reads them back through getCaregiverPortrait and
        // getOptPersonPortrait.
        getPrescriptionStatus();
        Service.saveCaregiverAndOptPersonPortrait(this, question.getServiceCaregiverHeadProtrait(),
                question.getOptPersonHeadProtrait());
        ((QuestionView) questionView).setOnReportClickListener(new QuestionView.OnReportClickListener() {
            @Override
            public void onReportClick(String reportType) {
                UmengEvent.onEvent(ImActivity.this, "showIm", "im模块", "点击健康档案");
                String checkupNo = question.getCheckupNo();
                if ("IMAGE".equals(reportType)) {
                    showImageReport(checkupNo);
                } else if ("XML".equals(reportType)) {
                    showTextReport(question);
                } else {
                    Toast.showToast(ImActivity.this, R.string.string_report_type_not_support);
                }
            }
        });
        // The menu bar decides between the receive banner and the input bar. The request runs on
        // the io scheduler and its result on the main thread. An error is printed and then shown
        // as a toast.
        Rest.getMenuBarEntity(viewType, questionId, CommonUtil.getAppVersionName(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                })
                .subscribe(new Consumer<MenuBarEntity>() {
                    @Override
                    public void accept(MenuBarEntity menuBarEntity) {
                        handleViewByQuestionState(menuBarEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        toast(throwable.getMessage());
                    }
                });
        // Loads the first local page, then newer server messages, in the background.
        new MessageUpdater().execute();
        // Consult type "5" adds the video-call view. Its setup is posted to inputLayout so it runs
        // on a later main-thread turn, and only when the input layout exists.
        if ("5".equals(question.getConsultType())) {
            if (inputLayout != null) {
                inputLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        VideoConsultView view = (VideoConsultView) findViewById(R.id.videoconsultview);
                        view.setTime(question.getStartDate(), question.getQueStatus());
                        view.setVisibility(View.VISIBLE);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                UmengEvent.onEvent(ImActivity.this, "showIm", "im模块", "视频呼叫");
                                // The call click hands the SDK callbacks back to this screen and
                                // resets the push flag. It builds the request item and shows the
                                // outgoing dialog. BussinessCenter's timeout timer is armed with
                                // the same JSON and user id.
                                resetSdkCallBack();
                                hasPushNotifi = false;
                                videoRequestItem = new VideoRequestItem();
                                videoRequestItem.setQuestionId(questionId);
                                videoRequestItem.setAppointCode(questionObject.getAppointCode());
                                videoRequestItem.setPortraitUrl(Service.getCaregiverPortrait(ImActivity.this));
                                videoRequestItem.setStartTime(System.currentTimeMillis());
                                videoRequestItem.setUserName(AppSettingUtil.getCaregiverName(ImActivity.this));
                                videoRequestItem.setsDevInfo(BaseMethod.getDeviceInfo(ImActivity.this));
                                String json = new Gson().toJson(videoRequestItem);
                                int userId = questionObject.getOptPersonCode().hashCode();
                                dialog = DialogFactory.getDialog(
                                        1, userId,
                                        ImActivity.this, json, optPersonName, Service.getOptPersonPortrait(ImActivity.this));
                                dialog.show();
                                BussinessCenter.getBussinessCenter().initTimeOutTimer(dialog, userId, json);
                                // If the SDK is not logged in, the click starts the login and
                                // marks a retry, and OnAnyChatLoginMessage posts the call runnable
                                // later. Otherwise the runnable is posted after 500 ms.
                                if (!Initialization.started) {
                                    isRetryLogin = true;
                                    Initialization.getInstance().startAnyChatLoginProgress(
                                            AppSettingUtil.getCaregiverName(ImActivity.this),
                                            AppSettingUtil.getCaregiverCode(ImActivity.this), 0, "");
                                } else {
                                    handler.postDelayed(runnable, 500);
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    private void getAppointmentQuestionDetail(final String viewType) {
        // The d2d load runs two requests in sequence. It fetches the appointment with a waiting
        // dialog, then the menu bar. Only when both arrive are the bottom layout and the header
        // set up. Menu-bar errors are ignored, and appointment errors are only printed.
        Service.getAppointmentQuestionDetail(questionId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showWaitingDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        dismissWaitingDialog();
                    }
                })
                .subscribe(new Consumer<AppointmentQuestionDetail>() {
                    @Override
                    public void accept(AppointmentQuestionDetail appointmentQuestionDetail) {
                        // Stored before the menu-bar request, so handleBottomLayout reads the new
                        // business status and not a stale one.
                        ImActivity.this.appointmentQuestionDetail = appointmentQuestionDetail;
                        Rest.getMenuBarEntity(viewType, questionId, CommonUtil.getAppVersionName(ImActivity.this))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<MenuBarEntity>() {
                                    @Override
                                    public void onSubscribe(Disposable disposable) {

                                    }

                                    @Override
                                    public void onNext(MenuBarEntity menuBarEntity) {
                                        // The bottom layout is set before the header and list are
                                        // filled, so a claimed question's dialog appears first.
                                        ImActivity.this.handleBottomLayout(menuBarEntity);
                                        handleAppointmentQuestionInfo();
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void handleAppointmentQuestionInfo() {
        // Roles 1 and 3 make the asker the opposite person; any other role makes the answerer the
        // opposite person. answerAvatarUrl, which is stamped on outgoing messages, always takes
        // the portrait of the side that is not the opposite person.
        int persionRole = appointmentQuestionDetail.getRoleType();
        String optPersonAvatarUrl;
        if (1 == persionRole || 3 == persionRole) {
            answerAvatarUrl = appointmentQuestionDetail.getAnswerPersonHeadPortrait();
            optPersonAvatarUrl = appointmentQuestionDetail.getAskPersonHeadPortrait();
            optPersonCode = appointmentQuestionDetail.getAskPersonCode();
            optPersonName = appointmentQuestionDetail.getAskPersonName();
        } else {
            answerAvatarUrl = appointmentQuestionDetail.getAskPersonHeadPortrait();
            optPersonAvatarUrl = appointmentQuestionDetail.getAnswerPersonHeadPortrait();
            optPersonCode = appointmentQuestionDetail.getAnswerPersonCode();
            optPersonName = appointmentQuestionDetail.getAnswerPersonName();
        }
        // The title shows the opposite person's name. Then the list is attached, messages load,
        // and both portraits are saved for the call dialog.
        title.setText(optPersonName);
        showMessagesList();
        new MessageUpdater().execute();
        Service.saveCaregiverAndOptPersonPortrait(this, answerAvatarUrl, optPersonAvatarUrl);
        ((AppointmentQuestionView) questionView).showQuestion(appointmentQuestionDetail, new Function2<ArrayList<String>, Integer, Unit>() {
            @Override
            public Unit invoke(ArrayList<String> images, Integer position) {
                // Tapping an image in the appointment header opens the gallery at the tapped index
                // within that header's own image list.
                Intent intent = new Intent(ImActivity.this, ImageActivity.class);
                intent.putExtra("extraImagePosition", position);
                intent.putExtra("extraImageUrls", images);
                startActivity(intent);
                return null;
            }
        });
    }


    /**
     * Resets the banner and the evaluation button, then decides by business status and menu-bar
     * key. Status 5 shows a non-cancelable dialog that finishes the screen. Otherwise the key
     * chooses a plain banner, a cancel or receive banner behind a confirm dialog, or the input bar
     * with or without the evaluation button.
     */
    private void handleBottomLayout(final MenuBarEntity menuBarEntity) {
        int businessStatus = appointmentQuestionDetail == null ? 0
                : appointmentQuestionDetail.getBusinessStatus();
        receiveQuestionView = (TextView) ImActivity.this.findViewById(R.id.receive_question);
        // The reset comes first so that, on a rebuild, no banner or listener from an earlier key
        // remains.
        receiveQuestionView.setVisibility(View.GONE);
        receiveQuestionView.setOnClickListener(null);
        inputLayout.setEvaluationVisibility(false, null);
        if (businessStatus == 5) {
            new AlertDialog.Builder(ImActivity.this)
                    .setTitle(R.string.string_dialog_title_prompt)
                    .setMessage("该问题已被认领")
                    .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setCancelable(false)
                    .show();
        } else {
            String key = menuBarEntity.getBarInfo().getKey();
            String content = menuBarEntity.getBarInfo().getContent();
            // For these two keys the banner only shows the server's text, with no click action.
            if ("TIMEOUT_DOCTOR".equals(key)) {
                setQuestionStatusView(content, null);
            } else if ("CANCELLED_DOCTOR".equals(key)) {
                setQuestionStatusView(content, null);
            } else if ("CANCEL_ASK_DOCTOR".equals(key)) {
                // Cancel flow. On success the status is set to 6 locally and the layout is rebuilt
                // from the same menu bar. Then the banner is overwritten with fixed text and a
                // null listener, so it can no longer be clicked. On failure the server message is
                // shown; code "30141006" also reloads the appointment.
                setQuestionStatusView(content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(ImActivity.this)
                                .setTitle(R.string.string_dialog_title_prompt)
                                .setMessage("确定要取消提问吗？")
                                .setPositiveButton(R.string.string_yes,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Service.cancelAppointmentQuestion(questionId)
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribeOn(Schedulers.io())
                                                        .doOnSubscribe(new Consumer<Disposable>() {
                                                            @Override
                                                            public void accept(Disposable disposable) {
                                                                showWaitingDialog();
                                                            }
                                                        })
                                                        .doFinally(new Action() {
                                                            @Override
                                                            public void run() {
                                                                dismissWaitingDialog();
                                                            }
                                                        })
                                                        .subscribe(new Consumer<Result>() {
                                                            @Override
                                                            public void accept(Result result) {
                                                                if (result.isSuccess()) {
                                                                    appointmentQuestionDetail.setBusinessStatus(6);
                                                                    handleBottomLayout(menuBarEntity);
                                                                    setQuestionStatusView("该问题已取消", null);
                                                                } else {
                                                                    toast(result.getMsg());
                                                                    if ("30141006".equals(result.getCode())) {
                                                                        handleQuestionType(VIEW_TYPE_D2D);
                                                                    }
                                                                }
                                                            }
                                                        }, new Consumer<Throwable>() {
                                                            @Override
                                                            public void accept(Throwable throwable) {
                                                                toast(throwable.getMessage());
                                                            }
                                                        });
                                            }
                                        })
                                .setNeutralButton(R.string.string_no, null)
                                .show();
                    }
                });
            } else if ("RECEIVE_DOCTOR".equals(key)) {
                // Pull-to-refresh stays off until the question is received. Success reloads the
                // d2d data and turns it back on; failure shows the message and closes the screen.
                ptrFrameLayout.setEnabled(false);
                setQuestionStatusView(content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(ImActivity.this)
                                .setTitle(R.string.string_dialog_title_prompt)
                                .setMessage("确认要回答该问题吗？")
                                .setPositiveButton(R.string.confirm,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Service.receiveAppointmentQuestion(questionId)
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribeOn(Schedulers.io())
                                                        .doOnSubscribe(new Consumer<Disposable>() {
                                                            @Override
                                                            public void accept(Disposable disposable) {
                                                                showWaitingDialog();
                                                            }
                                                        })
                                                        .doFinally(new Action() {
                                                            @Override
                                                            public void run() {
                                                                dismissWaitingDialog();
                                                            }
                                                        })
                                                        .subscribe(new Consumer<Result>() {
                                                            @Override
                                                            public void accept(Result result) {
                                                                if (result.isSuccess()) {
                                                                    handleQuestionType("d2d");
                                                                    ptrFrameLayout.setEnabled(true);
                                                                } else {
                                                                    toast(result.getMsg());
                                                                    finish();
                                                                }
                                                            }
                                                        }, new Consumer<Throwable>() {
                                                            @Override
                                                            public void accept(Throwable throwable) {
                                                                toast(throwable.getMessage());
                                                            }
                                                        });
                                            }
                                        })
                                .setNeutralButton(R.string.cancel, null)
                                .show();
                    }
                });
            } else if ("EVALUATE_DOCTOR".equals(key)) {
                // Builds the input bar from the button list and adds the evaluation button, which
                // opens the comment page.
                initInputView(menuBarEntity.getButtonArr());
                inputLayout.setEvaluationVisibility(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openEvaluation();
                    }
                });
                showTipGuide();
            } else {
                // Any other key only builds the input bar and may show the tip guide.
                initInputView(menuBarEntity.getButtonArr());
                showTipGuide();
            }
        }
    }

    /**
     * A null listener also clears a click handler left from an earlier call, so the banner becomes
     * plain text.
     */
    private void setQuestionStatusView(String text, View.OnClickListener listener) {
        receiveQuestionView.setVisibility(View.VISIBLE);
        receiveQuestionView.setText(text);
        receiveQuestionView.setOnClickListener(listener);
    }

    /**
     * Shows the fast-reply tip anchored to the input bar, but only once the opposite person is
     * known and CommonUtil.showTipGuide allows it for this caregiver. Then saveTipGuide records
     * that the tip was shown.
     */
    private void showTipGuide() {
        if (optPersonCode != null && !optPersonCode.isEmpty()) {
            if (CommonUtil.showTipGuide(ImActivity.this, caregiverCode)) {
                FastReplyTipPopupWindow popupWindow = new FastReplyTipPopupWindow(this);
                popupWindow.show(inputLayout);
                CommonUtil.saveTipGuide(ImActivity.this, caregiverCode);
            }
        }
    }

    private void handleViewByQuestionState(MenuBarEntity menuBar) {
        // In the question view, "RECEIVE_PATIENT" shows the receive banner, and its confirm calls
        // receiveQuestion. Any other key builds the input bar from the menu bar's buttons.
        if (menuBar.getBarInfo().getKey().equals("RECEIVE_PATIENT")) {
            receiveQuestionView = (TextView) ImActivity.this.findViewById(R.id.receive_question);
            receiveQuestionView.setText(menuBar.getBarInfo().getContent());
            receiveQuestionView.setVisibility(View.VISIBLE);
            receiveQuestionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(ImActivity.this)
                            .setMessage(R.string.string_receiver_question_prompt)
                            .setPositiveButton(R.string.string_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    receiveQuestion();
                                }
                            }).setNegativeButton(R.string.string_discard, null).show();
                }
            });
        } else {
            this.initInputView(menuBar.getButtonArr());
        }
    }

    /**
     * 接收提问
     */
    private void receiveQuestion() {
        // Accepts the question as this caregiver. A successful result hides the banner and fetches
        // the menu bar again to build the input bar. A false result shows a failure toast; network
        // and authentication failures are handled as in getQuestion.
        Service.receiveQuestion(questionId, caregiverCode, caregiverName, new RequestCallBack<Result>() {
            @Override
            public void onStart() {
                showWaitingDialog();
            }

            @Override
            public void onSuccess(Result result) {
                dismissWaitingDialog();
                if (result.isSuccess()) {
                    receiveQuestionView.setVisibility(View.GONE);
                    Rest.getMenuBarEntity(viewType, questionId, CommonUtil.getAppVersionName(ImActivity.this))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<MenuBarEntity>() {
                                @Override
                                public void onSubscribe(Disposable disposable) {

                                }

                                @Override
                                public void onNext(MenuBarEntity menuBarEntity) {
                                    initInputView(menuBarEntity.getButtonArr());
                                }

                                @Override
                                public void onError(Throwable throwable) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                } else {
                    Toast.showToast(ImActivity.this, R.string.string_receive_question_failure);
                }
            }

            @Override
            public void onFailure() {
                dismissWaitingDialog();
                showBadNetWorkToast();
            }

            @Override
            public void onAuthenticationFailure() {
                handleAuthenticationFailure();
            }
        });
    }

    /**
     * Fetches the image URLs of one checkup and opens them in ImageActivity with no start
     * position.
     */
    private void showImageReport(String checkupNo) {
        Service.loadImageReport(checkupNo, new RequestCallBack<ArrayList<String>>() {
            @Override
            public void onStart() {
                showWaitingDialog();
            }

            @Override
            public void onSuccess(ArrayList<String> result) {
                dismissWaitingDialog();
                Intent intent = new Intent(ImActivity.this, ImageActivity.class);
                intent.putExtra("extraImageUrls", result);
                startActivity(intent);
            }

            @Override
            public void onFailure() {
                dismissWaitingDialog();
                showBadNetWorkToast();
            }

            @Override
            public void onAuthenticationFailure() {
                handleAuthenticationFailure();
            }
        });
    }

    /**
     * Builds a ReportHygeaObject for the detail screen, with data type "0". The file path joins
     * ask-person code, org code and checkup number with underscores; for example P1, O2 and C3
     * give P1_O2_C3.
     */
    private void showTextReport(Question question) {
        Intent intent = new Intent(this, ReportDetailActivity.class);
        intent.putExtra("checkupDate",
                CommonUtil.getDisplayDateStr(question.getCheckupDate(), 0));
        ReportHygeaObject mReportRecord = new ReportHygeaObject();
        mReportRecord.setCheckupNo(question.getCheckupNo());
        mReportRecord.setPersonPHRCode(question.getAskPersonCode());
        mReportRecord.setResourceOrgCode(question.getResourceOrgCode());
        mReportRecord.setResourceOrgName(question.getResourceOrgName());
        mReportRecord.setDataType("0");
        mReportRecord.setFilePath(question.getAskPersonCode() + "_"
                + question.getResourceOrgCode() + "_"
                + question.getCheckupNo());
        mReportRecord.setCheckupDate(question.getCheckUpDateEx());
        intent.putExtra("mReportRecord", mReportRecord);
        startActivity(intent);
    }

    /**
     * 展示信息列表
     *
     * @param list message arraylist
     */
    private void showMessagesList(ArrayList<Message> list) {
        // Prepends the page, so each page fetched later sits above those already shown. The scroll
        // to the adapter's last index is posted, so it runs after the new data is laid out.
        messages.addAll(0, list);
        adapter.setMessages(messages);
        if (!messages.isEmpty()) {
            messagesList.post(new Runnable() {
                @Override
                public void run() {
                    messagesList.setSelection(adapter.getCount() - 1);
                }
            });
        }


    }

    /**
     * 初始化输入框视图
     *
     * @param menuViewList 底部控件列表
     */
    private void initInputView(ArrayList<MenuItemEntity> menuViewList) {
        // Wires the input bar: init keyed by question id (the same id finish() saves the draft
        // under), the keyboard listener, send, recording, quick replies, menu buttons and emoji.
        // It runs each time menu-bar data arrives, so the handlers are replaced on every call.
        inputLayout.init(questionId);
        KeyboardVisibilityEvent.setEventListener(this,
                new KeyboardVisibilityEventListener() {
                    @Override
                    public void onVisibilityChanged(boolean b) {
                        //键盘弹起
                        if (b) {
                            if (questionView != null) {
                                questionView.setVisibility(View.GONE);
                            }
                            inputLayout.setEmojiViewVisibility(false);
                            inputLayout.setMenuVisibility(false);
                        } else {
                            if (questionView != null) {
                                questionView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
        inputLayout.setOnSendClickListener(new ImInputLayout.OnSendClickListener() {
            @Override
            public void onSendClick(String content) {
                // A typed text becomes a TEXT message that is saved, shown and posted straight
                // away.
                Message message = new Message();
                message.setMessageType("TEXT");
                message.setContent(content);
                sendMessage(createMessage(message));
            }
        });

        inputLayout.setAudioInputListener(new ImInputLayout.AudioInputListener() {
            @Override
            public void onComplete(String path, String duration, int durationTime) {
                // For a voice message, content holds the duration text and mediaDuration its
                // numeric form. AudioMessageSender reads the file into bytes off the main thread
                // before posting.
                Message message = new Message();
                message.setLocalPath(path);
                message.setContent(duration);
                message.setMediaDuration(durationTime);
                message.setMessageType("AUDIO");
                new AudioMessageSender().execute(createMessage(message));
            }

            @Override
            public void onFailure() {
                // A recording failure opens the permission settings dialog with code 300.
                AndPermission.defaultSettingDialog(ImActivity.this, 300).show();
            }

            @Override
            public void onCancel() {

            }
        });
        // Quick replies are fetched again on every call for this caregiver; an error shows as a
        // toast.
        Service.getReplyFromServer(caregiverCode)
                .subscribe(new Observer<List<Reply>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(List<Reply> replyList) {
                        inputLayout.setFastRelyData(replyList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        toast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        setMenuLayout(menuViewList);
        inputLayout.setEmojiView(EmojiDataUtil.Companion.getEmojiEntitiesFromJson(this));
    }

    private void setMenuLayout(ArrayList<MenuItemEntity> menuViewList) {
        // Maps each server-sent btnKey to an action. A key with no matching case does nothing.
        inputLayout.setMenuLayout(menuViewList, new Function1<MenuItemEntity, Unit>() {
            @Override
            public Unit invoke(MenuItemEntity menuItemEntity) {
                switch ((menuItemEntity).getBtnKey()) {
                    case "ALBUM":
                        openAlbum();
                        break;
                    case "PHOTO":
                        openCamera();
                        break;
                    case "PRESCRIPTION":
                        UmengEvent.onEvent(ImActivity.this, "showIm", "输入操作", "点击诊断/处方");
                        diagnose();
                        break;
                    case "CLOSE":
                        UmengEvent.onEvent(ImActivity.this, "showIm", "输入操作", "点击结束问诊");
                        closeConsultation();
                        break;
                    case "FOLLOW_PLAN":
                        UmengEvent.onEvent(ImActivity.this, "showIm", "输入操作", "点击随访计划");
                        followPlan();
                        break;
                    case "QUICK_REPLY":
                        // The chosen reply comes back through onActivityResult under
                        // REQUEST_FAST_REPLY.
                        final Intent intent = new Intent(ImActivity.this, FastReplyActivity.class);
                        intent.putExtra("doctor_code", caregiverCode);
                        startActivityForResult(intent, REQUEST_FAST_REPLY);
                        break;
                    case "CLOSE_EVALUATE":
                        UmengEvent.onEvent(ImActivity.this, "showIm", "输入操作", "点击结束问诊并评价");
                        // Confirmation first, then the appointment is completed on the server. On
                        // success the evaluation page opens, the buttons are refetched and a
                        // closing TEXT message is sent. A false result shows the server message.
                        new AlertDialog.Builder(ImActivity.this)
                                .setTitle(R.string.string_dialog_title_prompt)
                                .setMessage("是否确认关闭该提问？")
                                .setPositiveButton("确认关闭", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Service.completeAppointmentQuestion(questionId)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribeOn(Schedulers.io())
                                                .doOnSubscribe(new Consumer<Disposable>() {
                                                    @Override
                                                    public void accept(Disposable disposable) {
                                                        showWaitingDialog();
                                                    }
                                                })
                                                .doOnError(new Consumer<Throwable>() {
                                                    @Override
                                                    public void accept(Throwable throwable) {
                                                        throwable.printStackTrace();
                                                    }
                                                })
                                                .doFinally(new Action() {
                                                    @Override
                                                    public void run() {
                                                        dismissWaitingDialog();
                                                    }
                                                })
                                                .subscribe(new Consumer<Result>() {
                                                    @Override
                                                    public void accept(Result result) {
                                                        if (result.isSuccess()) {
                                                            openEvaluation();
                                                            refreshDynamicButton();
                                                            Message message = new Message();
                                                            message.setMessageType("TEXT");
                                                            message.setContent("该提问已关闭，多谢您的耐心解答！");
                                                            sendMessage(createMessage(message));
                                                        } else {
                                                            toast(result.getMsg());
                                                        }
                                                    }
                                                }, new Consumer<Throwable>() {
                                                    @Override
                                                    public void accept(Throwable throwable) {
                                                        toast(throwable.getMessage());
                                                    }
                                                });
                                    }
                                })
                                .setNeutralButton("还想继续提问", null).show();
                        break;
                    case "MARK":
                        // Opens the patient-mark screen with the question, doctor and patient
                        // codes and names.
                        final Intent intent1 = new Intent(ImActivity.this, PatientMarkActivity.class);
                        intent1.putExtra("questionId", questionId);
                        intent1.putExtra("doctorCode", caregiverCode);
                        intent1.putExtra("doctorName", caregiverName);
                        intent1.putExtra("patientCode", patientCode);
                        intent1.putExtra("patientName", patientName);
                        startActivity(intent1);
                        break;
                    case "REFUSE":
                        // The refund screen takes its ids and names through IntentKt, and its
                        // outcome returns under REQUEST_CODE_REFUND.
                        IntentKt.setBussinessId(ImActivity.this, questionId);
                        IntentKt.setDoctorCode(ImActivity.this, caregiverCode);
                        IntentKt.setDoctorName(ImActivity.this, caregiverName);
                        IntentKt.setPatientCode(ImActivity.this, patientCode);
                        IntentKt.setPatientName(ImActivity.this, patientName);
                        // to() reuses this chat's intent: a notification's NEW_TASK would cancel the result at once
                        getIntent().setFlags(0);
                        IntentKt.to(ImActivity.this, RefundReasonCommitActivity.class, REQUEST_CODE_REFUND);
                        break;
                    case "EXECUTION":
                        // With no cached URL, the request runs behind a waiting dialog. It reads
                        // url from the data field of the JSON body, caches it and opens the target
                        // activity. getString returns an object's text as well, so data may be a
                        // nested object or a JSON string.
                        if (executionUrl == null || executionUrl.isEmpty()) {
                            showWaitingDialog();
                            Rest.getFamilyServiceExecutionUrl(caregiverCode, patientCode).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    dismissWaitingDialog();
                                    // A response with no body only shows the HTTP message; nothing
                                    // is cached.
                                    if (response.body() == null) {
                                        toast(response.message());
                                        return;
                                    }
                                    try {
                                        String response_body_str = response.body().string();
                                        JSONObject jsonObject = new JSONObject(response_body_str);
                                        String data = jsonObject.getString("data");
                                        JSONObject dataObject = new JSONObject(data);
                                        String url = dataObject.getString("url");
                                        executionUrl = url;
                                        // The target activity is looked up by class name, so if
                                        // the class is not present the exception is only printed
                                        // and nothing opens.
                                        Class c = Class.forName("cyvofen.com.im.BridgeTestActivity");
                                        Intent intent2 = new Intent(ImActivity.this, c);
                                        intent2.putExtra("url", url);
                                        startActivity(intent2);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    call.clone();
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable e) {
                                    dismissWaitingDialog();
                                    toast(e.getMessage());
                                }
                            });
                        } else {
                            try {
                                Class c = Class.forName("cyvofen.com.im.BridgeTestActivity");
                                Intent intent2 = new Intent(ImActivity.this, c);
                                intent2.putExtra("url", executionUrl);
                                startActivity(intent2);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
                return null;
            }
        });
    }

    /**
     * Opens the comment page for this question. The asker's name is URL-encoded as UTF-8 and stays
     * empty if encoding fails. The ask and answer person codes fill inferDoctorCode and
     * superDoctorCode. appointmentQuestionDetail must already be loaded.
     */
    private void openEvaluation() {
        String name = "";
        try {
            name = URLEncoder.encode(appointmentQuestionDetail.getAskPersonName(), "UTF-8");
        } catch (UnsupportedEncodingException ignored) {ignored.printStackTrace();}
        Intent intent = new Intent(ACTION_OPEN_CORDOVA_BROWSER);
        intent.putExtra(ImActivity.EXTRA_TYPE, ImActivity.EXTRA_TYPE_EVALUATION);
        intent.putExtra(ImActivity.EXTRA_TYPE_EVALUATION_URL, String.format("index.html#/comment-edit/%s?isBackNative=true" +
                "&inferDoctorCode=%s&inferDoctorName=%s&superDoctorCode=%s&serviceType=10",
                questionId, appointmentQuestionDetail.getAskPersonCode(),
                name, appointmentQuestionDetail.getAnswerPersonCode()));
        openCordovaBrowser(intent);
    }

    /**
     * 开启相机
     */
    private void openCamera() {
        // Creates an empty MediaStore image row named after the current time and has the camera
        // write into it. The result comes back under REQUEST_CODE_CAMERA. Without camera hardware
        // only a toast is shown.
        UmengEvent.onEvent(this, "showIm", "输入操作", "点击拍照");
        if (CommonUtil.checkCameraHardware(this)) {
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis());
            values.put(MediaStore.Images.Media.DESCRIPTION, "description");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            imageFileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            i.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
            startActivityForResult(i, REQUEST_CODE_CAMERA);
        } else {
            Toast.showToast(ImActivity.this, R.string.string_check_camera_available);
        }

    }

    /**
     * 开启相册
     */
    private void openAlbum() {
        // Opens the image picker on external images; the pick comes back under REQUEST_CODE_ALBUM.
        UmengEvent.onEvent(ImActivity.this, "showIm", "输入操作", "点击相册");
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    /**
     * 关闭会诊
     */
    private void closeConsultation() {
        // A non-cancelable confirm, then the server close. Success refetches the menu buttons; a
        // false result shows its message; failures are handled as elsewhere.
        new AlertDialog.Builder(this).setMessage(R.string.string_close_consultation_dialog_message)
                .setCancelable(false)
                .setPositiveButton(R.string.string_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Service.closeConsultation(questionId, caregiverCode, caregiverName, new RequestCallBack<Result>() {
                            @Override
                            public void onStart() {
                                showWaitingDialog();
                            }

                            @Override
                            public void onSuccess(Result result) {
                                dismissWaitingDialog();
                                if (!result.isSuccess()) {
                                    Toast.showToast(ImActivity.this, result.getMsg());
                                } else {
                                    refreshDynamicButton();
                                }
                            }

                            @Override
                            public void onFailure() {
                                dismissWaitingDialog();
                                showBadNetWorkToast();
                            }

                            @Override
                            public void onAuthenticationFailure() {
                                handleAuthenticationFailure();
                            }
                        });

                    }
                }).setNegativeButton(R.string.string_discard, null).show();
    }

    private void refreshDynamicButton() {
        // Refetches the menu bar, then rebuilds the input bar and the bottom layout from it.
        // Errors are ignored.
        Rest.getMenuBarEntity(viewType, questionId, CommonUtil.getAppVersionName(ImActivity.this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MenuBarEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(MenuBarEntity menuBarEntity) {
                        initInputView(menuBarEntity.getButtonArr());
                        handleBottomLayout(menuBarEntity);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 诊断
     */
    private void diagnose() {
        // Checks the patient's info first, and on success opens the prescription page. On error it
        // asks for the ID number in an InputDialog. Button 0 submits it and opens the page once
        // the update succeeds; any other button just closes the dialog.
        showWaitingDialog();
        Service.checkPersonInfo(patientCode, new Service.MessageResult() {
            @Override
            public void onError(String message) {
                dismissWaitingDialog();
                new InputDialog(ImActivity.this)
                        .builder()
                        .setTitle("请为此患者补全身份证号码")
                        .setHint("请在此输入患者身份证号码")
                        .enableTextWatcher4IDCard()
                        .setButtons("提交", "返回", new InputDialog.BtnClickCallback() {
                            @Override
                            public void onClick(int which, String text, final Dialog dialog) {
                                if (which == 0) {
                                    showWaitingDialog();
                                    Service.updatePersonProofNum(patientCode, text, new Service.MessageResult() {
                                        @Override
                                        public void onError(String message) {
                                            dismissWaitingDialog();
                                            toast(message);
                                        }

                                        @Override
                                        public void onSuccess() {
                                            dialog.dismiss();
                                            dismissWaitingDialog();
                                            openPrescription("index.html#/prescriptionDetail/1/" + patientCode
                                                    + "/" + questionId);
                                        }
                                    });
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        }).show();
            }

            @Override
            public void onSuccess() {
                dismissWaitingDialog();
                openPrescription("index.html#/prescriptionDetail/1/" + patientCode
                        + "/" + questionId);
            }
        });
    }

    /**
     * 随访启动页面
     */
    private void followPlan() {
        // getFollowService 2 shows a one-button notice dialog, and 1 opens the follow-up template
        // page for this patient and question. Any other value, or a missing question, does
        // nothing.
        if (questionObject == null) return;
        if (questionObject.getFollowService() == 2) {
            AlertDialog alertDialog1 = XKAlertDialog.getAlertDialog(ImActivity.this);
            TextView tv = new TextView(ImActivity.this);
            tv.setText("请在\"服务\"中开通随诊服务");
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 20 dp converted to pixels pads all four sides of the custom title.
            int margin = CommonUtil.dip2px(ImActivity.this, 20);
            tv.setPadding(margin, margin, margin, margin);
            tv.setLayoutParams(params);
            tv.setTextSize(18);
            tv.setGravity(Gravity.CENTER);
            alertDialog1.setCustomTitle(tv);
            alertDialog1.setButton(Dialog.BUTTON_POSITIVE, "我知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog1.show();
        } else if (questionObject.getFollowService() == 1) {
            openPrescription(String.format("index.html#/recureTemplateSelect/%s?questionId=%s",
                    patientCode, questionId));
        }
    }

    /**
     * 从信息列表上方横条点击返回
     *
     * @param view view
     */
    public void back(View view) {
        // Goes through finish(), so the result, the draft save and the refresh broadcast all
        // happen as on any other exit.
        finish();
    }

    /**
     * 发送消息到服务器
     *
     * @param message IM消息
     */
    private void sendMessage(final Message message) {
        // Posts a message that createMessage has already saved. Success reloads the newest page
        // into messages and redraws. Failure sets send status 1 with the failure time and saves
        // it. Authentication failure saves the message and closes the screen.
        Service.sendMessage(message, questionId, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                // Replaces the field with a new list from the database instead of editing the old
                // one; refreshMessageStatus then hands that list to the adapter.
                messages = Service.getMessagesListFromDataBase(questionId, 0, pageSize);
                refreshMessageStatus();
            }

            @Override
            public void onFailure() {
                message.setSendStatus(1);
                message.setSendTimeMillis(System.currentTimeMillis());
                Service.updateMessage(message);
                refreshMessageStatus();
            }

            @Override
            public void onAuthenticationFailure() {
                Service.updateMessage(message);
                handleAuthenticationFailure();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 重发消息
     *
     * @param message message object
     */
    private void resendMessage(final Message message) {
        // Only runs with a network connection. It marks the message as sending (-1) and redraws.
        // IMAGE messages are re-encoded by ImageMessageSender; every other type goes through
        // AudioMessageSender, which skips reading a file when there is no local path.
        if (CommonUtil.isNetworkAvailable(this)) {
            message.setSendStatus(-1);
            refreshMessageStatus();
            if ("IMAGE".equals(message.getMessageType())) {
                new ImageMessageSender().execute(message);
            } else {
                new AudioMessageSender().execute(message);
            }
        } else {
            showBadNetWorkToast();
        }
    }

    /**
     * 将消息加入列表
     *
     * @param message IM消息
     */
    private void addMessageToList(Message message) {
        // setSelection counts the header as row 0. Message n therefore sits at row n, and
        // messages.size() lands on the newest message.
        messages.add(message);
        adapter.setMessages(messages);
        messagesList.setSelection(messages.size());
    }

    /**
     * 刷新消息状态
     */
    private void refreshMessageStatus() {
        // Hands the current list to the adapter again so status changes are drawn.
        adapter.setMessages(messages);
    }

    /**
     * Resolves the picked or captured URI to a file through CommonUtil. The IMAGE message is built
     * from its absolute path and then encoded and posted.
     */
    private void createImageMessage(Uri uri) {
        Message message = new Message();
        File imageFile = CommonUtil.getFromMediaUri(ImActivity.this, getContentResolver(), uri);
        message.setLocalPath(imageFile.getAbsolutePath());
        message.setMessageType("IMAGE");
        new ImageMessageSender().execute(createMessage(message));
    }

    private class ImageMessageSender extends AsyncTask<Message, Void, Message> {

        @Override
        protected Message doInBackground(Message... params) {
            Message message = params[0];
            message.setMediaData(CommonUtil.imageToBinaryData(ImageDownloader.Scheme.FILE.crop(message.getContent())));
            return message;
        }

        @Override
        protected void onPostExecute(Message message) {
            sendMessage(message);
        }
    }

    /**
     * Reads the local file into mediaData in the background when a path exists, then posts on the
     * main thread.
     */
    private class AudioMessageSender extends AsyncTask<Message, Void, Message> {

        @Override
        protected Message doInBackground(Message... params) {
            Message message = params[0];
            if (!TextUtils.isEmpty(message.getLocalPath())) {
                message.setMediaData(CommonUtil.fileToBinaryData(new File(message.getLocalPath())));
            }
            return message;
        }

        @Override
        protected void onPostExecute(Message message) {
            sendMessage(message);
        }
    }

    /**
     * Central builder for outgoing messages. It hides the keyboard and sets the type's category
     * and format, the business type, sender, receiver, question and level. Send status is -1 with
     * a network connection, or 1 with a toast without one. The message is appended and saved
     * before it is returned, so the stored row exists before sendMessage runs.
     */
    private Message createMessage(Message message) {
        inputLayout.hideKeyboardAndMenuLayout();
        String messageType = message.getMessageType();
        message.setImgUrl(answerAvatarUrl);
        if ("TEXT".equals(messageType)) {
            message.setMessageFormat("TXT");
            message.setMessageCategory("CHAT");
        } else if ("IMAGE".equals(messageType)) {
            message.setMessageType("IMAGE");
            message.setMessageCategory("CHAT");
            String uri = message.getLocalPath();
            if (!TextUtils.isEmpty(uri)) {
                message.setContent(ImageDownloader.Scheme.FILE.wrap(uri));
                String tempFileType = CommonUtil.getFileSuffix(uri);
                if ("JPEG".equalsIgnoreCase(tempFileType)) {
                    tempFileType = "JPEG";
                } else if ("JPG".equalsIgnoreCase(tempFileType)) {
                    tempFileType = "JPG";
                } else if ("PNG".equalsIgnoreCase(tempFileType)) {
                    tempFileType = "PNG";
                }
                message.setMessageFormat(tempFileType);
            }
        } else if ("VIDEO".equals(messageType)) {
            message.setMessageCategory("SYSTEM");
            message.setMessageFormat("JPEG");
        } else if ("REFUND".equals(messageType)) {
            message.setMessageCategory("SYSTEM");
        } else if ("AUDIO".equals(messageType)) {
            message.setMessageCategory("CHAT");
            message.setMessageFormat("AMR");

        }
        // d2d messages get business type 2 and d2p messages 1. Any other view type leaves the
        // field unset.
        if (VIEW_TYPE_D2D.equals(viewType)) {
            message.setBussinessType(2);
        } else if (VIEW_TYPE_D2P.equals(viewType)) {
            message.setBussinessType(1);
        }
        message.setSenderName(caregiverName);
        message.setQuestionId(questionId);
        message.setMessageLevel("NORMAL");
        message.setSenderId(caregiverCode);
        message.setReceiverId(optPersonCode);
        message.setPushTargetCategory(1);
        // Without a network the message is still shown and saved, but marked failed (1) so it can
        // be resent.
        if (CommonUtil.isNetworkAvailable(this)) {
            message.setSendStatus(-1);
        } else {
            showBadNetWorkToast();
            message.setSendStatus(1);
        }
        addMessageToList(message);
        Service.saveMessage(message);
        return message;
    }

    /**
     * Only the d2p view shows the prescription bar. This is called on restart, after the question
     * loads, and by the local refresh broadcast.
     */
    private void getPrescriptionStatus() {
        if (VIEW_TYPE_D2P.equals(viewType)) {
            getPrescriptionStatus(true);
        }
    }

    /**
     * 获取处方红点状态
     *
     * @param showErrorMsg whether or not to show error message
     */
    private void getPrescriptionStatus(final boolean showErrorMsg) {
        // showErrorMsg controls the waiting dialog, the failure toast and whether an
        // authentication failure closes the screen. The only caller here passes true.
        Service.getPrescriptionStatus(questionId, caregiverCode, patientCode, new RequestCallBack<PrescriptionTip>() {
            @Override
            public void onStart() {
                if (showErrorMsg) showWaitingDialog();
            }

            @Override
            public void onSuccess(PrescriptionTip result) {
                if (showErrorMsg) dismissWaitingDialog();
                RelativeLayout view = (RelativeLayout) findViewById(R.id.prescription_status_bar);
                // isShown decides whether the bar appears. Tapping it opens the
                // history-prescription page with fromType=1 and this question id, and the text
                // comes from getHeaderContent.
                if (result.isShown()) {
                    view.setVisibility(View.VISIBLE);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openPrescription("index.html#/historyPrescription/" + patientCode + "/" + patientName
                                    + "?fromType=1&questionId=" + questionId);
                        }
                    });
                    TextView tv = (TextView) findViewById(R.id.prescription_status_text);
                    tv.setText(result.getHeaderContent());
                } else {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure() {
                if (showErrorMsg) {
                    dismissWaitingDialog();
                    Toast.showToast(ImActivity.this, "当前网络不可用");
                }
            }

            @Override
            public void onAuthenticationFailure() {
                if (showErrorMsg) handleAuthenticationFailure();
            }
        });
    }

    private void openPrescription(String url) {
        // Tags a page path as a prescription page and hands it to openCordovaBrowser.
        Intent intent = new Intent(ACTION_OPEN_CORDOVA_BROWSER);
        intent.putExtra(EXTRA_TYPE, EXTRA_TYPE_PRESCRIPTION);
        intent.putExtra(EXTRA_PRESCRIPTION_URL, url);
        openCordovaBrowser(intent);
    }

    private void openBaseInformation() {
        // Opens the base-information page for the opposite person's code.
        Intent intent = new Intent(ACTION_OPEN_CORDOVA_BROWSER);
        intent.putExtra(EXTRA_TYPE, EXTRA_TYPE_BASE_INFORMATION);
        intent.putExtra(EXTRA_PHR_CODE, optPersonCode);
        openCordovaBrowser(intent);
    }

    /**
     * A Cordova page behind the chat (IMBridgePlugin) opens CordovaBrowser on the broadcast; with
     * none (a chat of the messages tab or a push) the chat opens it with the same extras.
     */
    private void openCordovaBrowser(Intent intent) {
        // LocalBroadcastManager.sendBroadcast returns false when no local receiver matched; only
        // then is CordovaBrowser started with the intent's extras copied in.
        if (!LocalBroadcastManager.getInstance(this).sendBroadcast(intent)) {
            startActivity(new Intent(this, CordovaBrowser.class).putExtras(intent));
        }
    }

    /**
     * Loads a local page in the background, passing the count already shown as the offset. It then
     * asks the server, starting from the largest stored server id, or 0 when nothing is shown.
     * null is passed as the third argument, where the pull-down path passes "1".
     */
    private class MessageUpdater extends AsyncTask<Void, Void, ArrayList<Message>> {

        @Override
        protected ArrayList<Message> doInBackground(Void... params) {
            return Service.getMessagesListFromDataBase(questionId, messages.size(), pageSize);
        }

        @Override
        protected void onPostExecute(ArrayList<Message> result) {
            if (result != null && !result.isEmpty()) {
                showMessagesList(result);
            }
            long serverId = new MessageSql().getMaxMessageServerIdByQuestionId(questionId);
            new MessageUpdaterFromServer().execute(messages != null && !messages.isEmpty() ? serverId : 0,
                    pageSize, null);
            ptrFrameLayout.refreshComplete();
        }
    }

    /**
     * Deletes one stored message off the main thread. Nothing is done afterwards, because the
     * adapter row was already removed.
     */
    private class MessageDeleter extends AsyncTask<Message, Void, Void> {

        @Override
        protected Void doInBackground(Message... params) {
            Service.deleteMessage(params[0]);
            return null;
        }
    }

    /**
     * Pull-to-refresh path: reads the next local page, offset by the count already shown. When
     * none is left it asks the server, starting from the first shown message's id (0 if empty),
     * with flag "1".
     */
    private class MessageDataBaseGetter extends AsyncTask<Void, Void, ArrayList<Message>> {

        @Override
        protected ArrayList<Message> doInBackground(Void... params) {
            return Service.getMessagesListFromDataBase(questionId, messages.size(), pageSize);
        }

        @Override
        protected void onPostExecute(ArrayList<Message> result) {
            if (result != null && !result.isEmpty()) {
                showMessagesList(result);
            } else {
                new MessageServerGetter().execute(messages != null && !messages.isEmpty() ?
                        messages.get(0).getId() : 0, pageSize, "1");
            }
            ptrFrameLayout.refreshComplete();
        }
    }

    /**
     * The server call runs synchronously inside doInBackground and returns a count. Only a
     * positive count leads to reading the next local page. Authentication failure is passed to
     * runOnUiThread, because this code runs off the main thread.
     */
    private class MessageServerGetter extends AsyncTask<Object, Void, ArrayList<Message>> {

        @Override
        protected ArrayList<Message> doInBackground(Object... params) {
            int count = Service.getMessagesListFromServer(questionId, (long) params[0],
                    (int) params[1], (String) params[2], new RequestCallBack() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(Object result) {

                        }

                        @Override
                        public void onFailure() {

                        }

                        @Override
                        public void onAuthenticationFailure() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    handleAuthenticationFailure();
                                }
                            });
                        }
                    });
            if (count > 0) {
                return Service.getMessagesListFromDataBase(questionId, messages.size(), pageSize);
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<Message> result) {
            if (result != null && !result.isEmpty()) {
                showMessagesList(result);
                // After new server messages are shown, their status is updated on the server for
                // this caregiver and opposite person.
                Service.updateMessagesStatus(questionId, caregiverCode, optPersonCode,
                        new AuthenticationCallBack() {
                    @Override
                    public void onAuthenticationFailure() {
                        handleAuthenticationFailure();
                    }
                });

            }
            ptrFrameLayout.refreshComplete();
        }
    }

    /**
     * Same server call, but a positive count reloads the newest page from offset 0. onPostExecute
     * clears the list first, so that page replaces what was shown instead of being prepended.
     */
    private class MessageUpdaterFromServer extends AsyncTask<Object, Void, ArrayList<Message>> {

        @Override
        protected ArrayList<Message> doInBackground(Object... params) {
            int count = Service.getMessagesListFromServer(questionId, (long) params[0],
                    (int) params[1], (String) params[2], new RequestCallBack() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(Object result) {

                        }

                        @Override
                        public void onFailure() {

                        }

                        @Override
                        public void onAuthenticationFailure() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    handleAuthenticationFailure();
                                }
                            });
                        }
                    });
            if (count > 0) {
                return Service.getMessagesListFromDataBase(questionId, 0, pageSize);
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<Message> result) {
            if (result != null && !result.isEmpty()) {
                messages.clear();
                showMessagesList(result);
                Service.updateMessagesStatus(questionId, caregiverCode, optPersonCode,
                        new AuthenticationCallBack() {
                            @Override
                            public void onAuthenticationFailure() {
                                handleAuthenticationFailure();
                            }
                        });

            }
            ptrFrameLayout.refreshComplete();
        }
    }

    /**
     * Created on the first requestAudioFocus call. Until then abandonAudioFocus does nothing.
     */
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener;

    private void abandonAudioFocus() {
        if (audioManager != null && mAudioFocusChangeListener != null) {
            audioManager.abandonAudioFocus(mAudioFocusChangeListener);
        }
    }

    /**
     * Fills in the audio manager and the listener when missing, then asks for focus.
     */
    public void requestAudioFocus() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        if (mAudioFocusChangeListener == null) {
            mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {

                }
            };
        }
        // Transient exclusive focus on the music stream for one voice message. The listener
        // ignores every focus change.
        audioManager.requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);
    }

    /**
     * Key and values of the reason extra on ACTION_CLOSE_SYSTEM_DIALOGS; the value names what
     * closed the dialogs.
     */
    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

    /**
     * On the Home or Recents reason it stops voice playback, gives back focus, clears the playing
     * flag and redraws. A missing or other reason is ignored.
     */
    class OnKeyDownBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (reason != null) {
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY) ||
                            reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                        mediaPlayer.stop();
                        abandonAudioFocus();
                        if (pMessage != null) {
                            pMessage.setAudioPlaying(false);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Local refresh of the prescription bar. It has an effect only in the d2p view.
     */
    class RefreshPrescriptionBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            getPrescriptionStatus();
        }
    }

    /**
     * Always reloads the d2d appointment data, whatever viewType this screen has.
     */
    class RefreshAppointmentQuestion extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            handleQuestionType(VIEW_TYPE_D2D);
        }
    }

    /**
     * Acts only on broadcasts for this question id. It clears the list and reloads it. In the d2d
     * view, if the opposite person is still unknown, it also loads the appointment again.
     */
    public class RefreshMessageBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String intentQuestionId = intent.getStringExtra(EXTRA_QUESTION_ID);
            if (!TextUtils.isEmpty(intentQuestionId) && intentQuestionId.equals(questionId)) {
                messages.clear();
                new MessageUpdater().execute();
                if (VIEW_TYPE_D2D.equals(viewType) && TextUtils.isEmpty(optPersonCode)) {
                    handleQuestionType(VIEW_TYPE_D2D);
                }
            }
        }
    }

    /**
     * A reading equal to the sensor's maximum range means nothing is near: the speaker goes on and
     * the mode is normal. Any smaller value sends audio to the earpiece in communication mode.
     * Example: with a 5.0 range, 5.0 picks the speaker and 0.0 the earpiece.
     */
    private SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            float distance = sensorEvent.values[0];
            if (distance == sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY).getMaximumRange()) {
                audioManager.setSpeakerphoneOn(true);
                audioManager.setMode(AudioManager.MODE_NORMAL);
            } else {
                audioManager.setSpeakerphoneOn(false);//关闭扬声器
                setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
                //把声音设定成Earpiece（听筒）出来，设定为正在通话中
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    };

    /**
     * Handles SDK call events by type: 1 is passed to onVideoCallRequest, 2 to onVideoCallReply, 3
     * to onVideoCallStart and 4 to onVideoCallEnd. Each event's payload is first parsed into
     * videoRequestItem, with this device's info added.
     */
    @Override
    public void OnAnyChatVideoCallEvent(int dwEventType, int dwUserId, int dwErrorCode, int dwFlags,
                                        int dwParam, String userStr) {
        Gson gson = new Gson();
        // A null userStr keeps the previous addtionInfo, so videoRequestItem is rebuilt from the
        // last payload received.
        if (userStr != null) addtionInfo = userStr;
        if (!TextUtils.isEmpty(addtionInfo)) {
            videoRequestItem = gson.fromJson(addtionInfo, VideoRequestItem.class);
            videoRequestItem.setsDevInfo(BaseMethod.getDeviceInfo(this));
        }
        switch (dwEventType) {
            case 1:
                BussinessCenter.getBussinessCenter().onVideoCallRequest(dwUserId, dwFlags, dwParam, userStr);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // 弹出来电对话框
                dialog = DialogFactory.getDialog(2, dwUserId, this,
                        userStr, "", "");
                dialog.show();
                break;
            case 2:
                BussinessCenter.getBussinessCenter().onVideoCallReply(dwUserId, dwErrorCode,
                        dwFlags, dwParam, userStr);
                // For a non-zero reply code: 100104 and 100101 set the timeout flag and play the
                // finish sound, which closes the dialog when it ends. 100102 keeps the dialog
                // open; any other code closes it. Every non-zero code then goes to onUserRefused.
                if (dwErrorCode != 0) {
                    if (100104 == dwErrorCode || 100101 == dwErrorCode) {
                        BussinessCenter.isCallTimeOut = true;
                        player = MediaPlayer.create(this, R.raw.finish);
                        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            public void onCompletion(MediaPlayer arg0) {
                                try {
                                    if (player != null) {
                                        player.pause();
                                        player.stop();
                                        player.release();
                                        player = null;
                                    }
                                } catch (Exception e) {
                                }
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        player.start();
                    }else if (100102 == dwErrorCode) {
                    } else {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                    this.onUserRefused(dwErrorCode);
                }
                break;
            case 3:
                // The call has started. The timeout flag stops a pending call runnable from
                // dialing again, and the dialog closes. VideoActivity gets the request item, the
                // allowance in whole minutes and the remaining time; for example 1800 gives 30,
                // and 90 gives 1 by integer division.
                BussinessCenter.isCallTimeOut = true;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                BussinessCenter.getBussinessCenter().onVideoCallStart(dwUserId, dwFlags,
                        dwParam, userStr);
                Intent didIntent = new Intent();
                // Without a loaded question the call screen is not opened, though BussinessCenter
                // has already been told the call started.
                if (questionObject == null) return;
                Bundle bundle = new Bundle();
                bundle.putSerializable("VideoRequestItem", videoRequestItem);
                didIntent.putExtras(bundle);
                didIntent.putExtra("totalMinutes", questionObject.getVedioDuration() / 60);
                didIntent.putExtra("remainSec", questionObject.getSurplusDuration());
                didIntent.setClass(this, VideoActivity.class);
                startActivityForResult(didIntent, VIDEO_REQUEST_CODE);
                break;
            case 4:
                BussinessCenter.getBussinessCenter().onVideoCallEnd(dwUserId, dwFlags, dwParam,
                        userStr);
                break;
            default:
                break;
        }
    }

    /**
     * A failed connection shows the waiting dialog and clears started, so the next call click logs
     * in again. A successful one closes the dialog.
     */
    @Override
    public void OnAnyChatConnectMessage(boolean bSuccess) {
        if (!bSuccess) {
            showWaitingDialog();
            Initialization.started = false;
        } else {
            dismissWaitingDialog();
        }
    }

    /**
     * After a login started by the call click, success posts the call runnable once, unless the
     * call already timed out. Code 0 stores the own user id, loads online friends and sets
     * started. Code 200 clears started, and other codes leave it unchanged.
     */
    @Override
    public void OnAnyChatLoginMessage(int dwUserId, int dwErrorCode) {
        if (isRetryLogin && !BussinessCenter.isCallTimeOut && dwErrorCode == 0) {
            isRetryLogin = false;
            handler.postDelayed(runnable, 500);
        }
        if (dwErrorCode == 0) {
            BussinessCenter.selfUserId = dwUserId;
            BussinessCenter.getBussinessCenter().getOnlineFriendDatas();
            Initialization.started = true;
        } else if (dwErrorCode == 200) {
            Initialization.started = false;
        }
    }

    /**
     * A closed link clears started and stops the session music in BussinessCenter.
     */
    @Override
    public void OnAnyChatLinkCloseMessage(int dwErrorCode) {
        Initialization.started = false;
        BussinessCenter.getBussinessCenter().stopSessionMusic();
    }

    /**
     * Only the (0, 0) update refreshes the online friend data; other updates are ignored.
     */
    @Override
    public void OnAnyChatUserInfoUpdate(int dwUserId, int dwType) {
        if (dwUserId == 0 && dwType == 0) {
            BussinessCenter.getBussinessCenter().getOnlineFriendDatas();
        }
    }

    @Override
    public void OnAnyChatEnterRoomMessage(int dwRoomId, int dwErrorCode) {

    }

    @Override
    public void OnAnyChatOnlineUserMessage(int dwUserNum, int dwRoomId) {

    }

    @Override
    public void OnAnyChatUserAtRoomMessage(int dwUserId, boolean bEnterRoom) {

    }

    /**
     * Friend online-status changes are passed to BussinessCenter.
     */
    @Override
    public void OnAnyChatFriendStatus(int dwUserId, int dwStatus) {
        BussinessCenter.getBussinessCenter().onUserOnlineStatusNotify(dwUserId, dwStatus);
    }

    /**
     * Makes this activity receive base, video-call and user-info events. It does nothing when the
     * SDK instance is null. It is called in onCreate, on the call click and after VideoActivity
     * returns.
     */
    public void resetSdkCallBack() {
        if (anychat != null) {
            anychat.SetBaseEvent(this);
            anychat.SetVideoCallEvent(this);
            anychat.SetUserInfoEvent(this);
        }
    }

    /**
     * Maps reply codes to toasts, and code 0 does nothing. 100102 instead posts the call runnable
     * again after 3 s. The first time in an attempt it also sends a push invitation to the
     * opposite person through Rest.pushMessage, ignoring the response.
     */
    public void onUserRefused(int dwErrorCode) {
        if (dwErrorCode == 0) {
        } else if (dwErrorCode == 100101) {
            Toast.showToast(this, "源用户主动放弃会话");
        } else if (dwErrorCode == 100102) {
            handler.postDelayed(runnable, 3000);
            if (!hasPushNotifi) {
                // Sets the flag, so repeated 100102 replies within one attempt send no more
                // pushes.
                hasPushNotifi = !hasPushNotifi;
                PushData data = new PushData();
                data.setQuestionId(questionObject.getBusiId());
                data.setReceiverId(questionObject.getOptPersonCode());
                data.setPushTargetCategory(1);
                data.setSenderId(AppSettingUtil.getCaregiverCode(this));
                data.setSenderName(AppSettingUtil.getCaregiverName(this));
                data.setSendTerminal("1");
                data.setMessageType("TEXT");
                data.setDescription("邀请您进行视频问诊");
                Rest.pushMessage(data).enqueue(new Callback<ResultMessageData>() {
                    @Override
                    public void onResponse(Call<ResultMessageData> call, Response<ResultMessageData> response) {

                    }

                    @Override
                    public void onFailure(Call<ResultMessageData> call, Throwable t) {

                    }
                });
            }
        } else if (dwErrorCode == 100103) {
            Toast.showToast(this, "对方视频中，请稍后呼叫");
        } else if (dwErrorCode == 100104) {
            Toast.showToast(this, "患者拒绝了视频问诊");
        } else if (dwErrorCode == 100105) {
            Toast.showToast(this, "会话请求超时");
        } else if (dwErrorCode == 100106) {
            Toast.showToast(this, "网络断线");
        }
    }

}

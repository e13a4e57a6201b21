package altato.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.cyvofen.xksocket.AltaToServLib;
import com.cyvofen.xkvideolibrary.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import cyvofen.client.rest.APIKt;
import cyvofen.client.rest.req.VideoNotOnLinePushParam;

import altato.bean.AccountInfo;
import altato.bean.CallOutMsgBean;
import altato.service.UserService;
import altato.service.VideoController;
import altato.util.Constant;

public class CallOutActivity extends Activity {

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private ImageView head;
    private TextView tv_name;

    private ImageLoader imageLoader;
    private String senderId; //患者id
    private String receiverId; // 医生id
    private String headurl;//医生头像url
    private String name;//医生姓名

    private String doctorName;//医生姓名
    private MyReceiver recevier;
    private IntentFilter intentFilter;

    private AccountInfo accountInfo;  //包含机构吗 ，appkey， 账号信息
    private AccountInfo.AccountBean accountBean; //根据账号信息封装的账号bean， 发起视频到对方需要携带的用户信息

    public AlertDialog dialog;
    public TextView tv_title;
    public TextView tv_sure;

    private VideoController videoController;

    private ImageView iv_phone;//视频聊天
    private String patientToken; //患者身份凭证

    private Context context;

    private AlertDialog.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_callout);
        context = this;
        Intent intent = getIntent();
        senderId = intent.getStringExtra("senderId");
        receiverId = intent.getStringExtra("receiverId");
        headurl = intent.getStringExtra("head");
        name = intent.getStringExtra("name");

        SharedPreferences sp = context.getSharedPreferences("COMMOND_DATA_FILE", MODE_PRIVATE);
        String accountValue = sp.getString("BRAND_INFO", null);
        doctorName = sp.getString("DOCTOR_NAME", null);
        Gson gson = new Gson();
        accountInfo = gson.fromJson(accountValue, AccountInfo.class);
        accountBean = accountInfo.getAccount();

        initView();
        getPatientToken();

    }

    private void initView() {
        videoController = VideoController.getInstance(context);//初始化 VideoController，必须
        videoController.setContext(context);//必须(用于初始化播放参数)
        videoController.initAfterCreate();//非ServentService 视频版本需要调用 initAfterCreate

        head = findViewById(R.id.iv_head);
        tv_name = findViewById(R.id.tv_name);
        tv_name.setText(name);
        imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = new DisplayImageOptions
                .Builder()
                .showImageForEmptyUri(R.drawable.pic_man)
                .showImageOnFail(R.drawable.pic_man)
                .showImageOnLoading(R.drawable.pic_man)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置加载图片的颜色数
                .displayer(new RoundedBitmapDisplayer(360))
                .build();
        imageLoader.displayImage(headurl, head, options);

        iv_phone = findViewById(R.id.iv_phone);
        iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder = new AlertDialog.Builder(context);

        builder.setMessage("");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        recevier = new MyReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("VideoRequestMessage");
        registerReceiver(recevier, intentFilter);
    }

    private void getPatientToken() {
        UserService.getPatientDeviceToken(senderId, new UserService.GetLoginSignListener() {
            @Override
            public void onSuccess(final String deviceToken) {
                patientToken = deviceToken;
                callout();
            }

            @Override
            public void onFail(final String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CallOutActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }


    private void callout() {
        CallOutMsgBean bean = new CallOutMsgBean();
        bean.setMessage(doctorName + "医生向你发起视频请求");
        bean.setAccountBean(accountBean);
        bean.setBrand(accountInfo.getAccountName());
        String msg = new Gson().toJson(bean);
        AltaToServLib.getInstance().requestVideo(Constant.APP_ID, accountInfo.getAccountName(), patientToken, msg, new AltaToServLib.VideoCallResponseListener() {
            @Override
            public void accept(String deviceToken) {//卡片接受会回调
                sendMyBroadcast("0", deviceToken);
            }

            @Override
            public void refuse(String msg) {
                sendMyBroadcast("3001", "对方拒绝");
            }

            @Override
            public void unsupported(String msg) {
                sendMyBroadcast("3002", msg);
            }

            @Override
            public void others(String code, String msg) {
                //其他错误信息
                sendMyBroadcast(code, msg);
            }
        });
    }

    private void sendMyBroadcast(String code, String msg) {
        Intent intent = new Intent();
        intent.setAction("VideoRequestMessage");
        intent.putExtra("code", code);
        intent.putExtra("msg", msg);
        sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoController.onDestroy();
        unregisterReceiver(recevier);
    }

    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String code = intent.getStringExtra("code");
            final String msg = intent.getStringExtra("msg");
            if ("0".equals(code)) { //发起呼叫成功
                List<String> list = new ArrayList<String>();
                list.add(senderId);
                VideoController videoController = VideoController.getInstance(context);
                videoController.startMeeting(accountInfo.getHospitalCode(), receiverId, list, accountInfo.getAccountName(), patientToken);//发起呼叫
                finish();
            }
            if ("3003".equals(code)) { // 设备不在线
                Disposable disposable = APIKt.getV4().videoNotOnLine(new VideoNotOnLinePushParam(senderId, receiverId))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doFinally(new Action() {
                            @Override
                            public void run() throws Exception {
                                builder.setMessage(msg);
                                builder.create();
                                builder.show();
                            }
                        })
                        .subscribe();
                compositeDisposable.add(disposable);
            }
            if ("3001".equals(code) || "3002".equals(code) || "3004".equals(code)) { // 发起视频请求失败
                builder.setMessage(msg);
                builder.create();
                builder.show();
            }
        }
    }

}

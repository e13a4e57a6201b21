/*
 * Lets a user sign in with account and password, then hands off to the home screen. onCreate sets
 * the layout, initView binds the widgets, and setListener wires the password toggle, the login
 * button and the agreement link. login() checks the input and sends the credentials through an
 * RxJava chain on the I/O scheduler, with a wait dialog shown while it runs. On success it stores
 * the returned doctor profile and tokens, starts chat login and push, opens HomeActivity, and
 * loads a web route whose page-finished callback finishes this activity. Each request's Disposable
 * goes into compositeDisposable, so onDestroy cancels pending work.
 */
package cyvofen.cdpm.jsdoctor.guide;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cyvofen.plugins.IMBridge.IonicUrlConfig;
import com.cyvofen.xkpush.XKDeviceUtil;
import com.cyvofen.xkpush.XKPushUtil;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.apache.cordova.CordovaActivity;

import cyvofen.cdpm.jsdoctor.CordovaBrowser;
import cyvofen.cdpm.jsdoctor.R;
import cyvofen.cdpm.jsdoctor.home.ui.HomeActivity;
import cyvofen.cdpm.jsdoctor.push.NotificationHandler;
import cyvofen.client.AppConfig;
import cyvofen.client.rest.APIKt;
import cyvofen.client.rest.Result;
import cyvofen.client.rest.ResultKt;
import cyvofen.client.rest.dto.DoctorBean;
import cyvofen.client.rest.req.LoginRequestParam;
import cyvofen.com.im.Initialization;
import cyvofen.com.im.frame.HygeaWaitDialog;
import cyvofen.com.im.util.AppSettingUtil;
import cyvofen.com.im.util.CommonUtil;
import cyvofen.com.im.widget.Toast;

import altato.service.UserService;

/**
 * Description: 登录页面
 */

public class LoginActivity extends CordovaActivity {
    /**
     * Checked shows the password as plain text and unchecked masks it; the switching is done in
     * setListener.
     */
    private ToggleButton tb_toggle_password;// 明文密文切换按钮
    private EditText et_account;            // 账号
    private EditText et_password;           // 密码
    private Button btn_login;               // 登录
    private TextView tv_join;               // 加入已有分组
    private TextView tv_forget;             // 忘记密码
    private TextView tv_agreement;          // 服务协议

    /**
     * Holds every login subscription so onDestroy can dispose of all of them in one call; in
     * RxJava, anything added after dispose() is disposed at once.
     */
    private CompositeDisposable compositeDisposable=new CompositeDisposable();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView, because findViewById returns null for ids that
        // are not in the content view.
        setContentView(R.layout.activity_login);

        initView();

        // Listeners are attached only after initView, since every one of them dereferences a field
        // that initView assigns.
        setListener();
    }

    /**
     * 描述：初始化界面控件
     */
    private void initView() {
        et_account = (EditText) findViewById(R.id.et_account);
        et_password = (EditText) findViewById(R.id.et_password);
        tb_toggle_password = (ToggleButton) findViewById(R.id.tb_toggle_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        tv_join = (TextView) findViewById(R.id.tv_join);
        tv_forget = (TextView) findViewById(R.id.tv_forget);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        // The agreement text is parsed as HTML so that any markup in the string resource shows as
        // styled text instead of raw tags.
        tv_agreement.setText(Html.fromHtml(getString(R.string.str_login_agreement)));

        if (CommonUtil.isDebug(Initialization.getInstance().getContext())) {
            et_account.setText("demo_account");
            et_password.setText("YOUR_PASSWORD");
        }
    }

    /**
     * 描述：为控件设置点击、拖动等监听
     */
    private void setListener() {
        tb_toggle_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // HideReturnsTransformationMethod leaves the characters readable, while
                // PasswordTransformationMethod replaces each one with a dot.
                if (isChecked) {
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        tv_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //TODO 跳转到加入已有分组页面

            }
        });

        tv_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //TODO 跳转到忘记密码页面
            }
        });

        tv_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the service agreement route in CordovaBrowser; the address is passed under
                // the "url" extra, so the browser must read that same key.
                Intent intent = new Intent(LoginActivity.this, CordovaBrowser.class);
                intent.putExtra("url", IonicUrlConfig.getServiceProvisionRouter());
                startActivity(intent);
            }
        });
    }

    /**
     * 描述：登录方法
     */
    private void login() {
        // Both fields are trimmed, so input made only of spaces counts as empty and stops with a
        // toast before any network call.
        String account = et_account.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            Toast.showToast(this, "请输入账号");
            return;
        }

        String password = et_password.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            Toast.showToast(this, "请输入密码");
            return;
        }
        // Besides the credentials, the request carries the app version name, the fixed platform
        // "ANDROID", the device id and the OS release; flatMap then turns the Result envelope into
        // either the bean or an error.
        Disposable disposable = APIKt.getV4().login(new LoginRequestParam(account, password, CommonUtil.getAppVersionName(this), "ANDROID", XKDeviceUtil.getDeviceId(this), Build.VERSION.RELEASE))
                .flatMap(new Function<Result<DoctorBean>, SingleSource<DoctorBean>>() {
                    @Override
                    public SingleSource<DoctorBean> apply(Result<DoctorBean> stringResult) throws Exception {
                        // A successful result with null data still becomes an empty DoctorBean so
                        // the success consumer runs; a failed result becomes an error holding the
                        // server message, which the error consumer shows as a toast.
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
                    // login() is called from a click handler, so this runs on the main thread. The
                    // dialog opens at subscription and is closed in doFinally, which runs after
                    // success, after error or on disposal, so the dialog never stays open.
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showWaitDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissDialog();
                    }
                })
                .subscribe(new Consumer<DoctorBean>() {
                    @Override
                    public void accept(DoctorBean doctorBean) throws Exception {
                        // The profile is stored first because the hospital code is read back from
                        // it further down. The tokens and the caregiver fields are written before
                        // chat login and push, which read them back from AppSettingUtil.
                        LoginSettingUtil.setDoctorInfo(LoginActivity.this, doctorBean);
                        AppSettingUtil.setToken(LoginActivity.this, doctorBean.getAuthToken());
                        AppSettingUtil.setTGTToken(LoginActivity.this, doctorBean.getTgtToken());
                        AppSettingUtil.setClientId(LoginActivity.this, doctorBean.getClientId());

                        AppSettingUtil.setCaregiverCode(LoginActivity.this, doctorBean.getDoctorCode());
                        AppSettingUtil.setCaregiverName(LoginActivity.this, doctorBean.getDoctorName());
                        AppSettingUtil.setPortraitUrl(LoginActivity.this, doctorBean.getHeadPortraitUrl());
                        // Marks the app as already used once a login has succeeded.
                        AppSettingUtil.setFirstUse(LoginActivity.this, false);

                        Initialization.getInstance().
                                startAnyChatLoginProgress(AppSettingUtil.getCaregiverName(LoginActivity.this), AppSettingUtil.getCaregiverCode(LoginActivity.this), 0, "");
                        // This is the TGT token written a few lines above, and push registration
                        // uses it as its token.
                        String token = AppSettingUtil.getTGTToken(LoginActivity.this);
                        AppConfig.INSTANCE.getServerToken();
                        XKPushUtil.start(Initialization.getInstance().getContext(), token, "YOUR_PUSH_APP_ID",
                                doctorBean.getDoctorCode(), "http://push-server.example:5666", new NotificationHandler(Initialization.getInstance().getContext()));

                        // HomeActivity starts at once, but this activity finishes only when the
                        // modify-password route has finished loading and onPageFinised fires.
                        LoginActivity.this.startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                        loadUrl3(IonicUrlConfig.getModifyPasswordRouter(), new PageLoadListener() {
                            @Override
                            public void onPageStart() {

                            }

                            @Override
                            public void onPageFinised() {
                                finish();
                            }
                        });
                        // The hospital code comes from the profile stored at the top of this
                        // consumer, and it is used to fetch brand information.
                        String hospitalCode = LoginSettingUtil.getDoctorInfo(LoginActivity.this).getHospitalCode();
                        Log.e("mmm", "hospitalcode = " + hospitalCode);
                        UserService.getBrandInfo(hospitalCode, new UserService.GetBrandInfoListener() {
                            @Override
                            public void onFail(final String msg) {
                                // runOnUiThread makes sure the failure toast is shown from the
                                // main thread, whichever thread calls the listener.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        android.widget.Toast.makeText(LoginActivity.this, msg, android.widget.Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onSuccess(String brand_info) {
                                // The brand info string is stored as it arrives, for later reads
                                // through AppSettingUtil.
                                AppSettingUtil.setBrandInfojson(LoginActivity.this, brand_info);

                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // For server-side failures this is the message built in flatMap. For
                        // network errors it is the exception's own message.
                        Toast.showToast(LoginActivity.this, throwable.getMessage());
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels a login still in flight; doFinally then runs and dismisses the wait
        // dialog.
        compositeDisposable.dispose();
    }

    /**
     * Created lazily by showWaitDialog and reused for every later request.
     */
    private HygeaWaitDialog dialog;

    /**
     * Does nothing before the first showWaitDialog call; any throwable from dismiss is caught and
     * printed, so it cannot end the login chain.
     */
    public void dismissDialog() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On first use it tries the styled constructor and falls back to the single-argument one when
     * the styled one is missing at runtime (NoSuchMethodError); later calls show the same instance
     * again.
     */
    public HygeaWaitDialog showWaitDialog() {
        if (dialog == null) {
            try {
                dialog = new HygeaWaitDialog(this, R.style.HygeaDialogStyle);
            } catch (NoSuchMethodError e) {
                dialog = new HygeaWaitDialog(this);
            }
        }

        dialog.show();
        return dialog;
    }

}

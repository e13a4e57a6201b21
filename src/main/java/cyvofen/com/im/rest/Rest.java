/*
 * Builds one shared OkHttp client and two Retrofit instances when the class loads, then exposes
 * static wrappers over the generated service interfaces QuestionRest, MessageRest, ChannelRest,
 * ExtensionRest and CrashRest. Each wrapper except downloadFile fetches a parameter map from Auth,
 * sends its cid and ts entries, and adds a signature from Auth.getSignature. That signature covers
 * the map plus either null or a string of name=value pairs built from some of the call's
 * arguments. Wrappers return Call, Single or Observable objects that have not been started or
 * subscribed. Only the two mark-content wrappers attach thread schedulers.
 */
package cyvofen.com.im.rest;

import android.text.TextUtils;
import android.util.Log;

import com.soltetra.util.LoginVideoInfo;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import cyvofen.client.AppConfig;
import cyvofen.client.rest.Result;
import cyvofen.com.im.entity.AppointmentQuestionDetail;
import cyvofen.com.im.entity.AppointmentQuestionRequestBody;
import cyvofen.com.im.entity.Auth;
import cyvofen.com.im.entity.ChannelResult;
import cyvofen.com.im.entity.H5Entrance;
import cyvofen.com.im.entity.MarkContent;
import cyvofen.com.im.entity.MenuBarEntity;
import cyvofen.com.im.entity.Message;
import cyvofen.com.im.entity.MessageData;
import cyvofen.com.im.entity.Prescription;
import cyvofen.com.im.entity.PrescriptionTip;
import cyvofen.com.im.entity.PushData;
import cyvofen.com.im.entity.Question;
import cyvofen.com.im.entity.Reply;
import cyvofen.com.im.entity.ReportPath;
import cyvofen.com.im.entity.ResultMessageData;
import cyvofen.com.im.messageCenter.MessageResult;
import cyvofen.com.im.transaction.RefundData;

/**
 * 调用rest接口的入口.
 */
public final class Rest {

    /**
     * Shared by both Retrofit instances, so the 30000 ms connect, write and read timeouts and the
     * logging setup apply to every request made here. It must stay declared above the static
     * block, because static initializers run in text order and the block passes this field to
     * Retrofit.Builder.client.
     */
    public static OkHttpClient client =
        new OkHttpClient.Builder().addInterceptor(
            new Interceptor() {

                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    // Forwards the request unchanged and returns the response as received, so this
                    // interceptor alters neither headers nor bodies.
                    Request request = chain.request();
                    Response response = chain.proceed(request);
                    return response;
                }
            }).connectTimeout(30000, TimeUnit.MILLISECONDS).writeTimeout(30000, TimeUnit.MILLISECONDS)
            .readTimeout(30000, TimeUnit.MILLISECONDS)
            .addInterceptor(
                new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        // Writes each line from the logging interceptor under the RetrofitLog tag
                        // at info level. Whether any lines are produced depends on the level
                        // chosen just below.
                        Log.i("RetrofitLog", "retrofitBack = " + message);
                    }
                }).setLevel(Log.isLoggable("RetrofitLog", Log.DEBUG)
                    ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE)
            )
            .build();

    /**
     * Service proxies are assigned once in the static block, and the wrappers below dereference
     * them without checks.
     */
    private static MessageRest messageRest;

    private static ChannelRest channelRest;

    private static QuestionRest questionRest;

    /**
     * Built from retrofitCrash, which has no RxJava call adapter and a base path without the
     * trailing d segment. Its methods are therefore used through Call objects, as sendCrash does.
     */
    private final static CrashRest crashRest;

    private static ExtensionRest extensionRest;

    static {

        // The hybrid address is read once at class load and fixed into both base URLs. Later
        // changes to AppConfig do not reach requests made through this class.
        Retrofit retrofit =
            new Retrofit.Builder().baseUrl(getBaseUrl() + "/api/v2/d/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
        // Shares the same client but registers only the Gson converter, so any interface created
        // from it cannot return Single or Observable.
        Retrofit retrofitCrash =
            new Retrofit.Builder().baseUrl(getBaseUrl() + "/api/v2/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client).build();
        // All proxies are created after both Retrofit instances exist; each create call validates
        // and proxies the interface it is given.
        questionRest = retrofit.create(QuestionRest.class);
        messageRest = retrofit.create(MessageRest.class);
        channelRest = retrofit.create(ChannelRest.class);
        extensionRest = retrofit.create(ExtensionRest.class);
        crashRest = retrofitCrash.create(CrashRest.class);
    }

    /**
     * Both base URLs append a path to this value, so it is expected to carry no trailing slash.
     * For example, a host value becomes host/api/v2/d/ for the main instance.
     */
    private static String getBaseUrl() {
        return AppConfig.INSTANCE.getHybridAddresses();
    }

    /**
     * 获取实名认证链接
     */
    public static Single<Result<String>> getRealNameEntrance() {
        // The cid, ts and signature all come from the same map instance, keeping the signed values
        // consistent with the ones sent. No extra string is signed here, so null is passed.
        LinkedHashMap<String, String> map = Auth.getMap();
        return messageRest.getRealNameEntrance(map.get("cid"), map.get("ts"), Auth.getSignature(map, null));
    }

    /**
     * 获取电子证书链接
     */
    public static Single<Result<String>> getECertEntrance() {
        LinkedHashMap<String, String> map = Auth.getMap();
        return messageRest.getECertEntrance(map.get("cid"), map.get("ts"), Auth.getSignature(map, null));
    }

    /**
     * 获取医生详情链接
     */
    public static Single<Result<String>> findDoctorBaseInfoByDoctorCode(String doctorCode) {
        LinkedHashMap<String, String> map = Auth.getMap();
        // doctorCode appears twice: once inside the signed string as doctorCode=value and once as
        // the request argument. Both must carry the same value for the signed text to match what
        // is sent.
        return messageRest.findDoctorBaseInfoByDoctorCode(map.get("cid"), map.get("ts"),
                Auth.getSignature(map, "doctorCode=" + doctorCode), doctorCode);
    }

    public static Call<ResponseBody> getFamilyServiceExecutionUrl(String questionCode, String serviceCode) {
        LinkedHashMap<String, String> map = Auth.getMap();
        // questionCode and serviceCode are sent but not included in the signed string, which only
        // covers the map.
        return messageRest.getFamilyServiceExecutionUrl(questionCode, serviceCode, map.get("cid"),
                map.get("ts"), Auth.getSignature(map, null));
    }

    public static Call<ResponseBody> sendCrash(CrashInfo info) {

        // Goes through crashRest, so the request uses the api/v2 path rather than api/v2/d. It
        // returns a Call that the caller must enqueue or execute.
        final LinkedHashMap<String, String> map = Auth.getMap();
        return crashRest.sendCrash(info, map.get("cid"), map.get("ts"), Auth.getSignature(map, null));
    }

    public static Call<MessageResult> getMessagesByChannelCode(String nextPageKey, String channelCode, int messageCount,
                                                        int totalUnReadCount, boolean isUnRead) {
        LinkedHashMap<String, String> map = Auth.getMap();
        // The boolean is sent as an int flag: true becomes 1 and false becomes 0. Paging is driven
        // by nextPageKey, which is passed as given.
        return channelRest.getMessagesByChannelCode(nextPageKey, channelCode, messageCount, totalUnReadCount,
                isUnRead ? 1 : 0, map.get("cid"),
                map.get("ts"), Auth.getSignature(map, null));
    }

    /**
     * 获取APP频道列表
     */
    public static Call<ChannelResult> getChannelList(String channelType) {
        LinkedHashMap<String, String> map = Auth.getMap();
        // Call-based form of the channel list request; getChannelListRx below sends the same
        // arguments and returns a Single instead.
        return channelRest.getChannelList(channelType, map.get("cid"), map.get("ts"),
                Auth.getSignature(map, null));
    }

    public static Single<ChannelResult> getChannelListRx(String channelType) {
        LinkedHashMap<String, String> map = Auth.getMap();
        return channelRest.getChannelListRx(channelType, map.get("cid"), map.get("ts"),
                Auth.getSignature(map, null));
    }

    public static Call<ResponseBody> updateStatus(String lastMessageCode, String channelCode, int personType, int status) {

        LinkedHashMap<String, String> map = Auth.getMap();
        // None of the four status arguments are signed; only the map is.
        return channelRest.updateStatus(lastMessageCode, channelCode, personType, status, map.get("cid"),
                map.get("ts"), Auth.getSignature(map, null));
    }

    public static Call<Question> getQuestionById(final String questionId) {
        final LinkedHashMap<String, String> map = Auth.getMap();
        // Signed string example: a questionId of 42 gives questionId=42.
        return questionRest.getQuestionById(map.get("cid"), map.get("ts"),
                Auth.getSignature(map, "questionId=" + questionId), questionId);
    }

    /**
     * 接诊
     */
    public static Call<cyvofen.com.im.entity.Result> receiveQuestion(final String questionId, final String operatorCode,
                                                             final String operatorName) {
        final LinkedHashMap<String, String> map = Auth.getMap();
        // The operator fields are sent as arguments but left out of the signature.
        return questionRest.receiveQuestion(questionId, operatorCode, operatorName,
                map.get("cid"), map.get("ts"), Auth.getSignature(map, null));
    }

    /**
     * 关闭问题
     */
    public static Call<cyvofen.com.im.entity.Result> closeConsultation(String questionId, String operatorCode,
                                                               String operatorName) {
        LinkedHashMap<String, String> map = Auth.getMap();
        // Stays null if encoding throws. String concatenation then puts the literal text null into
        // the signed string after operatorName=.
        String operatorNameEncode = null;
        try {
            // Only the signed text uses the URL-encoded name, while the raw operatorName is passed
            // as the request argument. A name with spaces or non-ASCII characters therefore
            // differs between the two.
            operatorNameEncode = URLEncoder.encode(operatorName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Signed pairs are concatenated with no separator. For example, ids 7 and 9 and the name
        // Li give questionId=7operatorCode=9operatorName=Li.
        return questionRest.closeConsultation(map.get("cid"), map.get("ts"),
                Auth.getSignature(map, "questionId=" + questionId +
                        "operatorCode=" + operatorCode +
                        "operatorName=" + operatorNameEncode), questionId, operatorCode, operatorName);
    }

    /**
     * 下载文件
     */
    public static Call<ResponseBody> downloadFile(String url) {
        // The only wrapper that adds no cid, ts or signature; the url is handed straight to the
        // service method.
        return questionRest.downloadFile(url);
    }

    /**
     * 获取影像单张图片的下载路径
     *
     * @param checkupNo 检查单号
     */
    public static Call<ReportPath> getImageReport(String checkupNo) {
        LinkedHashMap<String, String> map = Auth.getMap();
        // Signed string example: a checkupNo of A1 gives checkupNo=A1.
        return questionRest.getImageReport(map.get("cid"), map.get("ts"),
                Auth.getSignature(map, "checkupNo=" + checkupNo), checkupNo);
    }

    /**
     * 获取PDF的报告地址
     */
    public static Call<ReportPath> getPdfReport(String checkupNo, String phrCode) {
        LinkedHashMap<String, String> map = Auth.getMap();
        // Two pairs are joined without a separator. For example, checkupNo A1 and phrCode P9 give
        // checkupNo=A1phrCode=P9.
        return questionRest.getPdfReport(map.get("cid"), map.get("ts"),
                Auth.getSignature(map, "checkupNo=" + checkupNo + "phrCode=" + phrCode), checkupNo, phrCode);
    }

    public static Call<MessageData> getMessagesList(String questionId, long startIndex, int messageCount,
                                             String isHistory) {
        LinkedHashMap<String, String> map = Auth.getMap();

        // The isHistory pair is appended only when TextUtils.isEmpty is false, so null and the
        // empty string both drop it. Example: questionId 42, startIndex 0, messageCount 20 and
        // isHistory null give questionId=42startIndex=0messageCount=20.
        String key = "questionId=" + questionId
                + "startIndex=" + startIndex
                + "messageCount=" + messageCount
                + (TextUtils.isEmpty(isHistory) ? "" : "isHistory=" + isHistory);

        return messageRest.getMessageList(map.get("cid"), map.get("ts"),
                Auth.getSignature(map, key), questionId, startIndex, messageCount, isHistory);
    }

    /**
     * 获取问卷调查 反馈列表
     */
    public static Observable<List<Reply>> getReplyList(String questionnaireCode) {
        LinkedHashMap<String, String> map = Auth.getMap();
        // questionnaireCode is sent but not signed.
        return messageRest.getReplyList(questionnaireCode, map.get("cid"), map.get("ts"),
                Auth.getSignature(map, null));
    }

    /**
     * 获取h5对应的入口
     */
    public static Observable<H5Entrance> getH5Entrance(String serviceCode, String questionCode) {
        LinkedHashMap<String, String> map = Auth.getMap();
        return messageRest.getH5Entrance(serviceCode, questionCode, map.get("cid"), map.get("ts")
                , Auth.getSignature(map, null));
    }

    /**
     * 新增反馈
     */
    public static Observable<cyvofen.com.im.entity.Result> addReply(String questionnaireCode, String score) {
        LinkedHashMap<String, String> map = Auth.getMap();
        // questionnaireCode is stored through setPersonCode and the score through setReplyContent.
        // The Reply object becomes the request body.
        Reply reply = new Reply();
        reply.setPersonCode(questionnaireCode);
        reply.setReplyContent(score);
        return messageRest.addReply(reply, map.get("cid"), map.get("ts")
                , Auth.getSignature(map, null));
    }

    /**
     * 删除反馈
     */
    public static Observable<ResponseBody> deleteReply(String questionnaireCode, String replyCode, String score) {
        LinkedHashMap<String, String> map = Auth.getMap();
        // Same field mapping as addReply, plus the replyCode that identifies the entry.
        Reply reply = new Reply();
        reply.setPersonCode(questionnaireCode);
        reply.setReplyContent(score);
        reply.setReplyCode(replyCode);
        return messageRest.deleteReply(reply, map.get("cid"), map.get("ts")
                , Auth.getSignature(map, null));
    }

    /**
     * 更新反馈
     */
    public static Observable<ResponseBody> updateReply(String questionnaireCode, String replyCode,String score) {
        LinkedHashMap<String, String> map = Auth.getMap();
        Reply reply = new Reply();
        reply.setPersonCode(questionnaireCode);
        reply.setReplyContent(score);
        reply.setReplyCode(replyCode);
        // The rate field is always set to the string 0 before the update is sent.
        reply.setRate("0");
        return messageRest.updateReply(reply, map.get("cid"), map.get("ts")
                , Auth.getSignature(map, null));
    }

    /**
     * 告诉服务器message已读
     */
    public static Call<cyvofen.com.im.entity.Result> updateMessgaeReadStatus(long questionId, long operatorCode, String usetId,
                                                                            String personType, String personName) {
        LinkedHashMap<String, String> map = Auth.getMap();
        // The status string READ is fixed here. The numeric ids and person fields are passed
        // through in the order the service method declares.
        return messageRest.updateMessageStatus(questionId, operatorCode, usetId, personType, personName, "READ",
                map.get("cid"), map.get("ts"), Auth.getSignature(map, null));
    }

    /**
     * 告诉服务器message查看详情
     */
    public static Call<cyvofen.com.im.entity.Result> updateMessgaeReadDetailStatus(long messageCode, String operatorCode,
                                                                                  String operatorName, String personType) {
        LinkedHashMap<String, String> map = Auth.getMap();
        // Shares updateMessageStatus with the READ wrapper but sends READDETAIL. messageCode fills
        // both leading numeric positions, and the remaining arguments shift one place.
        return messageRest.updateMessageStatus(messageCode, messageCode, operatorCode, operatorName, personType,
                "READDETAIL", map.get("cid"), map.get("ts"), Auth.getSignature(map, null));
    }

    /**
     * 告诉服务器app message查看详情
     */
    public static Call<cyvofen.com.im.entity.Result> updateMessgaeReadDetailStatusByApp(long messageCode, String operatorCode
            , String personType) {
        LinkedHashMap<String, String> map = Auth.getMap();
        // App variant using updateMessageStatusByApp. It takes no person name and sends the same
        // READDETAIL status with messageCode in both leading positions.
        return messageRest.updateMessageStatusByApp(messageCode, messageCode, operatorCode,
                 personType,
                "READDETAIL", map.get("cid"), map.get("ts"), Auth.getSignature(map, null));
    }

    public static Call<ResultMessageData> sendMessage(Message message, long questionId) {
        LinkedHashMap<String, String> map = Auth.getMap();
        // The Message object is the body, and questionId travels separately. The signature covers
        // only the map.
        return messageRest.sendMessage(message, questionId, map.get("cid"), map.get("ts"),
                Auth.getSignature(map, null));
    }

    public static Call<ResultMessageData> sendMessageByApp(Message message, long questionId) {
        LinkedHashMap<String, String> map = Auth.getMap();
        // Same arguments as sendMessage, routed to the app-side service method.
        return messageRest.sendMessageByApp(message, questionId, map.get("cid"), map.get("ts"),
                Auth.getSignature(map, null));
    }

    public static Observable<PrescriptionTip> getPrescriptionNumber(String personCode, String channelCode) {
        LinkedHashMap<String, String> map = Auth.getMap();
        return questionRest.getPrescriptionNumber(personCode, channelCode, map.get("cid"), map.get("ts"),
                Auth.getSignature(map, null));
    }

    public static Observable<cyvofen.com.im.entity.Result> checkPersonInfo(String type) {
        LinkedHashMap<String, String> map = Auth.getMap();
        // The literal 2 is signed as deviceType=2 and also passed as the last argument. The two
        // are kept equal, while type is sent unsigned.
        return questionRest.checkPersonInfo(type, map.get("cid"), map.get("ts"),
                Auth.getSignature(map, "deviceType=2"),
                "2");
    }

    public static Observable<cyvofen.com.im.entity.Result> updatePersonProofNum(String personCode, String certificatesId) {
        LinkedHashMap<String, String> map = Auth.getMap();
        // Uses the same deviceType=2 pairing as checkPersonInfo; personCode and certificatesId are
        // not signed.
        return questionRest.updatePersonProofNum(personCode, certificatesId, map.get("cid"), map.get("ts"),
                Auth.getSignature(map, "deviceType=2"), "2");
    }

    public static Observable<cyvofen.com.im.entity.Result> commitRefund(String refundNo, String operatorCode, String questionCode, String amount,
                                                                       String reason, String accountChannel, String devId) {
        LinkedHashMap<String, String> map = Auth.getMap();
        Gson gson = new Gson();
        // The refund fields are serialized here with a new Gson instance instead of by the
        // Retrofit converter. The body is then the exact JSON text produced by RefundData.
        String json = gson.toJson(new RefundData(refundNo, operatorCode, questionCode, amount,
                reason, accountChannel, devId));
        // Wraps the JSON as application/json with UTF-8 charset, so the service method receives a
        // ready RequestBody.
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return questionRest.commitRefund(body, map.get("cid"), map.get("ts"), Auth.getSignature(map, null));
    }

    /**
     * 获取处方笺状态
     */
    public static Observable<Prescription> getPrescriptionStatus(String questionCode) {
        LinkedHashMap<String, String> map = Auth.getMap();
        return questionRest.getPrescriptionStatus(questionCode, map.get("cid"), map.get("ts"),
                Auth.getSignature(map, null));
    }

    public static Call<LoginVideoInfo> getAppId() {
        LinkedHashMap<String, String> map = Auth.getMap();
        // Signs the map alone, since no request arguments are sent besides cid and ts.
        return messageRest.getAppId(map.get("cid"), map.get("ts"), Auth.getSignature(map, null));
    }

    /**
     * 客户端推送一条消息
     */
    public static Call<ResultMessageData> pushMessage(PushData data) {
        LinkedHashMap<String, String> map = Auth.getMap();
        return messageRest.pushMessage(data, map.get("cid"), map.get("ts"), Auth.getSignature(map, null));
    }

    /**
     * 获取预约问题的详情
     */
    public static Observable<AppointmentQuestionDetail> getAppointmentQuestionDetail(String busiId) {
        LinkedHashMap<String, String> map = Auth.getMap();
        // busiId is both signed as busiId=value and sent as an argument.
        return questionRest.getAppointmentQuestionDetail(map.get("cid"), map.get("ts")
                , Auth.getSignature(map, "busiId=" + busiId), busiId);
    }

    /**
     * 获取菜单栏配置
     */
    public static Observable<MenuBarEntity> getMenuBarEntity(String viewType, String businessCode, String appVersion) {

        LinkedHashMap<String, String> map = Auth.getMap();
        // Three pairs are signed in argument order without separators. Example: viewType 1,
        // businessCode B and appVersion 2.0 give viewType=1businessCode=B appVersion=2.0 joined
        // with no space.
        return extensionRest.getMenuBarEntity(map.get("cid"), map.get("ts")
                , Auth.getSignature(map, "viewType=" + viewType + "businessCode=" + businessCode + "appVersion=" + appVersion),
                viewType, businessCode, appVersion);
    }

    /**
     * 获取菜单栏配置
     */
    public static Observable<MenuBarEntity> getMenuBarEntityV2(String viewType, String patientCode, String appVersion) {

        LinkedHashMap<String, String> map = Auth.getMap();
        // Same scheme as getMenuBarEntity, with patientCode taking the place of businessCode in
        // both the signed string and the arguments.
        return extensionRest.getMenuBarEntityV2(map.get("cid"), map.get("ts")
                , Auth.getSignature(map, "viewType=" + viewType + "patientCode=" + patientCode + "appVersion=" + appVersion),
                viewType, patientCode, appVersion);
    }

    /**
     * 改变query的禁用状态
     */
    public static Observable<cyvofen.com.im.entity.Result> forbiddenStatusChange(String queryCode) {
        LinkedHashMap<String, String> map = Auth.getMap();
        // queryCode is sent but not part of the signature.
        return extensionRest.forbiddenStatusChange(queryCode, map.get("cid"), map.get("ts"),
                Auth.getSignature(map, null));
    }

    /**
     * 预约问题 完成
     */
    public static Observable<cyvofen.com.im.entity.Result> completeAppointmentQuestion(String busiId) {
        LinkedHashMap<String, String> map = Auth.getMap();
        // The body carries only busiId; the cancel and receive wrappers below build the same body
        // for their own endpoints.
        AppointmentQuestionRequestBody appointmentQuestionDetail = new AppointmentQuestionRequestBody();
        appointmentQuestionDetail.setBusiId(busiId);
        return questionRest.completeAppointmentQuestion(map.get("cid"), map.get("ts"),
                Auth.getSignature(map, null), appointmentQuestionDetail);
    }

    /**
     * 预约问题 取消
     */
    public static Observable<cyvofen.com.im.entity.Result> cancelAppointmentQuestion(String busiId) {
        LinkedHashMap<String, String> map = Auth.getMap();
        AppointmentQuestionRequestBody appointmentQuestionDetail = new AppointmentQuestionRequestBody();
        appointmentQuestionDetail.setBusiId(busiId);
        // Same body as completeAppointmentQuestion, sent to the cancel endpoint.
        return questionRest.cancelAppointmentQuestion(map.get("cid"), map.get("ts"),
                Auth.getSignature(map, null), appointmentQuestionDetail);
    }

    /**
     * 预约问题 接诊
     */
    public static Observable<cyvofen.com.im.entity.Result> receiveAppointmentQuestion(String busiId) {
        LinkedHashMap<String, String> map = Auth.getMap();
        AppointmentQuestionRequestBody appointmentQuestionDetail = new AppointmentQuestionRequestBody();
        appointmentQuestionDetail.setBusiId(busiId);
        // Same body again, sent to the receive endpoint.
        return questionRest.receiveAppointmentQuestion(map.get("cid"), map.get("ts"),
                Auth.getSignature(map, null), appointmentQuestionDetail);
    }

    /**
     * 获取批注内容
     */
    public static Observable<MarkContent> getMarkContent(String questionCode) {
        LinkedHashMap<String, String> map = Auth.getMap();
        // subscribeOn(Schedulers.io()) runs the request on an IO thread, and observeOn delivers
        // results on the Android main thread. Callers can subscribe from the UI without blocking
        // it.
        return extensionRest.getMarkContent(questionCode, map.get("cid"), map.get("ts"),
                Auth.getSignature(map, null)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * 上传批注内容到后台
     */
    public static Observable<cyvofen.com.im.entity.Result> postMarkContent(MarkContent.MarkData markData) {
        LinkedHashMap<String, String> map = Auth.getMap();
        // The MarkData object is the request body and is not signed. Threading matches
        // getMarkContent, with work on IO and results on the main thread.
        return extensionRest.postMarkContent(markData, map.get("cid"), map.get("ts"),
                Auth.getSignature(map, null)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }


}

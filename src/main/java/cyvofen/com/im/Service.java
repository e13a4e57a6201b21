/*
 * Connects the chat screens to the REST layer (Rest and the V4 API), the local message database
 * (MessageSql) and SharedPreferences, using static methods only. Network work comes in three
 * styles: enqueued Retrofit calls whose outcome is mapped onto RequestCallBack or MessageResult,
 * RxJava Observables, and blocking execute() calls for paged message sync, which must run off the
 * main thread. Messages fetched from the server are filtered by isValid, written to the database
 * and counted. A send passes the largest stored server id as preMessageId. On one particular
 * result code, a send syncs newer messages and then calls itself again. Portraits and drafts live
 * in two preference files, one with fixed keys and one keyed by question id.
 */
package cyvofen.com.im;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cyvofen.client.rest.APIKt;
import cyvofen.com.im.callBack.AuthenticationCallBack;
import cyvofen.com.im.callBack.RequestCallBack;
import cyvofen.com.im.entity.AppointmentQuestionDetail;
import cyvofen.com.im.entity.H5Entrance;
import cyvofen.com.im.entity.Message;
import cyvofen.com.im.entity.MessageData;
import cyvofen.com.im.entity.MinMaxMessageId;
import cyvofen.com.im.entity.PrescriptionTip;
import cyvofen.com.im.entity.Question;
import cyvofen.com.im.entity.Reply;
import cyvofen.com.im.entity.ReportPath;
import cyvofen.com.im.entity.Result;
import cyvofen.com.im.entity.ResultMessageData;
import cyvofen.com.im.rest.Rest;
import cyvofen.com.im.sql.MessageSql;
import cyvofen.com.im.util.CommonUtil;
import cyvofen.com.im.widget.imInputView.EmojiDataUtil;

/**
 * Holds no instance state; each method creates its own MessageSql or preferences handle, so calls
 * share data only through the database, the preference files and the server.
 */
public final class Service {

    /**
     * Name of the preference file that holds both portrait values; the two keys below select the
     * caregiver and the patient entry inside it.
     */
    private static final String PORTRAIT = "PORTRAIT";
    private static final String CAREGIVER_PORTRAIT = "CAREGIVER_PORTRAIT";
    private static final String OPT_PERSON_PORTRAIT = "OPT_PERSON_PORTRAIT";
    /**
     * Name of a separate preference file whose keys are question ids and whose values are unsent
     * draft text, one draft per question.
     */
    private static final String MESSAGE_DRAFT = "MESSAGE_DRAFT";

    /**
     * Callback with two outcomes, used by the read-status, person-check and proof-number calls;
     * onError gets either the server's message or a fixed network-unavailable text.
     */
    public interface MessageResult {
        void onSuccess();

        void onError(String error);
    }

    //保存看护人和就诊人头像
    public static void saveCaregiverAndOptPersonPortrait(Context context, String caregiverPortrait, String optPersonPortrait) {
        // Both values go into the same PORTRAIT file in two separate edit/apply rounds; apply
        // writes to disk asynchronously, and putString with a null value removes that key instead
        // of storing null.
        SharedPreferences sharedPreferences = context.getSharedPreferences(PORTRAIT, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(CAREGIVER_PORTRAIT, caregiverPortrait).apply();
        sharedPreferences.edit().putString(OPT_PERSON_PORTRAIT, optPersonPortrait).apply();

    }

    //获取看护人头像
    public static String getCaregiverPortrait(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PORTRAIT, Context.MODE_PRIVATE);
        // Returns null when no caregiver portrait has been saved yet or it was saved as null.
        return sharedPreferences.getString(CAREGIVER_PORTRAIT, null);
    }

    //获取就诊人头像
    public static String getOptPersonPortrait(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PORTRAIT, Context.MODE_PRIVATE);
        // Returns null when no patient portrait has been stored.
        return sharedPreferences.getString(OPT_PERSON_PORTRAIT, null);
    }

    //加载提问详情接口
    static void getQuestion(String questionId, final RequestCallBack<Question> callBack) {
        // onStart fires before the request is queued so the caller can show progress; on Android,
        // Retrofit delivers the result callbacks on the main thread.
        Call<Question> call = Rest.getQuestionById(questionId);
        callBack.onStart();
        call.enqueue(new Callback<Question>() {
            @Override
            public void onResponse(Call<Question> call, Response<Question> response) {
                // Exactly one terminal callback fires: a 2xx response with a body goes to
                // onSuccess, a 2xx response with an empty body goes to onFailure, 401 goes to
                // onAuthenticationFailure, and any other status or a transport error goes to
                // onFailure.
                if (response.isSuccessful()) {
                    Question question = response.body();
                    if (null != question) {
                        callBack.onSuccess(question);
                    } else {
                        callBack.onFailure();
                    }
                } else if (401 == response.code()) {
                    callBack.onAuthenticationFailure();
                } else {
                    callBack.onFailure();
                }
            }

            @Override
            public void onFailure(Call<Question> call, Throwable t) {
                callBack.onFailure();
            }
        });
    }

    //接收提问
    public static void receiveQuestion(String receiverCode, String questionId, String senderId, final RequestCallBack<Result> callBack) {
        // Uses the same outcome mapping as getQuestion: a body means success, 401 means an
        // authentication failure, and everything else is a failure.
        Call<Result> call = Rest.receiveQuestion(receiverCode, questionId, senderId);
        callBack.onStart();
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (response.isSuccessful()) {
                    Result results = response.body();
                    if (null != results) {
                        callBack.onSuccess(results);
                    } else {
                        callBack.onFailure();
                    }
                } else if (401 == response.code()) {
                    callBack.onAuthenticationFailure();
                } else {
                    callBack.onFailure();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                callBack.onFailure();
            }
        });
    }

    //关闭会话
    public static void closeConsultation(String operatorId, String questionId, String senderId,
                                         final RequestCallBack<Result> callBack) {
        // The outcome mapping matches receiveQuestion; the caller gets the server's Result object
        // and reads its success flag from it.
        Call<Result> call = Rest.closeConsultation(operatorId, questionId, senderId);
        callBack.onStart();
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (response.isSuccessful()) {
                    Result results = response.body();
                    if (null != results) {
                        callBack.onSuccess(results);
                    } else {
                        callBack.onFailure();
                    }
                } else if (401 == response.code()) {
                    callBack.onAuthenticationFailure();
                } else {
                    callBack.onFailure();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                callBack.onFailure();
            }
        });
    }

    //加载本地数据库消息接口
    public static ArrayList<Message> getMessagesListFromDataBase(String questionId, int limit, int offset) {
        // Reads one page by limit and offset, then sorts it in place using Message's own natural
        // ordering, so the caller gets ordered data whatever order the query returned; for
        // example, limit 20 and offset 40 gives the third page of twenty.
        ArrayList<Message> messages;
        MessageSql messageSql = new MessageSql();
        messages = messageSql.getMessagesList(questionId, limit, offset);
        Collections.sort(messages);
        return messages;
    }

    //加载本地数据库消息接口
    public static ArrayList<Message> getMessagesListFromDataBaseV2(String questionId, int limit, int offset) {
        ArrayList<Message> messages;
        MessageSql messageSql = new MessageSql();
        // Same paging and sorting as the method above, but it reads through the V2 query of
        // MessageSql.
        messages = messageSql.getMessagesListV2(questionId, limit, offset);
        Collections.sort(messages);
        return messages;
    }

    //加载服务器回复接口
    public static Observable<List<Reply>> getReplyFromServer(String questionId) {
        // Nothing runs until the Observable is subscribed; subscribeOn(io) moves the request onto
        // the IO pool and observeOn(main) delivers results and errors on the UI thread.
        Observable<List<Reply>> call = Rest.getReplyList(questionId);
        return call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //加载h5入口
    public static Observable<H5Entrance> getH5Entrance(String appCode, String application) {
        // Uses the same thread switching as getReplyFromServer; the returned H5Entrance is
        // whatever the server sends for this app code and application pair.
        Observable<H5Entrance> observable = Rest.getH5Entrance(appCode, application);
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //添加回复
    public static Observable<Result> addReply(String questionId, String replyContent) {
        // The request is built now but only sent on subscription; the subscriber gets the server's
        // Result and must check its success flag itself.
        Observable<Result> result = Rest.addReply(questionId, replyContent);
        return result.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //删除回复
    public static Observable<ResponseBody> deleteReply(String senderCode, String receiverCode, String replyId) {
        // Hands back the raw ResponseBody, so the subscriber has to parse the content itself.
        Observable<ResponseBody> observable = Rest.deleteReply(senderCode, receiverCode, replyId);
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //修改回复接口
    public static Observable<ResponseBody> updateReply(String senderCode, String receiverCode, String replyId) {
        // Uses the same raw-body and thread-switching pattern as deleteReply.
        Observable<ResponseBody> observable = Rest.updateReply(senderCode, receiverCode, replyId);
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //分页查询消息 返回新消息数
    public static int getMessagesListFromServer(final String questionId, long lastMessageId,
                                                int limit, String senderId, final RequestCallBack callBack) {
        // A blocking call: execute() runs the request on the calling thread, so this must not run
        // on the main thread; sendMessage reaches it through Initialization's executor. The return
        // value is the number of valid messages stored, and 0 covers a transport error, a non-2xx
        // status, an empty body and an empty list.
        ArrayList<Message> messageArrayList;
        Call<MessageData> call = Rest.getMessagesList(questionId, lastMessageId, limit, senderId);
        // Stays null when execute() throws IOException, which leads to the final return of 0 with
        // no callback.
        Response<MessageData> response = null;
        try {
            response = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (null != response) {
            if (response.isSuccessful()) {
                MessageData messageData = response.body();
                if (null != messageData) {
                    messageArrayList = messageData.getData();
                    if (null != messageArrayList && !messageArrayList.isEmpty()) {
                        // Keeps only messages that pass isValid, with capacity set to the incoming
                        // count; for example, 5 returned with 2 invalid gives 3 inserted and a
                        // return value of 3.
                        ArrayList<Message> latestNewArrayList = new ArrayList<>(messageArrayList.size());// 获取最新的
                        for (int i = 0; i < messageArrayList.size(); i++) {
                            Message message = messageArrayList.get(i);
                            if (message.isValid()) {
                                latestNewArrayList.add(messageArrayList.get(i));
                            }
                        }
                        MessageSql messageSql = new MessageSql();
                        // The valid messages are written to the database before the callback
                        // fires, so a listener that reloads from the database sees them.
                        messageSql.insertMessages(latestNewArrayList);
                        Collections.sort(latestNewArrayList);
                        // onSuccess receives null rather than the data, and it fires only when the
                        // server returned a non-empty list; onFailure is never called by this
                        // method.
                        callBack.onSuccess(null);
                        return latestNewArrayList.size();
                    } else {
                        return 0;
                    }
                } else {
                    return 0;
                }
            } else if (401 == response.code()) {
                // A 401 is the only status that reaches the callback on the error side; the caller
                // still gets 0 as the count.
                callBack.onAuthenticationFailure();
                return 0;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    //分页查询消息（新接口） 返回新消息数
    public static int getMessagesListFromServerV2(final String chatCode, String appCode, long lastMessageId,
                                                  int limit, String senderId, final RequestCallBack callBack) {
        // The last query argument comes from whether senderId is null: null sends "1" and any
        // value sends "0". The resend path in sendMessageV2 passes null, so it always sends "1".
        Call<ResponseBody> call = APIKt.getV4().getMessageListByApp(chatCode, appCode, lastMessageId, limit,
                senderId == null ? "1" : "0");
        try {
            // Blocking like the V1 method. IOException and JSONException, including any missing
            // key in the payload, are caught below; that path prints a trace, fires no callback
            // and returns 0.
            Response<ResponseBody> response = call.execute();
            if (null != response) {
                if (response.isSuccessful()) {

                    JSONObject responseJsonObject = null;
                    // string() reads the whole body once. The envelope's code is compared as text;
                    // org.json's getString coerces a numeric code, so both 0 and "0" count as
                    // success.
                    responseJsonObject = new JSONObject(response.body().string());
                    if ("0".equals(responseJsonObject.getString("code"))) {
                        JSONArray jsonArray = responseJsonObject.getJSONArray("data");
                        ArrayList<Message> latestNewArrayList = new ArrayList<>(jsonArray.length());// 获取最新的
                        ArrayList<Message> allMessageList = new ArrayList<>(jsonArray.length());// 所有消息

                        // Each field is read with a getXxx accessor, which throws when the key is
                        // absent, so one incomplete message aborts the whole page before anything
                        // is inserted.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Message message = new Message();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            message.setAppCode(jsonObject.getString("appCode"));
                            message.setChatCode(jsonObject.getString("chatCode"));
                            message.setMessageCategory(jsonObject.getString("messageCategory"));
                            message.setQuestionId(jsonObject.getString("questionId"));
                            message.setIsSenderVisible(jsonObject.getInt("isSenderVisible"));
                            message.setIsRead(jsonObject.getInt("isRead"));
                            message.setIsReadDetail(jsonObject.getInt("isReadDetail"));
                            message.setCreaterCode(jsonObject.getString("createrCode"));
                            message.setOperatorCode(jsonObject.getString("operatorCode"));
                            message.setOperatorName(jsonObject.getString("operatorName"));
                            message.setReadTime(jsonObject.getString("readTime"));
                            message.setReadDetailTime(jsonObject.getString("readDetailTime"));
                            String messageType = jsonObject.getString("messageType");

                            message.setMessageType(messageType);
                            // Structured messages carry an object in content; it is serialised
                            // back to JSON text so that content is always stored as a string.
                            if ("STRUCT_TYPE".equals(messageType)) {
                                JSONObject contentObject = jsonObject.getJSONObject("content");
                                message.setContent(contentObject.toString());
                            } else {
                                message.setContent(jsonObject.getString("content"));
                            }
                            message.setSenderId(jsonObject.getString("senderId"));
                            message.setReceiverId(jsonObject.getString("receiverId"));
                            // The server-side id, read as a long; the paging methods and
                            // preMessageId later rely on it.
                            message.setId(jsonObject.getLong("id"));
                            message.setOptTime(jsonObject.getString("optTime"));
                            message.setImgUrl(jsonObject.getString("imageUrl"));
                            message.setSystemId(jsonObject.getInt("systemId"));
                            message.setMessageFormat(jsonObject.getString("messageFormat"));
                            message.setIsDelete(jsonObject.getInt("isDelete"));
                            message.setSendTerminal(jsonObject.getString("sendTerminal"));
                            message.setPushTargetCategory(jsonObject.getInt("pushTargetCategory"));
                            message.setCreaterName(jsonObject.getString("createrName"));
                            message.setSendTime(jsonObject.getString("sendTime"));
                            message.setCreateTime(jsonObject.getString("createTime"));
                            message.setMessageLevel(jsonObject.getString("messageLevel"));
                            message.setMediaDuration(jsonObject.getInt("mediaDuration"));
                            message.setSenderName(jsonObject.getString("senderName"));
                            message.setPrescriptionCode(jsonObject.getString("prescriptionCode"));

                            allMessageList.add(message);
                        }
                        // Validity is checked only after every entry has parsed, so the count and
                        // the insert cover the same filtered list.
                        for (int i = 0; i < allMessageList.size(); i++) {
                            Message message = allMessageList.get(i);
                            if (message.isValid()) {
                                latestNewArrayList.add(allMessageList.get(i));
                            }
                        }
                        MessageSql messageSql = new MessageSql();
                        // Stores through the V2 insert, then reports success with null and returns
                        // the number kept; for example, 20 parsed with 20 valid returns 20.
                        messageSql.insertMessagesV2(latestNewArrayList);
                        Collections.sort(latestNewArrayList);
                        callBack.onSuccess(null);
                        return latestNewArrayList.size();
                    } else {
                        // A non-"0" envelope code and a non-2xx status both report onFailure and
                        // return 0.
                        callBack.onFailure();
                        return 0;
                    }
                } else {
                    callBack.onFailure();
                    return 0;
                }
            } else {
                callBack.onFailure();
                // The only negative return value; it is paired with onFailure.
                return -1;
            }
        } catch (IOException e) {
            e.printStackTrace();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only through one of the two catch blocks: no callback fires and the count is 0.
        return 0;

    }

    //标记消息已读
    public static void updateMessageStatusV2(final Message message, final MessageResult callback) {
        // Marks one message as read-detail on the server, keyed by its id, sender and receiver.
        // Only a 2xx response whose Result reports success updates the local row and calls
        // onSuccess; every other outcome calls neither onSuccess nor onError.
        Call<Result> call = Rest.updateMessgaeReadDetailStatusByApp(message.getId(),
                message.getSenderId(), message.getReceiverId());
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (null != response) {
                    if (response.isSuccessful()) {
                        Result result = response.body();
                        if (null != result) {
                            if (result.isSuccess()) {
                                MessageSql messageSql = new MessageSql();
                                // The local row changes only after the server confirms, so the
                                // database never marks a message read that the server rejected.
                                messageSql.updateMessageReadStatusV2(message.getSenderId(), message.getReceiverId(), message.getId());
                                callback.onSuccess();
                            }
                        }
                    } else {
                        int responseCode = response.code();
                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    //标记消息已读
    public static void updateMessageStatus(final Message message, final MessageResult callback) {
        // The V1 request adds the question id, and the local update is keyed by question id and
        // message id instead of the sender and receiver pair.
        Call<Result> call = Rest.updateMessgaeReadDetailStatus(message.getId(), message.getQuestionId(),
                message.getSenderId(), message.getReceiverId());
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (null != response) {
                    if (response.isSuccessful()) {
                        Result result = response.body();
                        if (null != result) {
                            if (result.isSuccess()) {
                                MessageSql messageSql = new MessageSql();
                                // Runs on the Retrofit callback thread, after the server has
                                // reported success.
                                messageSql.updateMessageReadStatus(message.getQuestionId(), message.getId());
                                callback.onSuccess();
                            }
                        }
                    } else {
                        int responseCode = response.code();
                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    //标记消息列表已读
    public static void updateMessagesStatus(String questionId, String senderId, String receiverId, final AuthenticationCallBack callBack) {
        // Reads the smallest and largest received message ids stored for the question and sends
        // that range to the server. If either bound is 0 the method returns without a request or
        // any callback. For example, stored ids 105 to 130 send the range 105–130, and on success
        // the local rows in that range are marked read.
        final MessageSql messageSql = new MessageSql();
        MinMaxMessageId minMaxMessageId = messageSql.getReceiveMaxAndMinMessageIdByQuestionId(questionId);
        final long minMessageId = minMaxMessageId.getMinMessageId();
        final long maxMessageId = minMaxMessageId.getMaxMessageId();
        if ((0 != minMessageId) && (0 != maxMessageId)) {
            Call<Result> call = Rest.updateMessgaeReadStatus(minMessageId, maxMessageId, questionId, senderId, receiverId);
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    if (null != response) {
                        if (response.isSuccessful()) {
                            Result result = response.body();
                            if (null != result) {
                                if (result.isSuccess()) {
                                    // The MessageSql captured above is reused here, and the same
                                    // min and max values sent to the server decide which local
                                    // rows change.
                                    messageSql.updateMessagesReadStatus(questionId, minMessageId, maxMessageId);
                                }
                            }
                        } else if (401 == response.code()) {
                            // Only a 401 reaches the caller; a non-success Result, other error
                            // statuses and transport failures are just printed or ignored.
                            callBack.onAuthenticationFailure();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        }
    }

    //标记消息列表已读
    public static void updateMessagesStatusV2(String questionId, String senderId, String receiverId, final AuthenticationCallBack callBack) {
        // Uses the same database range query and the same Rest.updateMessgaeReadStatus request as
        // updateMessagesStatus; the zero-bound skip and the 401 handling are also the same.
        final MessageSql messageSql = new MessageSql();
        MinMaxMessageId minMaxMessageId = messageSql.getReceiveMaxAndMinMessageIdByQuestionId(questionId);
        final long minMessageId = minMaxMessageId.getMinMessageId();
        final long maxMessageId = minMaxMessageId.getMaxMessageId();
        if ((0 != minMessageId) && (0 != maxMessageId)) {
            Call<Result> call = Rest.updateMessgaeReadStatus(minMessageId, maxMessageId, questionId, senderId, receiverId);
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    if (null != response) {
                        if (response.isSuccessful()) {
                            Result result = response.body();
                            if (null != result) {
                                if (result.isSuccess()) {
                                    messageSql.updateMessagesReadStatus(questionId, minMessageId, maxMessageId);
                                }
                            }
                        } else if (401 == response.code()) {
                            callBack.onAuthenticationFailure();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        }
    }

    //发送消息（新接口）
    public static void sendMessageV2(final Message message, final RequestCallBack<Object> callBack) {
        // Sends the largest server id stored locally for this chat code as preMessageId, read
        // before the request is built.
        final MessageSql messageSql = new MessageSql();
        long preMessageId = messageSql.getMaxMessageServerIdByQuestionIdV2(message.getChatCode());
        Call<ResultMessageData> call = Rest.sendMessageByApp(message, preMessageId);
        call.enqueue(new Callback<ResultMessageData>() {
            @Override
            public void onResponse(Call<ResultMessageData> call, Response<ResultMessageData> response) {
                if (response.isSuccessful()) {
                    ResultMessageData resultMessageData = response.body();
                    if (null != resultMessageData) {
                        if (resultMessageData.isSuccess()) {
                            // data is a JSON string whose sendTime field is itself JSON text, so
                            // it is parsed twice; for example, "sendTime":"{\"time\":1234}" gives
                            // sendTimeMillis 1234.
                            String data = resultMessageData.getData();

                            long sendTimeMillis = 0;
                            int msgId = 0;
                            String url = null;
                            String messageFormat = null;
                            // If any of the four fields is missing or malformed, the caller gets
                            // onFailure and the message object stays unchanged.
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                JSONObject sendTimeJSON = new JSONObject(jsonObject.getString("sendTime"));
                                sendTimeMillis = sendTimeJSON.getLong("time");
                                msgId = jsonObject.getInt("id");
                                url = jsonObject.getString("fullPathContentUrl");
                                messageFormat = jsonObject.getString("messageFormat");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callBack.onFailure();
                                return;
                            }
                            message.setSendTimeMillis(sendTimeMillis);
                            message.setId(msgId);
                            // For any non-image type, content is replaced with the server's
                            // fullPathContentUrl; image messages keep their existing content.
                            if (!"IMAGE".equals(message.getMessageType())) {
                                message.setContent(url);
                            }
                            message.setMessageFormat(messageFormat);
                            // Status 0 and the server id and time are written to the local row
                            // through updateMessage before the caller is told of success, so the
                            // database already holds the final state.
                            message.setSendStatus(0);
                            updateMessage(message);
                            callBack.onSuccess(message);
                        } else {
                            // On this one result code, the latest stored id is read again and a
                            // sync of up to 20 newer messages runs on Initialization's executor,
                            // because that sync blocks. When the sync succeeds, the same message
                            // is sent again through this method, which reads a fresh preMessageId.
                            if ("1010002".equals(resultMessageData.getCode())) {
                                final long maxMessageId = new MessageSql().getMaxMessageServerIdByQuestionIdV2(message.getChatCode());
                                Initialization.getExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Passes a null senderId, so the V2 sync sends "1" as its
                                        // last argument; the sync's onSuccess then ignores its
                                        // null argument and only triggers the resend.
                                        Service.getMessagesListFromServerV2(message.getSenderId(), message.getReceiverId(),
                                                maxMessageId, 20, null, new RequestCallBack<MessageData>() {
                                                    @Override
                                                    public void onStart() {
                                                    }

                                                    @Override
                                                    public void onAuthenticationFailure() {
                                                        callBack.onAuthenticationFailure();
                                                    }

                                                    @Override
                                                    public void onSuccess(MessageData resultData) {
                                                        sendMessageV2(message, callBack);
                                                    }

                                                    @Override
                                                    public void onFailure() {
                                                        callBack.onFailure();
                                                    }
                                                });
                                    }
                                });
                            } else {
                                // Any other unsuccessful result code ends the send with onFailure.
                                callBack.onFailure();
                            }
                        }
                    }
                } else if (401 == response.code()) {
                    // A 401 on the send request goes to onAuthenticationFailure.
                    callBack.onAuthenticationFailure();
                }
            }

            @Override
            public void onFailure(Call<ResultMessageData> call, Throwable t) {
                callBack.onFailure();
            }
        });
    }

    //发送消息
    public static void sendMessage(final Message message, final String questionId, final RequestCallBack<Object> callBack) {
        // The V1 send takes preMessageId from the message's own question id, while the resend sync
        // below uses the questionId argument.
        final MessageSql messageSql = new MessageSql();
        long preMessageId = messageSql.getMaxMessageServerIdByQuestionId(message.getQuestionId());
        Call<ResultMessageData> call = Rest.sendMessage(message, preMessageId);
        call.enqueue(new Callback<ResultMessageData>() {
            @Override
            public void onResponse(Call<ResultMessageData> call, Response<ResultMessageData> response) {
                if (response.isSuccessful()) {
                    ResultMessageData resultMessageData = response.body();
                    if (null != resultMessageData) {
                        if (resultMessageData.isSuccess()) {
                            String data = resultMessageData.getData();

                            long sendTimeMillis = 0;
                            int msgId = 0;
                            String url = null;
                            String messageFormat = null;
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                JSONObject sendTimeJSON = new JSONObject(jsonObject.getString("sendTime"));
                                sendTimeMillis = sendTimeJSON.getLong("time");
                                msgId = jsonObject.getInt("id");
                                url = jsonObject.getString("fullPathContentUrl");
                                messageFormat = jsonObject.getString("messageFormat");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callBack.onFailure();
                                return;
                            }
                            message.setSendTimeMillis(sendTimeMillis);
                            message.setId(msgId);
                            if (!"IMAGE".equals(message.getMessageType())) {
                                message.setContent(url);
                            }
                            message.setMessageFormat(messageFormat);
                            message.setSendStatus(0);
                            updateMessage(message);
                            callBack.onSuccess(message);
                        } else {
                            if ("1010002".equals(resultMessageData.getCode())) {
                                // Same sync-then-resend path as sendMessageV2, through the V1
                                // paged fetch keyed by question id, with 20 messages per sync.
                                final long maxMessageId = new MessageSql().getMaxMessageServerIdByQuestionId(questionId);
                                Initialization.getExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        Service.getMessagesListFromServer(questionId, maxMessageId, 20, null, new RequestCallBack<MessageData>() {
                                            @Override
                                            public void onStart() {
                                            }

                                            @Override
                                            public void onAuthenticationFailure() {
                                                callBack.onAuthenticationFailure();
                                            }

                                            @Override
                                            public void onSuccess(MessageData resultData) {
                                                sendMessage(message, questionId, callBack);
                                            }

                                            @Override
                                            public void onFailure() {
                                                callBack.onFailure();
                                            }
                                        });
                                    }
                                });
                            } else {
                                callBack.onFailure();
                            }
                        }
                    }
                } else if (401 == response.code()) {
                    callBack.onAuthenticationFailure();
                }
            }

            @Override
            public void onFailure(Call<ResultMessageData> call, Throwable t) {
                callBack.onFailure();
            }
        });
    }

    //保存消息
    public static void saveMessage(Message message) {
        // Stamps the current time as both localId and id, so a message not yet sent has a
        // time-ordered key; isRead is set to 2. If isLocalMessage holds after that, id is reset to
        // 0. For example, at 5000 ms localId is 5000 and id is 5000, or 0 for a local message.
        MessageSql messageSql = new MessageSql();
        long date = System.currentTimeMillis();
        message.setIsRead(2);
        message.setLocalId(date);
        message.setId(date);
        if (message.isLocalMessage()) {
            message.setId(0);
        }
        messageSql.insertMessage(message);

    }

    //删除消息
    public static void deleteMessage(Message message) {
        MessageSql messageSql = new MessageSql();
        // Deletes through MessageSql's V1 delete; the V2 method below uses that class's V2 delete.
        messageSql.deleteMessage(message);
    }

    //删除消息(新接口)
    public static void deleteMessageV2(Message message) {
        MessageSql messageSql = new MessageSql();
        messageSql.deleteMessageV2(message);
    }


    //更新消息
    public static void updateMessage(Message message) {
        MessageSql messageSql = new MessageSql();
        // Both send paths call this after the server confirms, to store the server id, send time,
        // format and status on the existing row.
        messageSql.updateMessage(message);
    }

    //加载pdf报告文件
    public static void loadPdfReport(final String questionId, String senderId, final RequestCallBack<File> callBack) {
        // On result code "1010001" the caller gets onSuccess(null) with no file. Otherwise the
        // first path in the list is used: a file already on disk is returned directly, and a
        // missing one is downloaded first. An empty list or an empty URL gives onFailure.
        Call<ReportPath> call = Rest.getPdfReport(questionId, senderId);
        callBack.onStart();
        call.enqueue(new Callback<ReportPath>() {
            @Override
            public void onResponse(Call<ReportPath> call, Response<ReportPath> response) {
                if (response.isSuccessful()) {
                    final ReportPath reportPath = response.body();
                    if ("1010001".equals(reportPath.getCode())) {
                        callBack.onSuccess(null);
                    } else {
                        ArrayList<String> pathList = reportPath.getData();
                        if ((null == pathList) || (pathList.isEmpty())) {
                            callBack.onFailure();
                        } else {
                            final String url = pathList.get(0);
                            if (TextUtils.isEmpty(url)) {
                                callBack.onFailure();
                            } else {
                                // The local name is derived from the URL alone, so loading the
                                // same URL again finds the cached file and skips the download.
                                String localPath = CommonUtil.getFileDirectory() + File.separator + CommonUtil.getFileNameFromUrl(url);
                                File file = CommonUtil.isFileExists(localPath);
                                if (null == file) {//文件不存在下载文件
                                    Call<ResponseBody> downloadCall = Rest.downloadFile(url);
                                    downloadCall.enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                            // A non-2xx download or an empty body gives onFailure;
                                            // otherwise the file returned by
                                            // writeResponseBodyToDisk is passed to onSuccess as
                                            // is.
                                            if (!response.isSuccessful() || null == response.body()) {
                                                callBack.onFailure();
                                                return;
                                            }
                                            File file = CommonUtil.writeResponseBodyToDisk(response.body(), CommonUtil.getFileNameFromUrl(url));
                                            callBack.onSuccess(file);
                                        }

                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                            callBack.onFailure();
                                        }
                                    });
                                } else {
                                    callBack.onSuccess(file);
                                }
                            }
                        }
                    }
                } else if (401 == response.code()) {
                    callBack.onAuthenticationFailure();
                }
            }

            @Override
            public void onFailure(Call<ReportPath> call, Throwable t) {
                callBack.onFailure();
            }
        });
    }

    //加载图文报告图片
    public static void loadImageReport(String questionId, final RequestCallBack<ArrayList<String>> callBack) {
        // The path list goes to onSuccess exactly as received, so it may be null or empty when the
        // server sends no paths.
        Call<ReportPath> call = Rest.getImageReport(questionId);
        callBack.onStart();
        call.enqueue(new Callback<ReportPath>() {
            @Override
            public void onResponse(Call<ReportPath> call, Response<ReportPath> response) {
                if (response.isSuccessful()) {
                    ReportPath reportPath = response.body();
                    if (null != reportPath) {
                        ArrayList<String> pathList = reportPath.getData();
                        callBack.onSuccess(pathList);
                    } else {
                        callBack.onFailure();
                    }
                } else if (401 == response.code()) {
                    callBack.onAuthenticationFailure();
                } else {
                    callBack.onFailure();
                }
            }

            @Override
            public void onFailure(Call<ReportPath> call, Throwable t) {
                callBack.onFailure();
            }
        });
    }

    //保存消息草稿
    public static void saveDraft(Context context, String questionId, String Draft) {
        // The draft is stored under the question id in the MESSAGE_DRAFT file; passing null
        // removes the key, and apply writes asynchronously.
        SharedPreferences sharedPreferences = context.getSharedPreferences(MESSAGE_DRAFT, Context.MODE_PRIVATE);

        sharedPreferences.edit().putString(questionId, Draft).apply();
    }

    //获取消息草稿
    public static String getMessageDraftByQuestionId(Context context, String questionId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(MESSAGE_DRAFT, Context.MODE_PRIVATE);
        // Returns null when the question has no saved draft.
        return sharedPreferences.getString(questionId, null);
    }

    //获取处方状态
    public static void getPrescriptionStatus(String appCode, String prescriptionCode, String quesId, final RequestCallBack<PrescriptionTip> callBack) {
        // Subscribes immediately. The result arrives on the main thread through onSuccess, and any
        // error, including an HTTP error status, arrives as onFailure. onStart and
        // onAuthenticationFailure are never called by this method.
        Rest.getPrescriptionNumber(prescriptionCode, quesId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PrescriptionTip>() {
                    @Override
                    public void accept(PrescriptionTip prescriptionTip) throws Exception {
                        callBack.onSuccess(prescriptionTip);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFailure();
                    }
                });
    }

    //校验就诊人证件信息
    public static void checkPersonInfo(String receiverId, final MessageResult callBack) {
        // A null Result and any thrown error both produce the fixed network-unavailable text; a
        // Result that reports failure passes the server's own msg to onError.
        Rest.checkPersonInfo(receiverId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result>() {
                    @Override
                    public void accept(Result result) throws Exception {
                        if (null != result) {
                            if (result.isSuccess()) {
                                callBack.onSuccess();
                            } else {
                                callBack.onError(result.getMsg());
                            }
                        } else {
                            callBack.onError("当前网络不可用");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onError("当前网络不可用");
                    }
                });
    }

    //补充就诊人信息
    public static void updatePersonProofNum(String proofNum, String senderId, final MessageResult callBack) {
        // Uses the same outcome mapping as checkPersonInfo: success, the server message, or the
        // fixed network text.
        Rest.updatePersonProofNum(proofNum, senderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result>() {
                    @Override
                    public void accept(Result result) throws Exception {
                        if (null != result) {
                            if (result.isSuccess()) {
                                callBack.onSuccess();
                            } else {
                                callBack.onError(result.getMsg());
                            }
                        } else {
                            callBack.onError("当前网络不可用");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onError("当前网络不可用");
                    }
                });
    }

    public static void downloadFile(final String url, final String localPath,
                                    final String fileName, final RequestCallBack<File> callBack) {
        // Every HTTP response, whatever its status, goes to writeResponseBodyToDisk, and the
        // outcome depends only on whether that returns a file. An empty fileName falls back to the
        // name taken from the URL.
        Call<ResponseBody> call = Rest.downloadFile(url);
        callBack.onStart();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody responseBody = response.body();
                File file = CommonUtil.writeResponseBodyToDisk(responseBody, localPath,
                        TextUtils.isEmpty(fileName) ? CommonUtil.getFileNameFromUrl(url) : fileName);
                if (null == file) {
                    callBack.onFailure();
                } else {
                    callBack.onSuccess(file);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callBack.onFailure();
            }
        });
    }

    //加载预约问诊详情
    public static Observable<AppointmentQuestionDetail> getAppointmentQuestionDetail(String questionId) {
        // Returns the Rest Observable as is, without subscribeOn or observeOn, so the subscriber
        // decides which threads it runs on; the three methods below work the same way.
        return Rest.getAppointmentQuestionDetail(questionId);
    }

    //取消预约问诊
    public static Observable<Result> cancelAppointmentQuestion(String questionId) {
        // Like the detail query, this adds no thread switching, so the caller must add it before
        // subscribing from the UI.
        return Rest.cancelAppointmentQuestion(questionId);
    }

    //接收预约问诊
    public static Observable<Result> receiveAppointmentQuestion(String questionId) {
        return Rest.receiveAppointmentQuestion(questionId);
    }

    //完成预约问诊
    public static Observable<Result> completeAppointmentQuestion(String questionId) {
        return Rest.completeAppointmentQuestion(questionId);
    }

    public static void downloadEmojiFile(final Context context, String emojiName) {
        // Uses a plain OkHttp client outside the Rest layer, with the address passed through
        // AppConfig.local and the emoji name appended; the callbacks run on OkHttp's background
        // thread, not the main thread.
        Request request = new Request.Builder().url(cyvofen.client.AppConfig.local("http://10.32.144.181:9088/apphybrid/rest/common/emoji/download/" + emojiName)).build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                int code = response.code();
                // On 200, the file name is everything after the first '=' in Content-Disposition;
                // if there is no '=', indexOf returns -1 and the whole header is used.
                // File.getName then keeps only the last path segment, so
                // "attachment;filename=emoji.zip" gives "emoji.zip" and "x=../a/emoji.zip" gives
                // "emoji.zip".
                if (200 == code) {
                    String headerStr = response.header("Content-Disposition");
                    if (!TextUtils.isEmpty(headerStr)) {
                        int indexOfEqualSign = headerStr.indexOf("=");
                        String zipFileName = new File(headerStr.substring(indexOfEqualSign + 1)).getName();
                        // Empty, "." and ".." names are rejected, so the zip is written directly
                        // into the app's files directory and then unpacked by EmojiDataUtil.
                        if (!TextUtils.isEmpty(zipFileName) && !".".equals(zipFileName) && !"..".equals(zipFileName)) {
                            File file = CommonUtil.writeResponseBodyToDisk(response.body(), context.getFilesDir().getAbsolutePath(), zipFileName);
                            EmojiDataUtil.Companion.unZipEmojiFile(context, file);
                        }
                    }
                } else if (204 == code) {
                    // A 204 response only logs a notice; nothing is written.
                    System.out.println("没有新版表情包");
                }
                // Closes the response on both the 200 and the non-200 path, which releases the
                // connection back to OkHttp.
                response.close();
            }
        });
    }
}

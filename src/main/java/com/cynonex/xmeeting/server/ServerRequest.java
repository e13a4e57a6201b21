/*
 * Sends form-encoded POSTs to the meeting server and hands the parsed reply back on the main
 * thread. Each public method builds its body with form, names an endpoint under rtc/meeting, and
 * passes an Answer. request resolves the URL, does the network work on a new thread, and posts
 * onError or Answer.onResult to the main looper. An Answer subclass writes the reply's data into
 * shared state (the given MeetingInfo, UserSettings or a MeetingSession) only when data is present
 * and errorCode is 0, and always before the caller's callback runs.
 */
package com.cynonex.xmeeting.server;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cynonex.xmeeting.common.SharePreferenceUtil;
import com.cynonex.xmeeting.data.MeetingSession;
import com.cynonex.xmeeting.data.UserSettings;
import com.cynonex.xmeeting.entity.json.MeetingInfo;
import com.cynonex.xmeeting.entity.xml.AllUser;
import com.cynonex.xmeeting.entity.xml.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Requests to the meeting server of the domain set on the home menu: a form POST to
 * {domain}/rtc/meeting/..., answered with {"errorCode": n, "data": {...}}. The callback gets the
 * data and the code on the main thread; onError gets "proServerLocation" when the domain is not a
 * server address, else the failure's message.
 */
public class ServerRequest {

    /**
     * request posts both methods to the main thread. onResult gets the reply's data object, which
     * may be null, and errorCode, which is 0 when the reply has no errorCode field.
     */
    public interface ResultCallback {
        void onError(String err);

        void onResult(JSONObject json, int errorCode);
    }

    private static ServerRequest instance;
    private final Context context;
    /**
     * Every callback, success or failure, goes through this handler, so callers never run on the
     * worker thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    private ServerRequest(Context context) {
        this.context = context;
    }

    public static synchronized ServerRequest getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new ServerRequest(app);
        }
        return instance;
    }

    /** The meeting's info for the user of the e-mail, read into target before the callback. */
    public void getMeetingInfo(String meetingNum, String email, final MeetingInfo target, final ResultCallback callback) {
        request("info", form("meetingNum", meetingNum, "email", email), new Answer(callback) {
            @Override
            void store(JSONObject json) {
                // Runs on the main thread right before the caller's onResult, so the caller finds
                // target already filled.
                target.read(json);
            }
        });
    }

    /** Joins the meeting; the user's session, conference and member id are kept before the callback. */
    public void joinRoom(String meetingNum, String password, String userName, String email, ResultCallback callback) {
        request("join", form("meetingNum", meetingNum, "password", password, "userName", userName, "email", email),
                new Answer(callback) {
                    @Override
                    void store(JSONObject json) {
                        // Two MeetingSession classes are used here: the one in session gets the
                        // conference id and the one in data gets the user id.
                        UserSettings.getInstance(context).setSessionId(json.optString("sessionId"));
                        com.cynonex.xmeeting.session.MeetingSession.getInstance().setConferenceId(json.optString("conferenceId"));
                        MeetingSession.getInstance().setSelfId(json.optString("userId"));
                    }
                });
    }

    /** The meeting's members, kept in MeetingSession before the callback. */
    public void getMeetingUsers(String meetingNum, ResultCallback callback) {
        request("users", form("meetingNum", meetingNum), new Answer(callback) {
            @Override
            void store(JSONObject json) {
                List<User> users = new ArrayList<>();
                JSONArray array = json.optJSONArray("users");
                // A missing users array yields an empty list; maxusercount becomes 0 when the
                // field is absent.
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject user = array.optJSONObject(i);
                    users.add(new User(user.optString("id"), user.optString("name"), user.optBoolean("presenter")));
                }
                MeetingSession.getInstance().setAllUser(new AllUser(users, json.optInt("maxusercount")));
            }
        });
    }

    public void inviteUser(String id, ResultCallback callback) {
        // The session id sent here is the one joinRoom stored in UserSettings, so an invitation
        // before a successful join sends whatever was stored earlier.
        request("invite", form("meetingId", MeetingSession.getInstance().getMeetingId(), "id", id,
                "sessionId", UserSettings.getInstance(context).getSessionId()), new Answer(callback));
    }

    /**
     * Takes alternating names and values and percent-encodes them; a null value is sent as an
     * empty string. Example: form("meetingNum", "123", "email", null) gives meetingNum=123&email=.
     * An odd number of arguments throws ArrayIndexOutOfBoundsException on the last name.
     */
    private static String form(String... pairs) {
        Uri.Builder builder = new Uri.Builder();
        for (int i = 0; i < pairs.length; i += 2) {
            builder.appendQueryParameter(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
        }
        return builder.build().getEncodedQuery();
    }

    /** The address of path ("rtc/register") on the meeting server of the domain. */
    public String url(String path) {
        String domain = SharePreferenceUtil.getDomain(context).trim();
        if (!TextUtils.isEmpty(domain) && !domain.contains("://")) {
            domain = "https://" + domain;
        }
        return domain.replaceAll("/+$", "") + "/" + path;
    }

    private void request(String name, final String body, final Answer answer) {
        final URL url;
        try {
            // A domain that does not form a URL ends here, with "proServerLocation" posted to
            // onError and no thread started. That includes an empty domain, which leaves only a
            // path.
            url = new URL(url("rtc/meeting/" + name));
        } catch (MalformedURLException e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    answer.callback.onError("proServerLocation");
                }
            });
            return;
        }
        // Each request gets its own thread, with no queue or cancellation, so replies to several
        // requests can arrive in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    // Both timeouts are 10000 ms; when one expires the failure surfaces as an
                    // IOException and reaches onError.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes("UTF-8"));
                    }
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // For an HTTP status of 400 or above getInputStream throws IOException, so
                    // server-side failures go to onError with the exception's message instead of
                    // onResult.
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        // read returns -1 at end of stream and never 0 for a non-empty buffer, so
                        // the loop stops only when the body is fully read.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            bytes.write(buffer, 0, n);
                        }
                    }
                    // A body that is not a JSON object throws JSONException and is reported to
                    // onError just like a network failure.
                    final JSONObject json = new JSONObject(bytes.toString("UTF-8"));
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            answer.onResult(json.optJSONObject("data"), json.optInt("errorCode"));
                        }
                    });
                } catch (final IOException | JSONException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // String.valueOf turns a null message into the text "null" rather than
                            // passing null on.
                            answer.callback.onError(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }).start();
    }

    /** Keeps what a successful answer carries, then hands it on. */
    private static class Answer {
        final ResultCallback callback;

        Answer(ResultCallback callback) {
            this.callback = callback;
        }

        /**
         * The base version stores nothing and is used where the reply carries nothing to keep, as
         * for inviteUser.
         */
        void store(JSONObject json) {
        }

        void onResult(JSONObject json, int errorCode) {
            // store runs only for a non-null data object with errorCode 0, but the caller's
            // callback is told in every case, including non-zero codes.
            if (json != null && errorCode == 0) {
                store(json);
            }
            callback.onResult(json, errorCode);
        }
    }
}

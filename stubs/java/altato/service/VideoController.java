// Stand-in for VideoController of the in-house video library behind com.cyvofen.xkvideolibrary
// (class altato.service.VideoController), which is not available here. Written from
// CallOutActivity's calls. It carries no video: it keeps whether it is set up (setContext,
// initAfterCreate, onDestroy) and records each meeting startMeeting asks for (hospital, callee,
// members, account, token, time). Nothing is called back: the caller finishes right after
// startMeeting.
package altato.service;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoController {

    private static final String TAG = "VideoController";
    private static VideoController instance;

    private Context context;
    private boolean initialised;
    private final List<Meeting> meetings = new ArrayList<>();

    private static final class Meeting {
        final String hospitalCode;
        final String receiverId;
        final List<String> members;
        final String accountName;
        final String token;
        final long startTime;

        Meeting(String hospitalCode, String receiverId, List<String> members, String accountName,
                String token) {
            this.hospitalCode = hospitalCode;
            this.receiverId = receiverId;
            this.members = members == null ? Collections.<String>emptyList()
                    : Collections.unmodifiableList(new ArrayList<>(members));
            this.accountName = accountName;
            this.token = token;
            this.startTime = System.currentTimeMillis();
        }
    }

    public static synchronized VideoController getInstance(Context context) {
        if (instance == null) {
            instance = new VideoController();
        }
        return instance;
    }

    public synchronized void setContext(Context context) {
        this.context = context;
    }

    public synchronized void initAfterCreate() {
        initialised = context != null;
    }

    public synchronized void onDestroy() {
        initialised = false;
        context = null;
    }

    /** Records the meeting; it is refused (and logged) while the controller is not set up. */
    public synchronized void startMeeting(String hospitalCode, String receiverId, List<String> members,
                                          String accountName, String token) {
        if (!initialised) {
            Log.w(TAG, "startMeeting before setContext/initAfterCreate; no meeting started");
            return;
        }
        meetings.add(new Meeting(hospitalCode, receiverId, members, accountName, token));
        Log.i(TAG, "meeting started: hospital " + hospitalCode + ", doctor " + receiverId
                + ", members " + members);
    }
}

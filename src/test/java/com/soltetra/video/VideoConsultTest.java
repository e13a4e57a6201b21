package com.soltetra.video;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.soltetra.anychat.AnyChatCoreSDK;

import cyvofen.XKDataBase;
import cyvofen.cdpm.jsdoctor.AppTest;
import cyvofen.com.im.ImActivity;
import cyvofen.com.im.ImTest;
import cyvofen.com.im.Initialization;
import cyvofen.com.im.R;
import cyvofen.com.im.entity.Message;
import cyvofen.com.im.util.CommonUtil;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A video consult from 张伟's chat (a video consult of 30 minutes, 10 left). The patient's
 * phone is a second session of the video SDK that signs in as 张伟 and answers calls.
 */
public class VideoConsultTest extends AppTest {

    private static final int DOCTOR = "D1001".hashCode();
    private AnyChatCoreSDK patient;
    /** How the patient's phone answers a call: 0 accepts, 100104 refuses. */
    private int answer;
    private final List<Integer> patientGot = new ArrayList<>();

    @Before
    public void device() {
        XKDataBase.Companion.setDb(null);
        // as in a new process, the video SDK is not signed in
        AnyChatCoreSDK.getInstance(null).Logout();
        Initialization.started = false;
        // a back and a front camera, and the length of the app's end-of-call sound
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://cyvofen.cdpm.jsdoctor/" + R.raw.finish),
                new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    @After
    public void patientSignsOut() {
        if (patient != null) {
            patient.Logout();
        }
    }

    /** 张伟's phone signs in; it answers a request as `answer` says, and joins a call's room with its camera on. */
    private void patientSignsIn() {
        patient = new AnyChatCoreSDK();
        patient.SetVideoCallEvent((type, user, error, flags, param, userStr) -> {
            patientGot.add(type);
            if (type == 1) {
                patient.VideoCallControl(2, user, answer, 0, 0, "");
            } else if (type == 3) {
                patient.EnterRoom(param, "");
                patient.UserCameraControl(-1, 1);
                patient.UserSpeakControl(-1, 1);
            } else if (type == 4) {
                patient.LeaveRoom(-1);
            }
        });
        patient.InitSDK(35, 0);
        patient.Connect("cloud.anychat.cn", 8906);
        patient.LoginEx("张伟", "PHR0001".hashCode(), "", "stand-video-app-01", 0, "", "");
    }

    /** The video button of a loaded chat, once the video SDK is set up with the server's app id. */
    private static View videoButton(ImActivity im) {
        await(() -> Initialization.getInstance().anychat != null);
        View bar = await(() -> im.findViewById(R.id.videoconsultview).getVisibility() == View.VISIBLE
                ? im.findViewById(R.id.videoconsultview) : null);
        return bar.findViewById(R.id.button);
    }

    /** The call screen that the chat opened, started as Android would. */
    private static ActivityController<VideoActivity> callScreen(Intent call) {
        assertEquals(VideoActivity.class.getName(), call.getComponent().getClassName());
        return Robolectric.buildActivity(VideoActivity.class, call).setup();
    }

    /** The call screen has finished: Android destroys it and hands its result to the chat. */
    private static void backToTheChat(ImActivity im, Intent call, ActivityController<VideoActivity> screen,
                                      String toast) {
        assertTrue(screen.get().isFinishing());
        int duration = shadowOf(screen.get()).getResultIntent().getIntExtra("duration", -1);
        shadowOf(im).receiveResult(call, shadowOf(screen.get()).getResultCode(), shadowOf(screen.get()).getResultIntent());
        screen.pause().stop().destroy();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        Message note = (Message) ImTest.messages(im).getItem(ImTest.messages(im).getCount() - 1);
        assertEquals("VIDEO", note.getMessageType());
        assertEquals("本次视频已经结束，时长" + CommonUtil.formatDateTime(duration) + "，剩余"
                + CommonUtil.formatDateTime(600 - duration), note.getContent());
    }

    @Test
    public void thePatientAcceptsTheCallCountsDownTheAllowanceAndItsLengthComesBackToTheChat() {
        ImActivity im = ImTest.chat(0);
        View video = videoButton(im);
        patientSignsIn();
        video.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1)); // the SDK signs in, the request goes out
        Intent call = nextActivity();
        assertEquals(30, call.getIntExtra("totalMinutes", 0));
        ActivityController<VideoActivity> screen = callScreen(call);
        TextView left = screen.get().findViewById(R.id.totleTimeView);
        assertEquals("10分", left.getText().toString());
        // the patient's video arrives: the ring counts the allowance down
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        await(() -> "9分".equals(left.getText().toString()));
        AnyChatCoreSDK sdk = AnyChatCoreSDK.getInstance(null);
        assertTrue(sdk.GetCurVideoCapture().endsWith("Front"));
        screen.get().findViewById(R.id.switchBtn).performClick();
        assertTrue(sdk.GetCurVideoCapture().endsWith("Back"));

        screen.get().findViewById(R.id.endCall).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1)); // the end sound
        assertTrue(patientGot.contains(4));
        backToTheChat(im, call, screen, "我挂断了视频问诊");

        // a second call, which the patient refuses
        answer = 100104;
        video.performClick();
        Dialog calling = ShadowDialog.getLatestDialog();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("患者拒绝了视频问诊", ShadowToast.getTextOfLatestToast());
        assertFalse(calling.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theBackKeyHangsUpAsTheButtonDoes() {
        ImActivity im = ImTest.chat(0);
        View video = videoButton(im);
        patientSignsIn();
        video.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent call = nextActivity();
        ActivityController<VideoActivity> screen = callScreen(call);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));

        screen.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // the screen stays until the end sound is over and the call's result is set
        assertFalse(screen.get().isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(patientGot.contains(4));
        backToTheChat(im, call, screen, "我挂断了视频问诊");
    }

    @Test
    public void aPatientNotSignedInIsInvitedAndTheCallGoesThroughOnceTheyAreThenTheyHangUp() {
        ImActivity im = ImTest.chat(0);
        View video = videoButton(im);
        video.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 张伟 is offline: the call keeps ringing, and he is invited by a push
        await(() -> {
            synchronized (backend.state()) {
                return backend.state().chatPushes.contains("D1001->PHR0001: 邀请您进行视频问诊");
            }
        });
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // he signs in and the next try reaches him
        patientSignsIn();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent call = nextActivity();
        ActivityController<VideoActivity> screen = callScreen(call);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        // and hangs up
        patient.VideoCallControl(4, DOCTOR, 0, 0, 0, "");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        backToTheChat(im, call, screen, "患者挂断了视频问诊");
    }
}

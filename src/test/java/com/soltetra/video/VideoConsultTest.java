package com.soltetra.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import com.soltetra.bussinesscenter.BussinessCenter;
import com.soltetra.util.VideoRequestItem;

import cyvofen.cdpm.jsdoctor.AppTest;
import cyvofen.cdpm.jsdoctor.guide.LoginTest;
import cyvofen.com.im.Initialization;
import cyvofen.com.im.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J31: the video consult screen as ImActivity opens it when a call starts; hanging up returns the duration. */
public class VideoConsultTest extends AppTest {

    @Test
    public void theCallShowsTheRemainingMinutesAndHangingUpReturnsToTheChat() {
        // the video SDK signs in with the doctor
        LoginTest.signIn("13800000001", "doc123456");
        nextActivity();
        // the first call sets the SDK up with the server's app id; the next one (voipLogIn) signs in
        await(() -> Initialization.getInstance().anychat != null);
        Initialization.getInstance().startAnyChatLoginProgress("王立群", "D1001", 0, "");
        await(() -> Initialization.started);
        // the peer (user 2001) accepted: the call starts in room 77 (ImActivity's event 3)
        BussinessCenter.getBussinessCenter().onVideoCallStart(2001, 0, 77, "");
        VideoRequestItem item = new VideoRequestItem();
        item.setQuestionId("Q1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("VideoRequestItem", item)
                .putExtra("totalMinutes", 30)
                .putExtra("remainSec", 600);
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        assertEquals("10分", ((TextView) video.findViewById(R.id.totleTimeView)).getText().toString());
        video.findViewById(R.id.switchBtn).performClick(); // camera switch

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + video.getPackageName() + "/" + R.raw.finish), new ShadowMediaPlayer.MediaInfo(300, 0));
        video.findViewById(R.id.endCall).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(video.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());
        assertEquals("local", shadowOf(video).getResultIntent().getStringExtra("who"));
        assertEquals(0, shadowOf(video).getResultIntent().getIntExtra("duration", -1));
    }
}

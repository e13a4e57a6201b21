package com.cynonex.xmeeting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cynonex.xmeeting.call.CallUtil;
import com.cynonex.xmeeting.common.SharePreferenceUtil;
import com.cynonex.xmeeting.service.JoinService;
import com.cynonex.xmeeting.ui.meeting.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cyvofen.cdpm.jsdoctor.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J33: the registration page loads with the user's e-mail and name, and a dispatch on its own
 * server (not another's) hands the join on; with no meeting server set, the join offers a retry.
 */
public class RegisterTest extends AppTest {

    @Test
    public void dispatchOnTheRegisterServerHandsTheJoinOn() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> steps = new ArrayList<>();
        JoinService join = new JoinService(home, (what, message) -> steps.add(what));

        Intent intent = new Intent(home, RegisterActivity.class).putExtra("name", "张医生")
                .putExtra("email", "doc@clinic.example").putExtra("registerUrl", "https://meeting.example:8443/rtc/register");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        WebView web = register.findViewById(R.id.register_webview);
        assertEquals("https://meeting.example:8443/rtc/register?email=doc%40clinic.example&userName=%E5%BC%A0%E5%8C%BB%E7%94%9F",
                shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        String dispatch = "/rtc/dispatch?meetingNum=8001&email=doc%40clinic.example&userName=%E5%BC%A0%E5%8C%BB%E7%94%9F"
                + "&sn=bWVldGluZ051bT04MDAxJnBhc3N3b3JkPTEyMzQ1Ng==&isAuto=true";
        client.shouldOverrideUrlLoading(web, "https://other.example" + dispatch);
        assertFalse(register.isFinishing());
        client.shouldOverrideUrlLoading(web, "https://meeting.example:8443" + dispatch);
        assertTrue(register.isFinishing());
        assertEquals("8001", CallUtil.getInstance().getMeetingNumber());
        assertEquals("张医生", SharePreferenceUtil.getUserName(home));

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(1001), steps);
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(retry.isShowing());
        assertEquals(home.getString(R.string.xm_retry_join), shadowOf(retry).getMessage());
        join.release();
    }
}

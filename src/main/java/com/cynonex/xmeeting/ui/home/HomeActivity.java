package com.cynonex.xmeeting.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cynonex.xmeeting.R;
import com.cynonex.xmeeting.SlidingBaseActivity;
import com.cynonex.xmeeting.common.SharePreferenceUtil;
import com.cynonex.xmeeting.common.view.ChatSimpleOptionView;
import com.cynonex.xmeeting.server.ServerRequest;
import com.cynonex.xmeeting.service.JoinService;
import com.cynonex.xmeeting.ui.meeting.RegisterActivity;

/**
 * The meeting module's home screen, where the module starts: the home menu on the left, and on
 * the right joining a meeting by its number (JoinService asks for the password) or the meeting
 * server's registration page. The user counts as signed in once a join or a registration has
 * kept their e-mail.
 */
public class HomeActivity extends SlidingBaseActivity implements JoinService.ManageListener {

    private JoinService joinService;
    private EditText meetingNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLeftPaneLayout(R.layout.home_menu);
        initHomeViews(!TextUtils.isEmpty(SharePreferenceUtil.getUserEmail(this)));
        ((TextView) findViewById(R.id.home_demain)).setText(SharePreferenceUtil.getDomain(this));
        setContentView(R.layout.home);

        ChatSimpleOptionView title = (ChatSimpleOptionView) findViewById(R.id.home_title);
        title.setLeftTitle(R.string.xm_meeting_title);
        title.setLeftOption(R.drawable.panel_logo_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePane();
            }
        });
        meetingNumber = (EditText) findViewById(R.id.home_meeting_number);
        findViewById(R.id.home_join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinService.joinMeeting(meetingNumber.getText().toString().trim(), SharePreferenceUtil.getUserName(HomeActivity.this),
                        SharePreferenceUtil.getUserEmail(HomeActivity.this), false, null);
            }
        });
        findViewById(R.id.home_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, RegisterActivity.class)
                        .putExtra("name", SharePreferenceUtil.getUserName(HomeActivity.this))
                        .putExtra("email", SharePreferenceUtil.getUserEmail(HomeActivity.this))
                        .putExtra("registerUrl", ServerRequest.getInstance(HomeActivity.this).url("rtc/register")));
            }
        });
        joinService = new JoinService(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        joinService.release();
    }

    /** A join that fails says why; the dialogs of the other steps are JoinService's own. */
    @Override
    public void dispatch(int what, String message) {
        if (what == 1000) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }
}

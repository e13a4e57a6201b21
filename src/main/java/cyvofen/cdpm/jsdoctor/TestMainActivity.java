/*
 * Shows the search_view layout and starts the push client with fixed arguments, handing it a
 * NotificationHandler built on the context that Initialization holds.
 */
package cyvofen.cdpm.jsdoctor;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.cyvofen.xkpush.XKPushUtil;

import cyvofen.cdpm.jsdoctor.push.NotificationHandler;
import cyvofen.com.im.Initialization;

public class TestMainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_view);
        XKPushUtil.start(this, "fake token", "fake appid", "fake phrCode", "http://203.0.113.10:9088", new NotificationHandler(Initialization.getInstance().getContext()));
    }
}

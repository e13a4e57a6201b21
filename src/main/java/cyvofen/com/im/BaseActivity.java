/*
 * Base activity that registers each instance with the Initialization singleton for the activity's
 * lifetime. It keeps one reusable progress dialog for long operations, offers toast helpers, and
 * forces the default configuration on every resources lookup. Registration happens in onCreate and
 * is undone in both finish and onDestroy. The second removal finds nothing and does no harm,
 * because removeActivity checks membership first.
 */
package cyvofen.com.im;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cyvofen.com.im.widget.Toast;

/**
 * Every subclass adds itself to the Initialization activity list when created and removes itself
 * in finish() or onDestroy(), so Initialization.init must have run first.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Created on the first showWaitingDialog call and reused after that. Later calls only show it
     * again, so their caption, message and cancel arguments are not applied.
     */
    private ProgressDialog waitingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Initialization.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        Initialization.getInstance().removeActivity(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        Initialization.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void showWaitingDialog() {
        showWaitingDialog(R.string.string_caption, R.string.string_waiting_message);
    }

    public void showWaitingDialog(int captionId, int messageId) {
        showWaitingDialog(captionId, messageId, false);
    }

    public void showWaitingDialog(int captionId, int messageId, boolean canBeCancelled) {
        showWaitingDialog(captionId, messageId, canBeCancelled, null);
    }

    public void showWaitingDialog(int captionId, int messageId, boolean canBeCancelled, DialogInterface.OnCancelListener cancelListener) {
        // Skipped while the activity is finishing, so no dialog is opened for a window that is
        // going away.
        if (!isFinishing()) {
            if (waitingDialog == null) {
                if (cancelListener == null) {
                    waitingDialog = ProgressDialog.show(this, getString(captionId), getString(messageId), false, canBeCancelled);
                } else {
                    waitingDialog = ProgressDialog.show(this, getString(captionId), getString(messageId), false, canBeCancelled, cancelListener);
                }
            } else {
                waitingDialog.show();
            }
        }
    }

    public void dismissWaitingDialog() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
    }

    public void showBadNetWorkToast() {
        Toast.showToast(this,R.string.string_network_not_available);
    }

    public void toast(String message) {
        // Null or empty messages are ignored instead of showing a blank toast.
        if (message == null || message.isEmpty()) {
            return;
        }
        Toast.showToast(this,message);
    }
    @Override
    public Resources getResources() {
        // Every lookup through this activity replaces the resource configuration with the
        // setToDefaults() values, for example a font scale of 1 whatever the system setting is.
        Resources resources = super.getResources();
        Configuration cfg = new Configuration();
        cfg.setToDefaults();
        resources.updateConfiguration(cfg, resources.getDisplayMetrics());
        return resources;
    }

}

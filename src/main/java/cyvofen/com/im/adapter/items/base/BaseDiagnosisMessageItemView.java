/*
 * Base row view for diagnosis messages whose content is a JSON object. showContent puts the
 * diagnosis text into the content view and copies the business code onto the message, and
 * setListener makes taps on the diagnosis layout forward the message. The click listener starts as
 * an instance with an empty body, so a tap before setOnMessageClickListener reaches an empty
 * handler rather than a null reference.
 */
package cyvofen.com.im.adapter.items.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import cyvofen.com.im.R;
import cyvofen.com.im.adapter.items.listener.OnMessageClickListener;
import cyvofen.com.im.adapter.items.listener.OnMessageLongClickListener;
import cyvofen.com.im.entity.Message;

public abstract class BaseDiagnosisMessageItemView extends BasePortraitMessageItemView {

    protected TextView content;
    private LinearLayout diagnosisLayout;
    private OnMessageClickListener onMessageClickListener = new OnMessageClickListener() {
        @Override
        public void onMessageClick(Message message) {

        }
    };

    public BaseDiagnosisMessageItemView(Context context) {
        super(context);
    }

    public BaseDiagnosisMessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseDiagnosisMessageItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnMessageClickListener(OnMessageClickListener onMessageClickListener) {
        this.onMessageClickListener = onMessageClickListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Subclass layouts must supply the diagnosis_layout and content ids; both fields are null
        // before inflation finishes.
        diagnosisLayout = (LinearLayout) findViewById(R.id.diagnosis_layout);
        content = (TextView) findViewById(R.id.content);
    }

    /**
     * Both keys are read with getString, which throws if a key is missing. A missing "diagnose"
     * clears the text and sets no code. A missing "businessCode" sets the text but not the code.
     * Malformed content clears the text. Empty content leaves
     * the text view as it was.
     */
    protected void showContent(Message message) {
        String contentJson = message.getContent();
        if (!TextUtils.isEmpty(contentJson)) {
            content.setText("");
            try {
                JSONObject obj = new JSONObject(contentJson);
                content.setText(obj.getString("diagnose"));
                // The code is written onto the message object itself, so a later click listener
                // receives it together with the message.
                message.setPrescriptionCode(obj.getString("businessCode"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    protected void setListener(final Message message) {
        // The listener field is read at tap time, so replacing it after this call still takes
        // effect.
        diagnosisLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onMessageClickListener.onMessageClick(message);
            }
        });
    }

    public void setOnMessageLongClickListener(OnMessageLongClickListener onMessageLongClickListener) {

    }
}

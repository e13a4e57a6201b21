/*
 * Turns push broadcasts into the app's refresh event. When an intent with ACTION carries a JSON
 * notification body whose type is NEW_IM or PRESCRIPTION, it sends a global actionRefreshMessage
 * broadcast with the body's questionId. MainActivity's context-registered receiver then forwards
 * that to its web page.
 */
package cyvofen.cdpm.jsdoctor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import cyvofen.cpsc.NotificationConstants;

public class XKCPSReceiver extends BroadcastReceiver {
    /**
     * Action by XKCPSReceiver : xkhsp consultant
     */
    public static final String ACTION = "xkhspmconsultant.XKCPSReceiver";

    private static final String TYPE = "type";
    private static final String TYPE_NEW_IM = "NEW_IM";
    private static final String TYPE_PRESCRIPTION = "PRESCRIPTION";
    private static final String TYPE_MESSAGECENGER = "MESSAGECENTER";

    /**
     * Called when the BroadcastReceiver is receiving an Intent broadcast.
     *
     * @param context The Context in which the receiver is running.
     * @param intent  The Intent being received.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with another action, or without a body extra, are ignored.
        if (ACTION.equals(intent.getAction()) && intent.hasExtra(NotificationConstants.NOTIFICATION_BODY)) {
            try {
                JSONObject body = new JSONObject(intent.getStringExtra(NotificationConstants.NOTIFICATION_BODY));
                // optString yields an empty string for an absent key. A body with no type
                // therefore matches nothing, and one with no questionId still sends, with an empty
                // id.
                String type = body.optString(TYPE);
                if (TYPE_NEW_IM.equals(type) || TYPE_PRESCRIPTION.equals(type)) {
                    sendRefreshMessageBroadcast(context, body.optString(XKConstants.QUESTION_ID));
                }
            } catch (JSONException e) {
                // Malformed JSON is printed and dropped, so no refresh is sent.
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送刷新消息广播
     */
    private void sendRefreshMessageBroadcast(Context ctx, String questionId) {
        Intent intent = new Intent("actionRefreshMessage");
        intent.putExtra(XKConstants.QUESTION_ID, questionId);
        // sendBroadcast reaches context-registered receivers only; receivers registered with
        // LocalBroadcastManager do not get it.
        ctx.sendBroadcast(intent);
    }

    /**
     * The same broadcast with an added content extra.
     */
    private void sendRefreshMessageBroadcast(Context ctx, String questionId, String content) {
        Intent intent = new Intent("actionRefreshMessage");
        intent.putExtra(XKConstants.QUESTION_ID, questionId);
        intent.putExtra("content", content);
        ctx.sendBroadcast(intent);
    }

}

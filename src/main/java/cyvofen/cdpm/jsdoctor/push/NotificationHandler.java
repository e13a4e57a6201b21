/*
 * Turns an incoming push message into a Notification, setting its sound, vibration, visibility,
 * text and tap target from the app settings and from the JSON body. The body's messageCategory, or
 * type when that key is absent, selects a branch. CHAT and PRESCRIPTION open ImActivity for the
 * question, MESSAGECENTER opens ChannelListActivity, and any other value attaches no intent.
 * Visibility is decided in layers: a device check first, then per-branch overrides, and finally
 * the global new-message setting, which can only turn it off. A malformed body is caught, and the
 * partly filled notification is still returned.
 */
package cyvofen.cdpm.jsdoctor.push;

import android.content.Context;
import android.content.Intent;

import com.cyvofen.Notification;
import com.cyvofen.xkpush.SystemService;
import com.cyvofen.xkpush.XKPushMessage;
import com.cyvofen.xkpush.XKPushUtil;

import org.json.JSONException;
import org.json.JSONObject;

import cyvofen.cdpm.jsdoctor.R;
import cyvofen.com.im.ImActivity;
import cyvofen.com.im.messageCenter.ChannelListActivity;
import cyvofen.com.im.util.CommonUtil;
import cyvofen.com.im.util.AppSettingUtil;

public class NotificationHandler implements XKPushUtil.NotificationInteraction {

    /**
     * Used for settings lookups, intents, string resources and the foreground checks.
     */
    private Context context;

    public NotificationHandler(Context context) {
        this.context = context;
    }

    @Override
    public Notification intercept(XKPushMessage pushMessage) {

        Notification notification = new Notification();
        // the message settings' sound and vibration switches, as com.cyvofen.common.Notification applies them
        notification.setSoundEnabled(AppSettingUtil.isNotificationSoundEnable(context));
        notification.setVibrateEnabled(AppSettingUtil.isNotificationVibrationEnable(context));
        try {
            // If the body is not valid JSON, control jumps straight to the catch block and skips
            // the device check below, so the show flag keeps whatever default Notification has.
            JSONObject result = new JSONObject(pushMessage.getBody());

            String type;

            if (result.has("messageCategory")) {
                type = result.getString("messageCategory");
            } else {
                // getString throws JSONException when neither key exists, which leaves the
                // notification in the same state as a malformed body.
                type = result.getString("type");
            }

            // On those devices the notification stays hidden unless a branch turns it back on, and
            // only the MESSAGECENTER branch for channel "90" does that.
            notification.setShowNotification(!SystemService.isXiaoMiOrHuaweiPhone());

            if ("CHAT".equals(type)) {
                Intent intent = new Intent(context, ImActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                // The push's receiverId goes into sender_id and its senderId into receiver_id, so
                // the two ids are swapped relative to the message. A missing key throws here,
                // before any intent, title or content is set.
                intent.putExtra("questionId", result.getString("questionId"));
                intent.putExtra("sender_id", result.getString("receiverId"));
                intent.putExtra("receiver_id", result.getString("senderId"));
                notification.setTitle(context.getString(R.string.app_name));
                // Content is the sender name, a colon, then fixed Chinese text.
                notification.setContent(result.getString("senderName") + ":" + "发来一条消息");
                // In the background the intent is always attached. In the foreground, an open
                // ImActivity on top suppresses the notification and gets no intent.
                if (CommonUtil.isBackground(context)) {
                    notification.setIntent(intent);
                } else {//如果前台处于推送消息所在的对话界面，无须刷新
                    if (!CommonUtil.isTopActivity(context, ImActivity.class)) {
                        notification.setIntent(intent);
                    }else{
                        notification.setShowNotification(false);
                    }
                }

            } else if ("PRESCRIPTION".equals(type)) {
                // Builds the same intent and applies the same foreground rule as CHAT, but sets no
                // title or content.
                Intent intent = new Intent(context, ImActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("questionId", result.getString("questionId"));
                intent.putExtra("sender_id", result.getString("receiverId"));
                intent.putExtra("receiver_id", result.getString("senderId"));
                if (CommonUtil.isBackground(context)) {
                    notification.setIntent(intent);
                } else {//如果前台处于推送消息所在的对话界面，无须刷新
                    if (!CommonUtil.isTopActivity(context, ImActivity.class)) {
                        notification.setIntent(intent);
                    }else{
                        notification.setShowNotification(false);
                    }
                }

            }
            else if ("MESSAGECENTER".equals(type)) {
                // All three keys are read first, so a missing one leaves no intent and keeps the
                // show flag from the device check.
                String channelCode = result.getString("channelCode");
                String senderId = result.getString("senderId");
                String receiverId = result.getString("receiverId");
                Intent intent = new Intent(context, ChannelListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("sender_id", senderId);
                intent.putExtra("receiver_id", receiverId);

                // only channel "90" shows a notification
                if("90".equals(channelCode)){
                    // Setting true here overrides the device check, so channel "90" is shown even
                    // on those phones unless the final settings check turns it off.
                    notification.setShowNotification(true);
                }else{
                    notification.setShowNotification(false);
                }
                // Unlike the chat branches, the intent is attached whatever the channel and
                // whether the app is in the foreground or background.
                notification.setIntent(intent);
            }
        } catch (JSONException e) {
            // Only logs the error. Execution continues to the settings check and returns the
            // notification as filled so far.
            e.printStackTrace();
        }
        // with new messages switched off nothing is shown
        if (!AppSettingUtil.isNotificationEnable(context)) {
            notification.setShowNotification(false);
        }
        return notification;
    }
}

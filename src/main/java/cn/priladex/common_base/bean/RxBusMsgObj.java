/*
 * Message object sent over RxBus. A MsgTag names the event, and an untyped body carries data whose
 * type depends on that tag. Receivers switch on the tag and cast the body to match.
 */
package cn.priladex.common_base.bean;

public class RxBusMsgObj {

    /**
     * In AVDManager, the Permission body is compared with PermissionCode.GRANTED. The init, obtain
     * and join result tags carry an int code, where 0 means success.
     */
    public enum MsgTag {
        Permission,
        AVDEngine_onInitResult,
        AVDEngine_onScheduleRoomResult,
        Room_onJoinResult,
        Room_obtainFailure,
        Room_onLeaveIndication,
        Room_onConnectionStatus,//连接状态
        Room_onOutgoingInviteStatusNotify,//呼出状态
        Meeting_onPublishCameraNotify,
        Meeting_onPublishLocalCameraNotify,
        Meeting_onUnpublishCameraNotify,
        Meeting_onSubscribeResult,
        Meeting_onUnsubscribeResult,
        Meeting_onPublishLocalResult,
        Meeting_onUnpublishLocalResult,
        Meeting_initComplete,
        Meeting_setupMeeting
    }

    private MsgTag msgTag;
    /**
     * Stays null when the one-argument constructor is used, so receivers must only cast it for
     * tags that carry a body.
     */
    private Object msgBody;

    public RxBusMsgObj(MsgTag msgTag) {
        this.msgTag = msgTag;
    }
    public RxBusMsgObj(MsgTag msgTag, Object msgBody) {
        this.msgTag = msgTag;
        this.msgBody = msgBody;
    }

    public MsgTag getMsgTag() {
        return msgTag;
    }

    public void setMsgTag(MsgTag msgTag) {
        this.msgTag = msgTag;
    }

    public Object getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(Object msgBody) {
        this.msgBody = msgBody;
    }
}

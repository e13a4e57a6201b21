// Stand-in for the AVD meeting SDK's room step (cn.priladex.common_base.service.RoomManager), which
// is not available here. Written from AVDManager. There is no meeting server: init() joins the
// room at once and reports it on RxBus (Room_onJoinResult, 0), then asks for the meeting to be set
// up (Meeting_setupMeeting); dispose() leaves the room.
package cn.priladex.common_base.service;

import cn.priladex.common_base.bean.RxBusMsgObj;
import cn.priladex.common_base.util.RxBus;

public class RoomManager implements IBaseService {

    public static class RoomParams {
    }

    private static RoomManager instance;

    private RoomParams params;
    private boolean joined;

    private RoomManager(RoomParams params) {
        this.params = params;
    }

    public static synchronized RoomManager getInstance(RoomParams params) {
        if (instance == null) {
            instance = new RoomManager(params);
        }
        instance.params = params;
        return instance;
    }

    @Override
    public void init() {
        joined = true;
        RxBus.getInstance().post(new RxBusMsgObj(RxBusMsgObj.MsgTag.Room_onJoinResult, 0));
        RxBus.getInstance().post(new RxBusMsgObj(RxBusMsgObj.MsgTag.Meeting_setupMeeting));
    }

    @Override
    public void dispose() {
        joined = false;
    }
}

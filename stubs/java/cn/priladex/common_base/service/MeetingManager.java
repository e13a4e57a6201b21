// Stand-in for the AVD meeting SDK's meeting step (cn.priladex.common_base.service.MeetingManager),
// which is not available here. Written from AVDManager: it keeps the video views it is given;
// init() reports the meeting ready on RxBus (Meeting_initComplete); dispose() lets the views go.
package cn.priladex.common_base.service;

import java.util.ArrayList;
import java.util.List;

import cn.priladex.common_base.bean.RxBusMsgObj;
import cn.priladex.common_base.util.RxBus;
import cn.priladex.common_base.view.T3VideoView;

public class MeetingManager implements IBaseService {
    private static MeetingManager instance;

    private final List<T3VideoView> videoRenders = new ArrayList<>();

    public static synchronized MeetingManager getInstance() {
        if (instance == null) {
            instance = new MeetingManager();
        }
        return instance;
    }

    public void setVideoRenders(List<T3VideoView> renders) {
        videoRenders.clear();
        videoRenders.addAll(renders);
    }

    @Override
    public void init() {
        RxBus.getInstance().post(new RxBusMsgObj(RxBusMsgObj.MsgTag.Meeting_initComplete));
    }

    @Override
    public void dispose() {
        videoRenders.clear();
    }
}

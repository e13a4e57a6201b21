// Stand-in for the AVD meeting SDK's engine set-up (cn.priladex.common_base.service.EngineConfigure),
// which is not available here. Written from AVDManager. There is no video engine on this machine:
// init() marks the engine ready and reports it on RxBus (AVDEngine_onInitResult, 0); dispose() marks
// it released.
package cn.priladex.common_base.service;

import android.content.Context;

import cn.priladex.common_base.bean.RxBusMsgObj;
import cn.priladex.common_base.util.RxBus;

public class EngineConfigure implements IBaseService {
    private static EngineConfigure instance;

    private final Context context;
    private boolean ready;

    private EngineConfigure(Context context) {
        this.context = context;
    }

    public static synchronized EngineConfigure getInstance(Context context) {
        if (instance == null) {
            instance = new EngineConfigure(context);
        }
        return instance;
    }

    @Override
    public void init() {
        ready = true;
        RxBus.getInstance().post(new RxBusMsgObj(RxBusMsgObj.MsgTag.AVDEngine_onInitResult, 0));
    }

    @Override
    public void dispose() {
        ready = false;
    }
}

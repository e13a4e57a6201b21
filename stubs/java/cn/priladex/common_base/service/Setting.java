// Stand-in for the AVD meeting SDK's settings (cn.priladex.common_base.service.Setting), which is
// not available here. Written from AVDManager, which only makes and keeps them: the plain stand-in
// engine reads no option.
package cn.priladex.common_base.service;

public class Setting {

    public static class AVDOption {
    }

    public static class AVDAuthentication {
    }
}

// Stand-in for the AVD meeting SDK's service interface (cn.priladex.common_base.service.IBaseService),
// which is not available here. Written from AVDManager: each part of the meeting set-up starts in
// init() and is torn down in dispose().
package cn.priladex.common_base.service;

public interface IBaseService {
    void init();

    void dispose();
}

package cyvofen.cdpm.jsdoctor.home.presenter

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import cyvofen.messagecenterPush
import cyvofen.cdpm.jsdoctor.home.ui.WorkStationView
import cyvofen.cdpm.jsdoctor.home.viewmodel.PatientListViewModel
import cyvofen.client.mvp.disposeTo
import cyvofen.client.rest.isSuccess
import cyvofen.client.rest.v4
import cyvofen.com.im.rest.Rest
import cyvofen.com.im.sql.ChannelMessageSql

/**
 * 工作台的两个红点：待办（servicejob/unReadCnt）和消息中心（频道列表里未读的频道）。
 * 待办数写进共享的 PatientListViewModel.waitJobUnreadCount，首页的底部标签据此显示红点。
 */
class WorkStationPresenter(val viewModel: PatientListViewModel) : MvpBasePresenter<WorkStationView>() {

    private val compositeDisposable = CompositeDisposable()

    /**
     * 获取待办的未读数，大于 0 时显示待办的红点
     */
    fun getTaskWaitingToBeDoneRedPoint(doctorCode: String) {
        v4.getUnReadCount(doctorCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isSuccess()) {
                        val count = it.data ?: 0
                        viewModel.waitJobUnreadCount.value = count
                        ifViewAttached { view -> view.updateTaskWaitToBeDoneRedPoint(count > 0) }
                    }
                }, {
                    // 红点取不到时保持原样
                })
                .disposeTo(compositeDisposable)
    }

    /**
     * 消息中心有未读的频道时显示红点。本地已存的频道最新消息以本地的已读状态为准。
     */
    fun getMessageCenterRedPoint(doctorCode: String) {
        Rest.getChannelListRx(doctorCode)
                .map { result ->
                    val messageSql = ChannelMessageSql()
                    (result.data ?: emptyList()).count { channel ->
                        val localList = messageSql.queryMaxId(channel.messageMaxId)
                        if (localList.isEmpty()) !channel.isMessageRead else !localList[0].isRead
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ unreadSum ->
                    ifViewAttached { it.updateMessageCenterRedPoint(unreadSum > 0) }
                }, {
                    // 红点取不到时保持原样
                })
                .disposeTo(compositeDisposable)
    }

    /**
     * 每收到一条消息中心的推送，重新检查消息中心的红点
     */
    fun listenMessageCenterPush(doctorCode: String) {
        messagecenterPush
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    getMessageCenterRedPoint(doctorCode)
                }, {

                })
                .disposeTo(compositeDisposable)
    }

    override fun destroy() {
        super.destroy()
        compositeDisposable.dispose()
    }
}

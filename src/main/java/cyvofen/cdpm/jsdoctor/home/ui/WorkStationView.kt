/*
 * Declares the view callbacks that refresh the to-do page and show or hide the message-center and
 * to-do red dots.
 */
package cyvofen.cdpm.jsdoctor.home.ui

import cyvofen.client.mvp.BaseMvpView

interface WorkStationView : BaseMvpView {
    /**
     * 更新待办页面
     */
    fun updateJsPage()

    /**
     * 更新消息中心的红点
     */
    fun updateMessageCenterRedPoint(isShow: Boolean)

    /**
     * 更新待办的红点
     */
    fun updateTaskWaitToBeDoneRedPoint(isShow: Boolean)
}

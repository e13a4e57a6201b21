package cyvofen.cdpm.jsdoctor.home.ui

import cyvofen.client.mvp.BaseMvpView

/**
 *设置功能
 */

interface SettingsView:BaseMvpView {
    /**
     * 修改接收消息通知
     */
    fun updateSettingNotifyMessageCheckbox(isCheck: Boolean)

    /**
     * 修改消息提醒设置
     */
    fun updateSettingReminderCheckbox(isCheck: Boolean)
}

package cyvofen.cdpm.jsdoctor.home.ui

import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * 消息设置：新消息通知、声音、振动三个开关
 */
interface MsgSettingView : MvpView {
    fun updateVibrationCheckBox(isCheck: Boolean)

    fun updateSoundCheckBox(isCheck: Boolean)

    fun updateNewMsgCheckBox(isCheck: Boolean)
}

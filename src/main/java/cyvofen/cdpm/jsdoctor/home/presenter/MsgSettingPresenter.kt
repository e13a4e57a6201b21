/*
 * Mirrors three stored notification settings between AppSettingUtil and the attached
 * MsgSettingView's check boxes. initPage pushes the stored values into the view, and each checkbox
 * listener writes its new value back to storage.
 */
package cyvofen.cdpm.jsdoctor.home.presenter

import android.content.Context

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.cyvofen.common.AppSettingUtil

import cyvofen.cdpm.jsdoctor.home.ui.MsgSettingView

class MsgSettingPresenter : MvpBasePresenter<MsgSettingView>() {

    fun initPage(c: Context) {
        ifViewAttached { view ->
            view.updateVibrationCheckBox(AppSettingUtil.isNotificationVibrationEnable(c))
            view.updateSoundCheckBox(AppSettingUtil.isNotificationSoundEnable(c))
            view.updateNewMsgCheckBox(AppSettingUtil.isNotificationEnable(c))
        }
    }

    fun vibrationNotifyCheckboxListener(isChecked: Boolean, c: Context) {
        AppSettingUtil.setNotificationVibration(c, isChecked)
    }

    fun soundNotifyCheckboxListener(isChecked: Boolean, c: Context) {
        AppSettingUtil.setNotificationSound(c, isChecked)
    }

    fun newMsgNotifyCheckboxListener(isChecked: Boolean, c: Context) {
        AppSettingUtil.setNotification(c, isChecked)
        AppSettingUtil.setNotificationVibration(c, isChecked)
        AppSettingUtil.setNotificationSound(c, isChecked)

        // Vibration and sound were just overwritten, so their boxes are re-read from storage. The
        // new-message box is not refreshed because the user has just set it.
        ifViewAttached { view ->
            view.updateVibrationCheckBox(AppSettingUtil.isNotificationVibrationEnable(c))
            view.updateSoundCheckBox(AppSettingUtil.isNotificationSoundEnable(c))
        }
    }

}

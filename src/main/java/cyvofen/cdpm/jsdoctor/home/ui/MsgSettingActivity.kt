package cyvofen.cdpm.jsdoctor.home.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton

import cyvofen.cdpm.jsdoctor.R
import cyvofen.cdpm.jsdoctor.home.presenter.MsgSettingPresenter
import cyvofen.client.mvp.BaseMvpActivity

/**
 * 消息设置。开关只在用户点击时通知 presenter，presenter 回写开关状态时不会再触发保存。
 */
class MsgSettingActivity : BaseMvpActivity<MsgSettingView, MsgSettingPresenter>(), MsgSettingView {

    private var newMsgSwitch: CompoundButton? = null
    private var soundSwitch: CompoundButton? = null
    private var vibrationSwitch: CompoundButton? = null

    val c: Context = this@MsgSettingActivity

    override fun createPresenter(): MsgSettingPresenter {
        return MsgSettingPresenter()
    }

    override fun updateVibrationCheckBox(isCheck: Boolean) {
        vibrationSwitch?.isChecked = isCheck
    }

    override fun updateSoundCheckBox(isCheck: Boolean) {
        soundSwitch?.isChecked = isCheck
    }

    override fun updateNewMsgCheckBox(isCheck: Boolean) {
        newMsgSwitch?.isChecked = isCheck
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_msg_setting)
        newMsgSwitch = findViewById(R.id.msg_setting_new_msg)
        soundSwitch = findViewById(R.id.msg_setting_sound)
        vibrationSwitch = findViewById(R.id.msg_setting_vibration)

        newMsgSwitch?.setOnClickListener {
            presenter.newMsgNotifyCheckboxListener(newMsgSwitch!!.isChecked, c)
        }
        soundSwitch?.setOnClickListener {
            presenter.soundNotifyCheckboxListener(soundSwitch!!.isChecked, c)
        }
        vibrationSwitch?.setOnClickListener {
            presenter.vibrationNotifyCheckboxListener(vibrationSwitch!!.isChecked, c)
        }
        findViewById<View>(R.id.msg_setting_back).setOnClickListener { finish() }

        presenter.initPage(c)
    }
}

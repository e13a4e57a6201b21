/*
 * Shows a screen for writing or editing one quick-reply phrase of at most 100 characters and sends
 * it to the server. onCreate reads an optional Reply and a doctor code from the launching intent,
 * builds the layout with Anko and prefills the text box. A text listener keeps the counter line
 * and the title's save button in step with the current length. commitSave then adds or updates
 * depending on whether a Reply was passed in, showing a waiting dialog during the request and
 * closing the screen on success.
 */
package cyvofen.com.im.fastreply

import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.widget.EditText
import android.widget.TextView

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.ctx
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.editText
import org.jetbrains.anko.hintTextColor
import org.jetbrains.anko.lines
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.margin
import org.jetbrains.anko.padding
import org.jetbrains.anko.sdk15.listeners.textChangedListener
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

import cyvofen.com.im.BaseActivity
import cyvofen.com.im.R
import cyvofen.com.im.Service
import cyvofen.com.im.entity.Reply
import cyvofen.com.im.widget.TitleView
import cyvofen.com.im.widget.color_background
import cyvofen.com.im.widget.color_hint_text
import cyvofen.com.im.widget.color_normal_text

class EditFastReplyActivity : BaseActivity() {

    /**
     * Passed unchanged to both Service calls; it is null if the intent carries no "doctor_code"
     * extra.
     */
    var doctorCode: String? = null

    /**
     * Null means a new phrase is being written; non-null selects the update path and supplies both
     * the initial text and the replyCode.
     */
    var reply: Reply? = null

    var titleView: TitleView? = null

    var counterView: TextView? = null

    var edittext: EditText? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        reply = intent.getParcelableExtra("reply") as Reply?
        doctorCode = intent.getStringExtra("doctor_code")

        verticalLayout {
            titleView = ankoView({ TitleView(it) }, theme = 0) {
                title = "编辑回复短语"
                rightButton("保存") {
                    commitSave()
                }
            }.lparams(width = matchParent, height = ctx.dip(50))
            // Save starts disabled even when the text is prefilled, because setText below runs
            // before the listener is attached, so only a later edit can enable it.
            titleView?.rightButtonOff()
            view {
                backgroundResource = R.color.grey_line
            }.lparams(width = matchParent, height = ctx.dip(1)) {
                topMargin = ctx.dip(10)
            }
            edittext = editText {
                hint = "输入自定义回复短语"
                hintTextColor = color_hint_text
                textColor = color_normal_text
                padding = ctx.dip(10)
                maxLines = 6
                lines = 6
                backgroundResource = R.color.transparent
                gravity = Gravity.LEFT or Gravity.TOP
                // Typing or pasting past 100 characters is cut off here, so the counter never
                // shows more than "100/100".
                filters = arrayOf(InputFilter.LengthFilter(100))
                setText(reply?.replyContent ?: "")
                textChangedListener {
                    // Holds the text from onTextChanged so the afterTextChanged block, which runs
                    // next for the same edit, can read its length.
                    var temp: CharSequence? = null
                    onTextChanged { p0, p1, p2, p3 ->
                        temp = p0
                    }
                    afterTextChanged {
                        counterView?.text = "${temp?.length ?: 0}/100"
                        // Deleting everything shows "0/100" and disables save, so an empty phrase
                        // cannot be sent from the button.
                        if ((temp?.length ?: 0) <= 0) {
                            titleView?.rightButtonOff()
                        } else {
                            titleView?.rightButtonOn()
                        }
                    }
                }
            }

            view {
                backgroundResource = R.color.grey_line
            }.lparams(width = matchParent, height = ctx.dip(1)) {
                topMargin = ctx.dip(10)
            }
            counterView = textView {
                // The initial count comes from the prefilled reply; a 12-character phrase shows
                // "12/100", and a new phrase shows "0/100".
                text = "${reply?.replyContent?.length ?: 0}/100"
                textColor = color_hint_text
            }.lparams(width = wrapContent, height = wrapContent) {
                gravity = Gravity.RIGHT

                margin = ctx.dip(10)
            }

            backgroundColor = color_background
        }
    }

    fun commitSave() {
        // With no reply this adds a new phrase; otherwise the update path below sends the existing
        // replyCode.
        if (reply == null) {
            Service.addReply(doctorCode, edittext?.text.toString())
                    .doOnSubscribe {
                        showWaitingDialog()
                    }
                    .doFinally {
                        dismissWaitingDialog()
                    }
                    .doOnError {
                        // Network or other errors are reported here; the empty error consumer in
                        // subscribe adds nothing more.
                        toast(it.message)
                    }
                    .subscribe({
                        // Only "0" closes the screen; "-2" shows the server's own message, and any
                        // other code leaves the screen open with a generic failure toast.
                        when (it.code) {
                            "0" -> {
                                toast("提交成功")
                                finish()
                            }
                            "-2" -> {
                                toast(it.msg)
                            }
                            else -> {
                                toast("提交失败，请重试")
                            }
                        }
                    }, {})
        } else {
            Service.updateReply(doctorCode, reply?.replyCode, edittext?.text.toString())
                    .doOnSubscribe {
                        showWaitingDialog()
                    }
                    .doFinally {
                        dismissWaitingDialog()
                    }
                    .doOnComplete {
                        toast("提交成功")
                        finish()
                    }
                    .doOnError {
                        toast(it.message)
                    }
                    .subscribe({

                    }, {})
        }
    }
}

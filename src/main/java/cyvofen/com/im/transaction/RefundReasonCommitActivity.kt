/*
 * Lets the user write a refund reason of up to 50 characters and submit it. The constructor fills
 * filterSet with single code points. onCreate installs an input filter that drops those code
 * points and anything the regex matches, and wires a character counter that turns the title bar's
 * submit button on and off. It also restores the last draft from default shared preferences.
 * Submitting asks for confirmation and calls commitRefund with the business, doctor and patient
 * identifiers; on success the reason goes back as the "reason" extra with RESULT_OK, and finish
 * saves the text as the next draft.
 */
package cyvofen.com.im.transaction

import android.app.Activity
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.InputFilter
import android.text.Spanned
import kotlinx.android.synthetic.main.activity_refund_reason_commit.*
import org.jetbrains.anko.sdk15.listeners.textChangedListener
import cyvofen.com.im.BaseActivity
import cyvofen.com.im.R
import java.util.regex.Pattern

class RefundReasonCommitActivity : BaseActivity() {
    // Single code points (mostly emoji and symbols) rejected by the reason input filter
    val filterSet = HashSet<String>()

    /**
     * Runs at construction, before onCreate, so the set is complete when the filter first reads
     * it. Overlapping ranges such as 0x1F600..0x1F636 and 0x1F601..0x1F64F add the same strings
     * twice, and the HashSet keeps one copy.
     */
    init {
        // Turns one code point into its String form. A code point above 0xFFFF, such as 0x1F601,
        // becomes a two-char surrogate pair, so entries have length 1 or 2.
        val op = fun(codePoint: Int): String {
            val chars = IntArray(1) { codePoint }
            return String(chars, 0, 1)
        }

        (0x1F601..0x1F64F).forEach {
            filterSet.add(op(it))
        }
        (0x2702..0x27B0).forEach {
            filterSet.add(op(it))
        }
        (0x1F680..0x1F6C0).forEach {
            filterSet.add(op(it))
        }
        (0x24C2..0x24C2).forEach {
            filterSet.add(op(it))
        }
        (0x1F170..0x1F251).forEach {
            filterSet.add(op(it))
        }
        (0x1F600..0x1F636).forEach {
            filterSet.add(op(it))
        }
        (0x1F681..0x1F6C5).forEach {
            filterSet.add(op(it))
        }
        (0x1F30D..0x1F567).forEach {
            filterSet.add(op(it))
        }
        (0x1F004..0x1F004).forEach {
            filterSet.add(op(it))
        }
        (0x1F0CF..0x1F0CF).forEach {
            filterSet.add(op(it))
        }
        (0x1F300..0x1F30D).forEach {
            filterSet.add(op(it))
        }
        (0x1F5FB..0x1F5FF).forEach {
            filterSet.add(op(it))
        }
        (0x00A9..0x00A9).forEach {
            filterSet.add(op(it))
        }
        (0x00AE..0x00AE).forEach {
            filterSet.add(op(it))
        }
        (0x0023..0x0023).forEach {
            filterSet.add(op(it))
        }
        (0x203C..0x203C).forEach {
            filterSet.add(op(it))
        }
        (0x2049..0x2049).forEach {
            filterSet.add(op(it))
        }
        (0x20E3..0x20E3).forEach {
            filterSet.add(op(it))
        }
        (0x2122..0x2122).forEach {
            filterSet.add(op(it))
        }
        (0x2139..0x2139).forEach {
            filterSet.add(op(it))
        }
        (0x2194..0x2199).forEach {
            filterSet.add(op(it))
        }
        (0x21A9..0x21AA).forEach {
            filterSet.add(op(it))
        }
        (0x231A..0x231B).forEach {
            filterSet.add(op(it))
        }
        (0x23E9..0x23EC).forEach {
            filterSet.add(op(it))
        }
        (0x23F0..0x23F0).forEach {
            filterSet.add(op(it))
        }
        (0x23F3..0x23F3).forEach {
            filterSet.add(op(it))
        }
        (0x25AA..0x25AB).forEach {
            filterSet.add(op(it))
        }
        (0x25FB..0x25FE).forEach {
            filterSet.add(op(it))
        }
        (0x2600..0x26FE).forEach {
            filterSet.add(op(it))
        }
        (0x2934..0x2935).forEach {
            filterSet.add(op(it))
        }
        (0x2B05..0x2B07).forEach {
            filterSet.add(op(it))
        }
        (0x2B1B..0x2B1C).forEach {
            filterSet.add(op(it))
        }
        (0x2B50..0x2B50).forEach {
            filterSet.add(op(it))
        }
        (0x2B55..0x2B55).forEach {
            filterSet.add(op(it))
        }
        (0x3030..0x3030).forEach {
            filterSet.add(op(it))
        }
        (0x303D..0x303D).forEach {
            filterSet.add(op(it))
        }
        (0x3297..0x3297).forEach {
            filterSet.add(op(it))
        }
        (0x3299..0x3299).forEach {
            filterSet.add(op(it))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_refund_reason_commit)

        refund_reason.textChangedListener {
            // Holds the latest text between the two callbacks, because afterTextChanged reads it
            // from here.
            var temp: CharSequence? = null

            onTextChanged { text, start, before, count ->
                temp = text
            }

            afterTextChanged {
                // Shows the current length against the 50-character limit; three characters give
                // "3/50", and a null temp counts as 0.
                counter.text = "${temp?.length ?: 0}/50"

                // Submit is on only while the field is non-empty.
                if ((temp?.length ?: 0) <= 0) {
                    title_bar.rightButtonOff()
                } else {
                    title_bar.rightButtonOn()
                }
            }
        }

        val pattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]", Pattern.UNICODE_CASE or Pattern.CASE_INSENSITIVE)

        refund_reason.filters = arrayOf(object : InputFilter {

            // Returning "" discards the insertion, while returning source keeps it unchanged. This
            // filter runs before the LengthFilter, which then trims kept text to fit 50
            // characters.
            override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence {
                // Matches only when the whole inserted text equals one set entry, as when a single
                // character is typed.
                if (filterSet.contains(source.toString())) {
                    return ""
                }

                val matcher = pattern.matcher(source)

                if (matcher.find()) {
                    return ""
                }

                return source
            }
        }, InputFilter.LengthFilter(50))

        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this@RefundReasonCommitActivity)
        // The last saved draft, or a fixed default reason when none was saved.
        val errorMsg = sharedPreferences.getString("reason", "您的问题不在我的专业范畴之内，请咨询其他科室的医生！")

        // Posted, so the text is set after the rest of this setup. The setText passes through the
        // filters and the text listener, so a non-empty draft turns submit back on after the
        // rightButtonOff call below.
        refund_reason.post {
            refund_reason.setText(errorMsg.toCharArray(), 0, errorMsg.length)
        }

        title_bar.title = "退单事由"
        title_bar.rightButtonOff()

        // Cancelling still goes through finish, so the draft is saved.
        title_bar.leftButton {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        title_bar.rightButton("提交", {
            val text = refund_reason.text

            // Stops an empty reason from being sent.
            if (text.isEmpty()) {
                toast("请填写您的退单理由")

                return@rightButton
            }

            WarningDialog(this@RefundReasonCommitActivity).apply {
                img = R.drawable.nurse
                msg = ("点击退单将会关闭本次服务，您的患者将无法在本次服务中继续向您提问，您确认要退单吗？")
                positiveButton("确认退单", {
                    val dialog = this
                    dialog.dismiss()

                    showWaitingDialog()

                    // Sends the text as it is at this moment; the waiting dialog stays up until
                    // either callback dismisses it.
                    this@RefundReasonCommitActivity.commitRefund(
                            getBussinessId(),
                            refund_reason.text.toString(),
                            getDoctorCode(),
                            getDoctorName(),
                            getPatientCode(),
                            getPatientName()
                    ).subscribe({
                        dismissWaitingDialog()

                        if (it.isSuccess()) {
                            // The caller reads the reason from the "reason" extra along with
                            // RESULT_OK.
                            intent.putExtra("reason", refund_reason.text)
                            setResult(RESULT_OK, intent)
                            finish()
                        } else {
                            toast("提交失败，请重试")
                        }
                    }, {
                        // Any error from the request lands here. The activity stays open so the
                        // user can retry.
                        toast("无法连接网络，请重试")
                        dismissWaitingDialog()
                    })
                })
                negativeButton("放弃", {
                    val dialog = this
                    dialog.dismiss()
                })
            }.show()
        })
    }

    /**
     * The cancel and success paths both end here, so the field's text is stored under "reason" and
     * read back by onCreate as the next draft.
     */
    override fun finish() {
        super.finish()

        PreferenceManager.getDefaultSharedPreferences(this@RefundReasonCommitActivity).edit().apply {
            putString("reason", refund_reason.text.toString()).apply()
        }
    }
}

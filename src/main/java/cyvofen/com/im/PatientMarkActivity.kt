/*
 * Lets the user view and edit the marks on one patient question. It loads mark content for the
 * "questionId" extra and shows it in three label lists: question types in one, the first eight
 * depart types in a second, and any remaining depart types in a third. Each label toggle writes
 * its selected flag back into the shared markData object. The title bar's confirm button adds the
 * doctor and patient extras and the remark text to markData, then posts it. A tap on the indicator
 * image toggles an expandable layout, and the image rotates to match.
 */
package cyvofen.com.im

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.donkingliang.labels.LabelsView
import com.github.aakira.expandablelayout.ExpandableLayoutListener
import com.github.aakira.expandablelayout.ExpandableLinearLayout

import cyvofen.com.im.entity.MarkContent
import cyvofen.com.im.healthRecord.report.ExpandableUtils
import cyvofen.com.im.rest.Rest
import cyvofen.com.im.widget.TitleView

class PatientMarkActivity : BaseActivity() {

    /**
     * Stays null until getMarkContent succeeds. The label listeners dereference it with !!, and
     * before loading the confirm button passes null to postMarkContent.
     */
    var markData: MarkContent.MarkData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_patient_mark)

        findViewById<TitleView>(R.id.title_bar).apply {
            title = "患者标记"

            rightButton("确定") {
                // The extras and the remark are copied into markData only at confirm time, so the
                // posted object also carries every selection the label listeners have written.
                Rest.postMarkContent(markData?.apply {
                    doctorCode = intent.getStringExtra("doctorCode")
                    doctorName = intent.getStringExtra("doctorName")
                    patientCode = intent.getStringExtra("patientCode")
                    patientName = intent.getStringExtra("patientName")
                    remark = this@PatientMarkActivity.findViewById<EditText>(R.id.appendix).text.toString()

                })
                        .doOnSubscribe {
                            showWaitingDialog()
                        }
                        .doFinally {
                            // Runs in doFinally, so the waiting dialog closes on both success and
                            // error.
                            dismissWaitingDialog()
                        }
                        .subscribe({
                            toast(it.msg)
                            // The screen closes only on success; after an error it stays open and
                            // the user can press confirm again.
                            finish()
                        }, {
                            toast("网络错误，请稍后再试")
                        })

            }
        }

        // Position indexes questionTypes directly, because this list shows every question type in
        // its original order.
        findViewById<LabelsView>(R.id.listview).setOnLabelSelectChangeListener { label, data, isSelect, position ->
            markData!!.markContent.questionTypes!![position].selected = isSelect
        }
        // This list shows only depart types 0 to 7, so position is already the list index.
        findViewById<LabelsView>(R.id.listview1).setOnLabelSelectChangeListener { label, data, isSelect, position ->
            markData!!.markContent.departTypes!![position].selected = isSelect
        }
        // listview2 shows the depart types after the first eight
        findViewById<LabelsView>(R.id.listview2).setOnLabelSelectChangeListener { label, data, isSelect, position ->
            markData!!.markContent.departTypes!![position + 8].selected = isSelect
        }

        Rest.getMarkContent(intent.getStringExtra("questionId"))
                .doOnSubscribe {
                    showWaitingDialog()
                }
                .doFinally {
                    dismissWaitingDialog()
                }
                .subscribe({
                    // The same response object supplies the remark and all three label lists.
                    markData = it.getMarkData()
                    findViewById<EditText>(R.id.appendix).setText(markData?.remark)

                    findViewById<LabelsView>(R.id.listview).apply {
                        setLabels(
                                it.getMarkData()?.markContent?.questionTypes?.mapIndexed { index, type ->
                                    LabelView(index, type)
                                }, PatientMarkLabelTextProvider)
                    }
                    findViewById<LabelsView>(R.id.listview1).apply {
                        val depart = it.getMarkData()?.markContent?.departTypes
                        setLabels(
                                depart?.take(8)?.mapIndexed { index, type ->
                                    LabelView(index, type)
                                }, PatientMarkLabelTextProvider)
                    }
                    // Falls back to 0 when any part of the chain is null. For example, 11 depart
                    // types leave 3 for listview2.
                    val count=it.getMarkData()?.markContent?.departTypes?.size?:0
                    if (count > 8) {
                        findViewById<LabelsView>(R.id.listview2).apply {
                            // With 11 depart types, this takes items 8 to 10 and gives them label
                            // ids 0 to 2. That is why the listview2 listener adds 8 back.
                            val depart = it.getMarkData()?.markContent?.departTypes?.takeLast(count - 8)
                            setLabels(
                                    depart?.mapIndexed { index, type ->
                                        LabelView(index, type)
                                    }, PatientMarkLabelTextProvider)
                        }
                    }

                    // Runs after setLabels so the label children exist when their text is
                    // centered.
                    for (i in 0 until findViewById<LabelsView>(R.id.listview1).childCount) {
                        (findViewById<LabelsView>(R.id.listview1).getChildAt(i) as TextView).gravity = Gravity.CENTER
                    }
                    for (i in 0 until findViewById<LabelsView>(R.id.listview2).childCount) {
                        (findViewById<LabelsView>(R.id.listview2).getChildAt(i) as TextView).gravity = Gravity.CENTER
                    }

                    // Preselects each label whose mark is flagged selected, passing the label id
                    // as its position within its own list.
                    findViewById<LabelsView>(R.id.listview).setSelects(
                            findViewById<LabelsView>(R.id.listview).getLabels<LabelView>()
                                    .filter{it.mark?.selected?:false}
                                    .map{it.id}
                    )

                    findViewById<LabelsView>(R.id.listview1).setSelects(
                            findViewById<LabelsView>(R.id.listview1).getLabels<LabelView>()
                                    .take(8)
                                    .filter{it.mark?.selected?:false}
                                    .map{it.id}
                    )

                    findViewById<LabelsView>(R.id.listview2).setSelects(
                            findViewById<LabelsView>(R.id.listview2).getLabels<LabelView>()
                                    .takeLast(maxOf(count - 8, 0))
                                    .filter{it.mark?.selected?:false}
                                    .map{it.id}
                    )

                    // Called after the labels are filled, so the layout sizes itself from the
                    // loaded content.
                    findViewById<ExpandableLinearLayout>(R.id.expand_layout).initLayout()
                }, {
                    toast(it.message)
                })

        findViewById<ExpandableLinearLayout>(R.id.expand_layout).setListener(object : ExpandableLayoutListener {
            override fun onPreOpen() {
                // Rotates from 0 to 180 degrees before opening; onPreClose runs the reverse
                // rotation.
                createRotateAnimator(findViewById(R.id.indicator), 0f, 180f).start()
            }

            override fun onAnimationStart() {
            }

            override fun onPreClose() {
                createRotateAnimator(findViewById(R.id.indicator), 180f, 0f).start()
            }

            override fun onClosed() {
            }

            override fun onAnimationEnd() {
            }

            override fun onOpened() {
            }
        })
        findViewById<ImageView>(R.id.indicator).setOnClickListener {
            findViewById<ExpandableLinearLayout>(R.id.expand_layout).toggle()
        }
    }

    /**
     * Builds a 300 ms rotation of the target between the two angles, using the interpolator from
     * ExpandableUtils.
     */
    fun createRotateAnimator(target: View, from: Float, to: Float): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(target, "rotation", from, to)
        animator.duration = 300
        animator.interpolator = ExpandableUtils.createInterpolator(8)
        return animator
    }

}

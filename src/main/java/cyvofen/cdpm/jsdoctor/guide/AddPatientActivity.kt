package cyvofen.cdpm.jsdoctor.guide

import android.app.Activity
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import cyvofen.cdpm.jsdoctor.R
import cyvofen.client.mvp.disposeTo
import cyvofen.client.rest.dto.PatientAndRelation
import cyvofen.client.rest.dto.UserDetailInfo
import cyvofen.client.rest.isSuccess
import cyvofen.client.rest.v4
import cyvofen.com.im.util.AppSettingUtil
import cyvofen.com.im.widget.Toast

/**
 * 添加患者：按身份证号查出用户（并查是否已是本医生的患者），再建立医患关系。
 * 添加成功后以 RESULT_OK 返回，患者列表回到前台时重新加载。
 */
class AddPatientActivity : FragmentActivity() {

    private val compositeDisposable = CompositeDisposable()

    private lateinit var idCardView: EditText
    private lateinit var memberView: TextView
    private lateinit var addButton: Button

    /**
     * 最近一次查到的用户和查询用的身份证号
     */
    private var userInfo: UserDetailInfo? = null
    private var queriedIdCard: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_patient)
        idCardView = findViewById(R.id.add_patient_id_card)
        memberView = findViewById(R.id.add_patient_member)
        addButton = findViewById(R.id.add_patient_add)
        addButton.isEnabled = false

        findViewById<View>(R.id.add_patient_back).setOnClickListener { finish() }
        findViewById<View>(R.id.add_patient_query).setOnClickListener { query() }
        addButton.setOnClickListener { add() }
    }

    private fun query() {
        val idCard = idCardView.text.toString().trim()
        if (idCard.isEmpty()) {
            Toast.showToast(this, "请输入身份证号")
            return
        }
        userInfo = null
        addButton.isEnabled = false
        memberView.text = ""
        val doctorCode = AppSettingUtil.getCaregiverCode()
        v4.getMemberInfoByIDCard(idCard)
                .flatMap { result ->
                    val info = result.data
                    val patientCode = info?.member?.personPHRCode
                    if (!result.isSuccess()) {
                        Single.error<UserDetailInfo>(Exception(result.msg))
                    } else if (info == null || patientCode == null) {
                        // 没有这个用户
                        Single.just(UserDetailInfo())
                    } else {
                        v4.isBindServiceRelation(doctorCode, patientCode).map { bind ->
                            if (!bind.isSuccess()) {
                                throw Exception(bind.msg)
                            }
                            info.isBindService = bind.data?.isBindServiceRelation == true
                            info
                        }
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ info ->
                    val member = info.member
                    if (member == null) {
                        memberView.text = "未找到该身份证号对应的用户"
                        return@subscribe
                    }
                    userInfo = info
                    queriedIdCard = idCard
                    val text = listOf(member.personName, member.genderName, member.maskMobileNum ?: member.mobileNum)
                            .filter { !it.isNullOrEmpty() }
                            .joinToString("  ")
                    if (info.isBindService) {
                        memberView.text = "$text\n已是您的患者"
                    } else {
                        memberView.text = text
                        addButton.isEnabled = true
                    }
                }, { e ->
                    Toast.showToast(this, e.message)
                })
                .disposeTo(compositeDisposable)
    }

    private fun add() {
        val member = userInfo?.member ?: return
        addButton.isEnabled = false
        val relation = PatientAndRelation(
                patientName = member.personName,
                patientCode = member.personPHRCode,
                mobileNum = member.mobileNum,
                proofNum = queriedIdCard,
                doctorCode = AppSettingUtil.getCaregiverCode(),
                doctorName = AppSettingUtil.getCaregiverName(this))
        v4.addPatientAndRelation(relation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result.isSuccess()) {
                        Toast.showToast(this, "添加成功")
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        addButton.isEnabled = true
                        Toast.showToast(this, result.msg)
                    }
                }, { e ->
                    addButton.isEnabled = true
                    Toast.showToast(this, e.message)
                })
                .disposeTo(compositeDisposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
    }
}

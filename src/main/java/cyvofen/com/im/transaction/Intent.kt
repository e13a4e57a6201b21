/*
 * Extension helpers that store and read consultation identifiers as string extras on the
 * activity's own intent, then reuse that intent to launch another screen. Values set before a call
 * to to therefore travel to the target. The getters declare a non-null String, so reading an extra
 * that was never set throws at the call.
 */
package cyvofen.com.im.transaction

import android.content.Intent

import org.jetbrains.anko.intentFor

import cyvofen.com.im.BaseActivity

fun BaseActivity.getBussinessId(): String = intent.getStringExtra("busiId")
fun BaseActivity.setBussinessId(bussinessId: String) = intent.putExtra("busiId", bussinessId)
fun BaseActivity.getDoctorCode(): String = intent.getStringExtra("doctorCode")
fun BaseActivity.setDoctorCode(doctorCode: String) = intent.putExtra("doctorCode", doctorCode)
fun BaseActivity.getDoctorName(): String = intent.getStringExtra("doctorName")
fun BaseActivity.setDoctorName(doctorName: String) = intent.putExtra("doctorName", doctorName)
fun BaseActivity.getPatientCode(): String = intent.getStringExtra("patientCode")
fun BaseActivity.setPatientCode(patientCode: String) = intent.putExtra("patientCode", patientCode)
fun BaseActivity.getPatientName(): String = intent.getStringExtra("patientName")
fun BaseActivity.setPatientName(patientName: String) = intent.putExtra("patientName", patientName)
/**
 * Retargets the current intent instead of building a new one, so every extra it carries is passed
 * on.
 */
fun BaseActivity.to(target: Class<*>) {
    intent.setClass(this, target)
    this.startActivity(intent)
}

fun BaseActivity.to(target: Class<*>, requestCode: Int) {
    intent.setClass(this, target)
    this.startActivityForResult(intent, requestCode)
}

fun BaseActivity.startPhotoActivity() {
    // Opens PhotoActivity, reusing an instance already on top of the stack.
    val intent = intentFor<PhotoActivity>("name" to "name").apply { addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP) }
    startActivity(intent)
}

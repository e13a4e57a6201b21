/*
 * Sends the doctor's on/off app settings to the server, each call building an AppSettingReq with
 * the logged-in doctor's code and "1" or "0" as the value.
 */
package cyvofen.cdpm.jsdoctor.home.repo

import android.content.Context
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import cyvofen.cdpm.jsdoctor.guide.LoginSettingUtil
import cyvofen.client.rest.Result
import cyvofen.client.rest.req.AppSettingReq
import cyvofen.client.rest.v4

class SettingsRepo {

    fun setNotifyMessage(c: Context, isChecked: Boolean): Single<Result<Any>> {
        val req = AppSettingReq()
        // The !! throws at call time, before any Single is created, if no doctor info is stored.
        req.code = LoginSettingUtil.getDoctorInfo(c)!!.doctorCode
        req.serviceValue = if (isChecked) "1" else "0"

        // The flatMap only re-emits the Result, now on the main thread, so callers must check for
        // success themselves.
        return v4.setNotifyMessage(req).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    Single.just(it)
                }
    }

    fun setReminder(c: Context, isChecked: Boolean): Single<Result<Any>> {
        val req = AppSettingReq()
        req.code = LoginSettingUtil.getDoctorInfo(c)!!.doctorCode
        req.serviceValue = if (isChecked) "1" else "0"

        // Only the reminder request sets serviceType.
        req.serviceType = "1";

        return v4.setReminder(req).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    Single.just(it)
                }
    }

}

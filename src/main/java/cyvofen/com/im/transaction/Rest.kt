/*
 * Wraps the refund REST call for activities. It returns an Observable whose request is subscribed
 * on the io scheduler and whose results are delivered on the Android main thread.
 */
package cyvofen.com.im.transaction

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import cyvofen.com.im.BaseActivity
import cyvofen.com.im.entity.Result
import cyvofen.com.im.rest.Rest

/**
 * Arguments pass through unchanged and in order; the source platform defaults to the same code as
 * RefundData.
 */
fun BaseActivity.commitRefund(busid: String,
                              reason: String,
                              doctorCode: String,
                              doctorName: String,
                              patientCode: String,
                              patientName: String,
                              sourcePlatform: String = "XK_CH_APP"): Observable<Result>
        = Rest.commitRefund(busid, reason, doctorCode, doctorName, patientCode, patientName, sourcePlatform)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())

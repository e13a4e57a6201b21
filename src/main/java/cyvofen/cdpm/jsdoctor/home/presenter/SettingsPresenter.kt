/*
 * Backs a settings screen: it loads two notification switches from local settings into the view,
 * sends each switch change through the repo, and handles logout. A switch change is stored locally
 * only when the server accepts it; otherwise the checkbox is turned back and a toast is shown.
 * Logout calls the remote service, then clears the stored credentials and opens the login screen
 * as a new task. Every subscription goes into one shared CompositeDisposable, which destroy
 * disposes.
 */
package cyvofen.cdpm.jsdoctor.home.presenter

import android.content.Context
import android.content.Intent

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.cyvofen.xkpush.XKPushUtil

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import cyvofen.cdpm.jsdoctor.guide.LoginActivity
import cyvofen.cdpm.jsdoctor.guide.LoginSettingUtil
import cyvofen.cdpm.jsdoctor.home.repo.SettingsRepo
import cyvofen.cdpm.jsdoctor.home.ui.SettingsView
import cyvofen.client.mvp.disposeTo
import cyvofen.client.rest.isSuccess
import cyvofen.client.rest.req.LogoutRequestParam
import cyvofen.client.rest.v4
import cyvofen.com.im.Initialization
import cyvofen.com.im.util.AppSettingUtil
import com.cyvofen.common.AppSettingUtil as CommonSettingUtil

class SettingsPresenter(private val repo: SettingsRepo) : MvpBasePresenter<SettingsView>() {

    /**
     * Collects the subscriptions from both listeners and from logout, so destroy can cancel any
     * request still running.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Reads only local settings, with no network call, so the checkboxes show the last values the
     * server accepted.
     */
    fun initPage(c: Context) {
        ifViewAttached { view ->
            val noticeSwitchState = CommonSettingUtil.getVoiceNotice(c)
            view.updateSettingNotifyMessageCheckbox(noticeSwitchState)
            val freeConsultSwitchState = CommonSettingUtil.getFreeConsult(c)
            view.updateSettingReminderCheckbox(freeConsultSwitchState)
        }
    }

    /**
     * By the time this runs, the checkbox already shows isChecked, so a failure only has to set it
     * back to !isChecked. For example, if the user turns it on and the server answers with code
     * "1", the box is turned off again, the message is toasted, and the local setting stays
     * unchanged.
     */
    fun settingNotifyMessageCheckboxListener(isChecked: Boolean, c: Context) {
        ifViewAttached { v -> v.showProgress() }
        repo.setNotifyMessage(c, isChecked)
                .doFinally { ifViewAttached { view -> view.hideProgress() } }
                .subscribe({ resp ->
                    when ("0") {
                        // The when subject is the literal "0", so this branch runs only when
                        // resp.code equals "0". Any other code, including null, goes to else.
                        resp.code -> CommonSettingUtil.setVoiceNotice(c, isChecked)
                        else -> ifViewAttached { view ->
                            view.updateSettingNotifyMessageCheckbox(!isChecked)
                            view.toast(resp.msg)
                        }
                    }
                }, { e ->
                    ifViewAttached { view ->
                        view.updateSettingNotifyMessageCheckbox(!isChecked)
                        view.toast(e)
                    }
                }).disposeTo(compositeDisposable)
    }

    /**
     * Follows the same accept-or-revert flow as the notify-message listener, but for the
     * free-consult setting.
     */
    fun settingReminderCheckboxListener(isChecked: Boolean, c: Context) {
        ifViewAttached { v -> v.showProgress() }
        repo.setReminder(c, isChecked)
                .doFinally { ifViewAttached { view -> view.hideProgress() } }
                .subscribe({ resp ->
                    when ("0") {
                        resp.code -> CommonSettingUtil.setFreeConsult(c, isChecked)
                        else -> ifViewAttached { view ->
                            view.updateSettingReminderCheckbox(!isChecked)
                            view.toast(resp.msg)
                        }
                    }
                }, { e ->
                    ifViewAttached { view ->
                        view.updateSettingReminderCheckbox(!isChecked)
                        view.toast(e)
                    }
                }).disposeTo(compositeDisposable)
    }

    fun logout(c: Context) {
        val token = AppSettingUtil.getToken(c)
        val clientId = AppSettingUtil.getClientId(c)

        // flatMap turns a non-success response into an error carrying its msg, so server
        // rejections and network failures both reach the single error handler.
        v4.logout(LogoutRequestParam(token, clientId))
                .flatMap { if (it.isSuccess()) Single.just(it.msg) else Single.error<String>(Exception(it.msg)) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { ifViewAttached { view -> view.showProgress() } }
                .doFinally { ifViewAttached { view -> view.hideProgress() } }
                .subscribe({ msg ->
                    Thread(Runnable {
                        // These lines run on a new thread that nobody waits for, so LoginActivity
                        // may start before the credentials are cleared.
                        LoginSettingUtil.clear(c)
                        AppSettingUtil.setToken(c, null)
                        AppSettingUtil.setTGTToken(c, null)
                        AppSettingUtil.setClientId(c, null)
                        AppSettingUtil.setCaregiverCode(c, null)
                        AppSettingUtil.setCaregiverName(c, null)
                        AppSettingUtil.setBrandInfojson(c, null)
                        Initialization.getInstance().startAnyChatLogoutProgress()
                        XKPushUtil.stop(c)
                    }).start()

                    ifViewAttached {
                        it.toast(msg)
                    }
                    val intent = Intent(c, LoginActivity::class.java)
                    // NEW_TASK lets a non-Activity context start the activity, and CLEAR_TASK
                    // removes the existing back stack so the user cannot go back to the logged-in
                    // screens.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    c.startActivity(intent)
                }, {
                    ifViewAttached { view -> view.toast(it) }
                })
                .disposeTo(compositeDisposable)
    }

    override fun destroy() {
        super.destroy()
        // After this call, any result still pending is dropped and never reaches the view.
        compositeDisposable.dispose()
    }
}

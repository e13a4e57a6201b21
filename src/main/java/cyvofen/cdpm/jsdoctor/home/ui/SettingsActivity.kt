/*
 * Runs the settings screen: onCreate sets the layout, looks up every row and checkbox, attaches
 * click handlers, then asks the presenter to load the page, which can set both checkboxes through
 * the two update methods. The order matters because all view fields start null and are only used
 * through safe calls, so handlers or updates applied before initView would be silently skipped.
 * The two checkboxes report their new state to the presenter and logout is left to the presenter.
 * The remaining rows open web pages or other activities, or clear the cache.
 */
package cyvofen.cdpm.jsdoctor.home.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import com.cyvofen.plugins.IMBridge.IonicUrlConfig
import cyvofen.cdpm.jsdoctor.CordovaBrowser
import cyvofen.cdpm.jsdoctor.R
import cyvofen.cdpm.jsdoctor.cleanCache
import cyvofen.cdpm.jsdoctor.home.presenter.SettingsPresenter
import cyvofen.cdpm.jsdoctor.home.repo.SettingsRepo
import cyvofen.cdpm.jsdoctor.settings.AboutActivity
import cyvofen.client.mvp.BaseMvpActivity
import cyvofen.com.im.BridgeTestActivity
import cyvofen.com.im.widget.Toast

class SettingsActivity : BaseMvpActivity<SettingsView, SettingsPresenter>(), SettingsView {

    /**
     * Each view field stays null until initView runs; a missing id leaves it null, and its handler
     * is then not attached.
     */
    private var cleanCacheView: View? = null
    private var backView: View? = null
    private var aboutAppView: View? = null
    private var messageSettingView: View? = null
    private var passwordSettingView: View? = null
    private var serviceTermView: View? = null
    private var settingNotifyMessageCheckbox: CheckBox? = null
    private var logoutView: View? = null
    private var settingReminderCheckbox: CheckBox? = null
    private var user_agreement:View?=null
    private var privacy_statement:View?=null
    override fun createPresenter(): SettingsPresenter {
        return SettingsPresenter(SettingsRepo())
    }
    /**
     * The activity itself as a Context, passed to the presenter, intents and toasts.
     */
    val c: Context = this@SettingsActivity

    /**
     * Safe call: does nothing if called before initView has found the checkbox.
     */
    override fun updateSettingNotifyMessageCheckbox(isCheck: Boolean) {
        settingNotifyMessageCheckbox?.isChecked = isCheck
    }

    override fun updateSettingReminderCheckbox(isCheck: Boolean) {
        settingReminderCheckbox?.isChecked = isCheck
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        initView()
        setListener()
        // Runs last so the state it loads reaches checkboxes that already exist; setting isChecked
        // in code does not fire their click listeners, so loading the state does not send it back
        // to the presenter.
        presenter.initPage(c)
    }

    private fun initView() {
        settingNotifyMessageCheckbox = findViewById(R.id.setting_notify_message_checkbox)
        settingReminderCheckbox = findViewById(R.id.setting_reminder_checkbox)
        logoutView = findViewById(R.id.logout)
        passwordSettingView = findViewById(R.id.passwordSetting)
        messageSettingView = findViewById(R.id.messageSetting)
        serviceTermView = findViewById(R.id.serviceTerm)
        aboutAppView = findViewById(R.id.aboutApp)
        cleanCacheView = findViewById(R.id.cleanCache)
        backView = findViewById(R.id.back)
        user_agreement=findViewById(R.id.user_agreement)
        privacy_statement=findViewById(R.id.privacy_statement)
    }

    private fun setListener() {
        settingNotifyMessageCheckbox?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // A CheckBox toggles itself before its click listener runs, so isChecked here is
                // the state the user just chose.
                presenter.settingNotifyMessageCheckboxListener(
                    settingNotifyMessageCheckbox!!.isChecked,
                    c
                )
            }

        })
        settingReminderCheckbox?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                presenter.settingReminderCheckboxListener(
                    settingReminderCheckbox!!.isChecked,
                    c
                )
            }

        })
        logoutView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Logout is left entirely to the presenter, given this screen's context.
                presenter.logout(c)
            }

        })
        passwordSettingView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val intent = Intent(c, CordovaBrowser::class.java)
                // Password changes happen in a web page opened in CordovaBrowser at the route from
                // IonicUrlConfig.
                intent.putExtra("url", IonicUrlConfig.getModifyPasswordRouter())
                startActivity(intent)
            }

        })
        messageSettingView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val intent = Intent(c, MsgSettingActivity::class.java)
                startActivity(intent)
            }

        })
        serviceTermView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val intent = Intent(c, CordovaBrowser::class.java)
                intent.putExtra("url", IonicUrlConfig.getServiceProvisionRouter())
                startActivity(intent)
            }

        })
        aboutAppView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val intent = Intent(c, AboutActivity::class.java)
                // AboutActivity receives a url extra, built by passing false to the about route.
                intent.putExtra("url", IonicUrlConfig.getAboutAppRouter(false))
                startActivity(intent)
            }

        })
        cleanCacheView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // cleanCache reports through the callback, whose argument is shown as a toast.
                cleanCache(c) {
                    Toast.showToast(c, it)
                }
            }

        })
        backView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                this@SettingsActivity.finish()
            }

        })
        user_agreement?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                var intent = Intent(c, BridgeTestActivity::class.java)
                // Loads a page bundled in the app's assets, with the show_native_title flag set to
                // true.
                intent.putExtra("url", "file:///android_asset/user_agreement.html")
                intent.putExtra("show_native_title", true)
                startActivity(intent)
            }

        })
        privacy_statement?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                var intent = Intent(c, BridgeTestActivity::class.java)
                // Unlike the user agreement, this page is loaded from a remote address, so it
                // needs network access.
                intent.putExtra("url", "https://www.hospital-app.example/ehospitalapphybrid/note/disclaimer.html")
                intent.putExtra("show_native_title", true)
                startActivity(intent)
            }

        })
    }
}

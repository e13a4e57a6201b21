/*
 * Pushes arriving through the XKCPReceiver are wrapped as XKPushMessage and emitted on xkpush,
 * which reaches only current subscribers. start stores the callback and token and registers the
 * receiver once. It binds the user to XKCPClient now or when the token preference changes, and
 * starts the XMPP service while a background loop waits to bind there. stop clears gCallback
 * first, which ends pending bindings, then undoes each step.
 */
package com.cyvofen.xkpush

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import com.cyvofen.Notification
import com.cyvofen.cp.XKCPClient
import com.cyvofen.cp.XKCPMessage
import com.cyvofen.cp.receivers.XKCPReceiver
import cyvofen.client.AppConfig
import cyvofen.cpsc.NotificationService
import cyvofen.cpsc.ServiceManager
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers

/**
 * 推送入口：登录后 start 注册厂商推送并绑定用户，到达的推送进入 xkpush，
 * 打开的通知交给 gCallback 决定怎样显示；退出登录时 stop 解绑。
 * XMPP 推送（cyvofen.cpsc）同样随 start 启动：服务登录推送服务器后绑定用户；stop 时解绑并停止服务。
 */
object XKPushUtil {

    interface NotificationInteraction {
        fun intercept(pushMessage: XKPushMessage): Notification
    }

    /**
     * A PublishProcessor keeps nothing, so a message that arrives while nobody subscribes to
     * xkpush is lost.
     */
    private val arrived = PublishProcessor.create<XKPushMessage>()

    /**
     * onBackpressureBuffer holds messages for a slow subscriber without limit instead of failing
     * with MissingBackpressureException.
     */
    @JvmStatic
    val xkpush: Flowable<XKPushMessage> = arrived.onBackpressureBuffer()

    @JvmStatic
    var gCallback: NotificationInteraction? = null

    private var receiver: BroadcastReceiver? = null

    private var tgtToken: String? = null

    // The vendor's token reaches its receiver after start; the user is bound once XKCPClient keeps it.
    private val tokenKept = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        val tgt = tgtToken
        // tgtToken is read when the preference changes, so the latest start's token is the one
        // bound. A null gCallback means stop already ran and nothing is bound.
        if (key == "XKCP_TOKEN" && gCallback != null) Schedulers.io().scheduleDirect { XKCPClient.bindUser(tgt) }
    }

    @JvmStatic
    fun start(context: Context, tgt: String?, appId: String, phrCode: String?, host: String, callback: NotificationInteraction) {
        gCallback = callback
        tgtToken = tgt
        val app = context.applicationContext
        // SharedPreferences holds listeners only weakly, so tokenKept lives as a field of this
        // object to stay registered.
        app.getSharedPreferences("XK_CLOUD_PUSH", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(tokenKept)
        XKCPClient.getService(app).start(AppConfig.local(host))
        if (receiver == null) {
            receiver = object : XKCPReceiver() {
                override fun onNotificationArrived(context: Context, message: XKCPMessage) {
                    arrived.onNext(XKPushMessage(message.body ?: ""))
                }

                override fun onNotificationOpened(context: Context, message: XKCPMessage) {
                }
            }
            // The action is the app id without hyphens plus .XKCPReceiver; for example, ab-cd
            // gives abcd.XKCPReceiver.
            app.registerReceiver(receiver, IntentFilter(XKCPClient.getAppId().replace("-", "") + ".XKCPReceiver"))
        }
        // If a token is already kept, no preference change will come, so the binding is done here.
        if (XKCPClient.getToken().isNotEmpty()) Schedulers.io().scheduleDirect { XKCPClient.bindUser(tgt) }
        ServiceManager.getInstance(app).startService()
        bindWhenSignedIn(XKCPClient.getAppId(), tgt)
    }

    // NotificationService binds only once it has signed this device in at the push server;
    // a later start or a stop takes over.
    private fun bindWhenSignedIn(appId: String, tgt: String?) = Schedulers.io().scheduleDirect {
        // Makes up to 60 tries 500 ms apart, about 30 seconds in all. It quits when stop has
        // cleared gCallback or a later start has changed the token.
        for (i in 0 until 60) {
            if (gCallback == null || tgtToken != tgt) return@scheduleDirect
            val service = NotificationService.getService()
            if (service != null && service.isAuthenticated) {
                service.bindUser(appId, tgt)
                return@scheduleDirect
            }
            Thread.sleep(500)
        }
    }

    @JvmStatic
    fun stop(context: Context) {
        // Cleared first so that tokenKept and the polling loop stop binding.
        gCallback = null
        context.applicationContext.getSharedPreferences("XK_CLOUD_PUSH", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(tokenKept)
        receiver?.let { context.applicationContext.unregisterReceiver(it) }
        receiver = null
        Schedulers.io().scheduleDirect { XKCPClient.unbindUser() }
        NotificationService.getService()?.unBindUser(XKCPClient.getAppId())
        ServiceManager.getInstance(context.applicationContext).stopService()
    }

    @JvmStatic
    fun unbindService(context: Context) {
        stop(context)
    }
}

/*
 * Shows the signed-in doctor's profile (avatar, name, department, title, hospital and an optional
 * hospital level) from locally stored login info, and wires this tab's entries to other screens.
 * Most entries start a web container activity with a route URL in the "url" extra. The real-name
 * and e-licence entries first fetch an entrance from Rest, parse its JSON on the main thread and
 * open the returned jumpUrl only when jumpCategory is "H5". Their subscriptions go into one shared
 * CompositeDisposable that onDestroyView clears. onCreateView must fill the view fields in uiInit
 * before bindData writes to them.
 */
package cyvofen.cdpm.jsdoctor.home.ui

import android.Manifest
import android.graphics.Bitmap
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer
import com.cyvofen.plugins.IMBridge.IonicUrlConfig

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import org.apache.commons.lang.StringUtils
import org.json.JSONObject

import cyvofen.cdpm.jsdoctor.CordovaBrowser
import cyvofen.cdpm.jsdoctor.R
import cyvofen.cdpm.jsdoctor.guide.LoginSettingUtil
import cyvofen.client.AppConfig
import cyvofen.client.mvp.disposeTo
import cyvofen.client.mvp.showSimpleDialog
import cyvofen.client.rest.isSuccess
import cyvofen.com.im.BridgeTestActivity
import cyvofen.com.im.rest.Rest
import cyvofen.com.im.util.AppSettingUtil
import cyvofen.com.im.widget.Toast


class MineFragment : Fragment() {
    /**
     * These lateinit views are assigned only in uiInit, so reading them before onCreateView has
     * run throws UninitializedPropertyAccessException.
     */
    lateinit var avatarView: ImageView
    lateinit var doctorNameView: TextView
    lateinit var deptNameView: TextView
    lateinit var titleNameView: TextView
    lateinit var hospitalNameView: TextView
    lateinit var hospitalLevelNameView: TextView

    /**
     * 订阅容器
     */
    val compositeDisposable = CompositeDisposable()
    /**
     * Built lazily on first use in bindData. The portrait drawable stands in for an empty URL, a
     * failed load and the loading state. Images are cached on disk but not in memory, decoded with
     * power-of-two subsampling, and use RGB_565 at two bytes per pixel with no alpha.
     */
    private val imagesOptions by lazy {
        DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.icon_doctor_portrait)
                .showImageOnFail(R.drawable.icon_doctor_portrait)
                .showImageOnLoading(R.drawable.icon_doctor_portrait).cacheOnDisk(true)
                .cacheInMemory(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .displayer(RoundedBitmapDisplayer(360))//图片圆角
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build()
    }
    

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_mine, container, false)
        view.findViewById<View>(R.id.settings).setOnClickListener {
            startActivity(Intent(activity!!, SettingsActivity::class.java))
            
        }
        view.findViewById<View>(R.id.personalInfo).setOnClickListener {
            // 个人信息
            val intent = Intent(activity!!, CordovaBrowser::class.java)
            intent.putExtra("url", IonicUrlConfig.getDoctorMainPageRouter())
            startActivity(intent)
        }
        view.findViewById<View>(R.id.serviceRecord).setOnClickListener {
            //服务记录
            val intent = Intent(activity!!, BridgeTestActivity::class.java)
            // The record URL is built from the stored caregiver code and opened in
            // BridgeTestActivity rather than CordovaBrowser.
            val caregiverCode = AppSettingUtil.getCaregiverCode()
            intent.putExtra("url", AppConfig.getMyServceRecord(caregiverCode))
            startActivity(intent)
        }
        view.findViewById<View>(R.id.serviceSetting).setOnClickListener {
            // 服务设置
            val intent = Intent(activity!!, CordovaBrowser::class.java)
            intent.putExtra("url", IonicUrlConfig.getServiceSettingRouter())
            startActivity(intent)
        }
        view.findViewById<View>(R.id.realname_auth).setOnClickListener {
            // The request is subscribed on the IO scheduler and observed on the main thread, so
            // starting an activity and showing a toast happen on the UI thread.
            val disposable = Rest.getRealNameEntrance().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe({it ->
                if (it.isSuccess()) {
                    val data = it!!.data
                    // data is expected to be a JSON string; getString throws JSONException if
                    // jumpUrl or jumpCategory is absent.
                    val `object` = JSONObject(data)
                    val url = `object`.getString("jumpUrl")
                    // The literal is the receiver, so a null category just compares false; any
                    // category other than "H5" ends the tap with no screen and no message.
                    if ("H5".equals(`object`.getString("jumpCategory"))) {
                        val intent = Intent(activity!!, BridgeTestActivity::class.java)
                        intent.putExtra("url", url)
                        startActivity(intent)
                    }
                } else {
                    // A response that arrives but is not a success gets a fixed error text, unlike
                    // transport failures below.
                    Toast.showToast(activity, "返回数据错误")
                }
            },{
                // Network or parsing failures that reach the error callback show the throwable's
                // own message, which may be null.
                Toast.showToast(activity, it.message)
            })
            
            // Each tap adds another subscription to the container, so repeated taps run requests
            // in parallel, and all of them are disposed together when the view is destroyed.
            disposable.disposeTo(compositeDisposable)
        }
        view.findViewById<View>(R.id.e_liscence).setOnClickListener {
            // Same fetch, parse and open steps as the real-name entry, against the e-certificate
            // entrance.
            val disposable = Rest.getECertEntrance().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe({
                if (it.isSuccess()) {
                    val data = it!!.data
                    val `object` = JSONObject(data)
                    val url = `object`.getString("jumpUrl")
                    if ("H5".equals(`object`.getString("jumpCategory"))) {
                        val intent = Intent(activity!!, BridgeTestActivity::class.java)
                        intent.putExtra("url", url)
                        startActivity(intent)
                    }
                } else {
                    Toast.showToast(activity, "返回数据错误")
                }
            },{it -> 
                Toast.showToast(activity, it.message)
            })
            
            disposable.disposeTo(compositeDisposable)
        }
        
        view.findViewById<View>(R.id.onlineService).setOnClickListener {
            // 在线客服
            showSimpleDialog(activity!!, "在线客服", "4000-000-000\n拨2转人工服务") {
                val uri = Uri.parse("tel:4000-000-000")
                // ACTION_CALL places the call without the dialer step, and the platform requires
                // the CALL_PHONE permission for it; without that permission the dialer opens instead.
                val intent = Intent(if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED) Intent.ACTION_CALL else Intent.ACTION_DIAL, uri)
                startActivity(intent)
            }
        }
        // uiInit has to run before bindData, which writes into the views it assigns; tapEvent
        // currently has an empty body.
        uiInit(view)
        bindData()
        tapEvent()
        return view
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        // clear() disposes every pending request but leaves the container reusable, so a view
        // recreated from the back stack can add new subscriptions; dispose() would instead make
        // later additions be disposed immediately.
        compositeDisposable.clear()
    }

    private fun uiInit(ui: View) {
        avatarView = ui.findViewById(R.id.avatar)
        doctorNameView = ui.findViewById(R.id.doctorName)
        deptNameView = ui.findViewById(R.id.deptName)
        titleNameView = ui.findViewById(R.id.titleName)
        hospitalNameView = ui.findViewById(R.id.hospitalName)
        hospitalLevelNameView = ui.findViewById(R.id.hospitalLevelName)
    }
    
    private fun tapEvent() {
        
    }
    
    private fun bindData() {
        // Profile data is read again each time the view is created, so a fresh view reflects
        // whatever login info is stored at that moment.
        val doctorInfo = LoginSettingUtil.getDoctorInfo(activity!!)
        ImageLoader.getInstance().displayImage(doctorInfo.headPortraitUrl, avatarView, imagesOptions)
        doctorNameView.setText(doctorInfo.doctorName)
        deptNameView.setText(doctorInfo.deptNames)
        titleNameView.setText(doctorInfo.titleName)
        hospitalNameView.setText(doctorInfo.hospitalName)
        // isNotEmpty is false for both null and "", so either hides the level view with GONE and
        // it takes no layout space; a value such as "Grade A" is shown as text.
        if (StringUtils.isNotEmpty(doctorInfo.hospitalLevelName)) {
            hospitalLevelNameView.setText(doctorInfo.hospitalLevelName)
        } else {
            hospitalLevelNameView.setVisibility(View.GONE)
        }

    }
}

/*
 * Shows a web page in a bridge-enabled web view and passes the caregiver code from app settings as
 * the doctorCode query parameter. It also prints each value posted to the push chat live data
 * while the fragment is active.
 */
package cyvofen.cdpm.jsdoctor.home.ui

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.cyvofen.xkpush.SystemService

import dsbridge.DWebView

import cyvofen.cdpm.jsdoctor.R
import cyvofen.com.im.BridgeAPI
import cyvofen.com.im.util.AppSettingUtil

class WorkStartFragment : Fragment() {


    /**
     * Built on first access, which must happen while the fragment is attached, because a null
     * activity makes the non-null assertion throw.
     */
    private val api : BridgeAPI by lazy {
        BridgeAPI(activity!!)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_h5, container, false)

        val webview = view.findViewById<DWebView>(com.cyvofen.R.id.webview)
            // The caregiver code is read once each time the view is created, so a changed code
            // appears only after the view is recreated.
            webview.loadUrl(cyvofen.client.AppConfig.local("http://203.0.113.10:9077/docmain/index?doctorCode=${AppSettingUtil.getCaregiverCode()}"))

        // The fragment is the lifecycle owner, so values arrive only while it is started, and the
        // observer is removed when it is destroyed.
        SystemService.pushChatLiveData.observe(this, Observer {
            println("WorkStartFragment:$it")
        })

        return view
    }

}

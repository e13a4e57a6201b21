/*
 * Shows a web page in this fragment: onCreateView inflates the layout, loads a page into its
 * DWebView with the caregiver code as the doctorCode value, then gets a HomeViewModel and observes
 * its newService.
 */
package cyvofen.cdpm.jsdoctor.home.ui

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import dsbridge.DWebView

import cyvofen.cdpm.jsdoctor.R
import cyvofen.cdpm.jsdoctor.home.viewmodel.HomeViewModel
import cyvofen.com.im.util.AppSettingUtil

class WorkToBeDoneFragment:Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val localView = inflater.inflate(R.layout.fragment_h5, container, false)

        var webview = localView.findViewById(com.cyvofen.R.id.webview) as DWebView
        // The caregiver code is joined onto the URL string, and AppConfig.local processes the
        // result before loading.
        webview.loadUrl(cyvofen.client.AppConfig.local("http://203.0.113.10:9077/docmain/wait?doctorCode="+AppSettingUtil.getCaregiverCode()))

        // of(this) scopes the model to this fragment, not its activity.
        val model = ViewModelProviders.of(this).get(HomeViewModel::class.java)
        //消息
        model.newService.observe(this, Observer<Int> { newService ->

        })
        return localView
    }
}

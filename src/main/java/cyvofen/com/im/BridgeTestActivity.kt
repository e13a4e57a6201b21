/*
 * Hosts a DWebView page named by the "url" extra, exposes a BridgeAPI object to its script and
 * injects the bundled DSBridge script after each page load. Links to other hosts go to an outside
 * activity, and back keys walk the web history first. For URLs containing "followup" it also
 * starts the BLE manager and a broadcast receiver, and BLE results and the stored device list
 * reach the page through api.bluetoothResult. Camera and album launches set mPicking so that
 * onRestart keeps the page, while onNewIntent and onActivityResult pass picker and camera results
 * to the api.
 */
package cyvofen.com.im

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.v7.app.AppCompatActivity
import android.util.Base64
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast

import cn.com.heaton.blelibrary.ble.BleDevice
import cn.com.heaton.blelibrary.ble.BleDeviceResult
import cn.com.heaton.blelibrary.ble.BleServiceManager

import com.google.gson.Gson
import com.velnoza.photopicker.ui.AlbumActivity

import dsbridge.DWebView

import java.io.File

import kotlinx.android.synthetic.main.activity_bridge_test.*

import cyvofen.cdpm.jsdoctor.R
import cyvofen.com.im.util.CommonUtil

class BridgeTestActivity : AppCompatActivity() {
    /**
     * Set only on the followup path; onDestroy unregisters it only when it is non-null.
     */
    private var mReceiver: BleBroadcastReceiver? = null
    private var mUploadMessageCallbacks: ValueCallback<Array<Uri>>? = null
    private val NEW_REQUEST_CODE_IMAGE_CAPTURE = 2
    private val REQUEST_START_CAMERA = 10
    private val REQUEST_START_IMAGEPICKER = 11
    /**
     * Path of the latest capture target, taken from cameraPath; it stays empty until
     * openNewChooser runs.
     */
    private var mCameraFilePath = ""
    /**
     * True while an activity started here for a result is open; onRestart reads it and then clears
     * it.
     */
    private var mPicking = false
    /**
     * Registered with the web view as the object page script calls; its bluetoothResult is
     * completed with BLE JSON by this class.
     */
    private val api: BridgeAPI = BridgeAPI(this)
    /**
     * Obtained from getInstance; init is called on it only on the followup path in onCreate.
     */
    private var mBle: BleServiceManager<BleDevice> = BleServiceManager.getInstance()
    /**
     * Replaced by mBle.bleDevices at setup, on each scan broadcast and in getLocalBleDevices.
     */
    private var bleList: MutableList<BleDevice> = mutableListOf()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bridge_test)
        // The whole DSBridge.js asset is read into an array sized by available() and
        // Base64-encoded without line breaks, so it fits inside the single-quoted string that
        // window.atob decodes in onPageFinished.
        val js = assets.open("DSBridge.js").use {
            val size = it.available()
            val bytes = ByteArray(size)
            it.read(bytes)
            Base64.encodeToString(bytes, Base64.NO_WRAP)
        }
        back_layout.setOnClickListener {
            finish()
        }
        // A missing show_native_title extra counts as false, so the native title bar is hidden by
        // default.
        if (intent.getBooleanExtra("show_native_title", false)) {
            findViewById<View>(R.id.title_bar).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.title_bar).visibility = View.GONE
        }
        // With showBottomBar, bottom_close finishes the activity and bottom_back steps back one
        // page in web history.
        if (intent.getBooleanExtra("showBottomBar", false)) {
            findViewById<View>(R.id.bottom_layout).visibility = View.VISIBLE
            bottom_close.setOnClickListener { finish() }
            bottom_back.setOnClickListener {
                findViewById<DWebView>(R.id.webview).goBack()
            }
        } else {
            findViewById<View>(R.id.bottom_layout).visibility = View.GONE
        }
        // Remote debugging of web contents is on only when CommonUtil.isDebug says so.
        DWebView.setWebContentsDebuggingEnabled(CommonUtil.isDebug(this))
        // A null namespace puts api's methods at the top level of the bridge for page script.
        webview.addJavascriptObject(api, null)
        // A back key-down goes back in web history and consumes the event; any other key, or back
        // with no history, passes on to onKeyDown.
        findViewById<DWebView>(R.id.webview).setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                if (event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && findViewById<DWebView>(R.id.webview).canGoBack()) {
                    findViewById<DWebView>(R.id.webview).goBack()
                    return true
                }
                return false
            }
        })
        findViewById<DWebView>(R.id.webview).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Inject the bundled DSBridge script into the loaded page
                view?.evaluateJavascript("javascript:(function() {" +
                        "var parent = document.getElementsByTagName('head').item(0);" +
                        "var script = document.createElement('script');" +
                        "script.type = 'text/javascript';" +
                        "script.innerHTML = window.atob('${js}');" +
                        "parent.appendChild(script)" +
                        "})()") {

                }
            }
            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                // Every SSL error cancels the load, so a page with a certificate error is not
                // shown.
                handler?.cancel()
            }


            // Per URL: the app-scheme prefix returns false so the WebView handles it; the listed
            // page first steps back in history and then returns false; an exception returns false;
            // another host opens outside; the same host loads here.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                try {
                    // A null url becomes the string "null" here, so neither prefix matches.
                    if (url.toString().startsWith("openapp.jdmobile://")) {
                        return false
                    }
                    if(url.toString().startsWith("https://m.jd.com/index.html")){
                        findViewById<DWebView>(R.id.webview).goBack()
                        return false
                    }
                } catch (e: Exception) {
                    return false
                }
                // A link to another host opens in the browser, not in this view with the bridge.
                if (Uri.parse(url.toString()).host != Uri.parse(intent.getStringExtra("url")).host) {
                    // With no activity to handle the URL, the exception is dropped and true is
                    // still returned, so nothing loads.
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url.toString())))
                    } catch (e: ActivityNotFoundException) {
                    }
                    return true
                }

                // The view loads same-host URLs itself, and returning true keeps the WebView from
                // loading them a second time.
                view?.loadUrl(url.toString())
                return true
            }
        }
        findViewById<DWebView>(R.id.webview).webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // Mirrors each page title into the native title text view.
                findViewById<TextView>(R.id.title).text = title
            }

            // Returning true takes over the file request, but no chooser is shown and
            // filePathCallback is never called.
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                return true
            }
        }
        // JavaScript must be on for both the injected script and the bridge calls.
        findViewById<DWebView>(R.id.webview).settings.javaScriptEnabled = true
        // A test login gets a toast and the activity closes; the return skips BLE setup and the
        // rest of onCreate.
        if (!CommonUtil.isTestLogin(this)) {
            findViewById<DWebView>(R.id.webview).loadUrl(intent.getStringExtra("url"))
        } else {
            Toast.makeText(this, resources.getString(R.string.test_account_can_not_use), Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        Log.e("BridgeTest", "intent.getStringExtra(\"url\")  " + intent.getStringExtra("url"))
        val url = intent.getStringExtra("url")
        // BLE setup runs only when the launch URL contains "followup".
        if (url.contains("followup")) {

            // The manager gets its options and its filter types through this callback during init.
            mBle.init(this, object : BleServiceManager.InitCallback {
                override fun configOptions(): BleServiceManager.Options {
                    val options = BleServiceManager.Options()
                    // With both flags set, the manager logs BLE exceptions and also throws them.
                    options.logBleExceptions = true
                    options.throwBleException = true
                    options.autoConnect = true //固定连接

                    // Each value is written as a count of seconds times 1000: 12 for the scan
                    // period, 10 for the connect timeout and 5 between automatic scans.
                    options.scanPeriod = 12 * 1000 //固定时长
                    options.connectTimeout = 10 * 1000 //固定时长
                    options.autoScan = true
                    options.autoScanInterval = 5000 //自动扫描周期
                    return options
                }

                // The list returned is handed to the manager as its device type filter.
                override fun configFilterTypes(): MutableList<Int> {
                    val types = arrayListOf<Int>()
                    types.add(900002)
                    types.add(900001)
                    return types
                }

            })
            // A single receiver handles the scan broadcast, adapter state changes and the result
            // broadcast; onDestroy unregisters it.
            mReceiver = BleBroadcastReceiver()
            val filter = IntentFilter()
            filter.addAction("com.cyvofen.newmoon.action.SCAN_NEW_BLE")
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            filter.addAction("com.cyvofen.newmoon.action.SEND_BLE_RESULT")

            registerReceiver(mReceiver, filter)
            // Takes the manager's device list once the receiver is registered.
            bleList = mBle.bleDevices
            Log.e("BridgeTest", "bleList  bleList  bleList  ${bleList.size}")
        }
    }

    /**
     * Removes the manager's stored record for this MAC address; bleList is left as it was until
     * the next refresh.
     */
    fun deleteBleDevice(mac: String) {
        mBle.removeDeviceRecord(mac)
    }

    /**
     * Refreshes bleList from the manager and completes the api's pending bluetoothResult, if there
     * is one, with the list as JSON.
     */
    fun getLocalBleDevices() {
        bleList = mBle.bleDevices
        Log.e("BridgeTest", "bleList size  ${bleList.size}   ${Gson().toJson(bleList)}")
        api.bluetoothResult?.complete(Gson().toJson(bleList))
    }

    /**
     * Starts AlbumActivity with this class in the "result" extra and request code 11, which sets
     * mPicking; it always returns false.
     */
    private fun startImagePicker(): Boolean {
        val intent = Intent(this, AlbumActivity::class.java)
        intent.putExtra("result", javaClass)
        startActivityForResult(intent, REQUEST_START_IMAGEPICKER)
        return false
    }


    /**
     * Takes a fresh file path, passes it to the camera as the EXTRA_OUTPUT file URI and starts
     * capture with request code 2.
     */
    private fun openNewChooser() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        mCameraFilePath = cameraPath
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File(mCameraFilePath)))
        startActivityForResult(intent, NEW_REQUEST_CODE_IMAGE_CAPTURE)
    }

    /**
     * Each read creates DCIM/browser-photos under public external storage if it is missing, then
     * returns a new path named by the current time in milliseconds with a .jpg suffix.
     */
    private val cameraPath: String
        get() {
            val fileDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + File.separator + "browser-photos")
            fileDir.mkdirs()
            val filePath = fileDir.absolutePath + File.separator + System.currentTimeMillis().toString() + ".jpg"
            return filePath
        }

    override fun startActivityForResult(intent: Intent?, requestCode: Int) {
        // startActivity comes here with -1; only the camera and the album ask for a result
        super.startActivityForResult(intent, requestCode)
        // Every launch overwrites the flag, so a later plain startActivity clears a picking state
        // that is still pending.
        mPicking = requestCode >= 0
    }

    override fun onRestart() {
        super.onRestart()
        // Back from the camera or the album the page stays, so the picked image reaches the script waiting for it
        if (!mPicking) findViewById<DWebView>(R.id.webview).reload()
        // Cleared after each restart, so the next return reloads the page unless another pick has
        // been started.
        mPicking = false
    }

    /**
     * Every intent delivered to this running activity is passed to api.handleImagePicker.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        api.handleImagePicker(intent)
    }

    /**
     * Only REQUEST_START_CAMERA with RESULT_OK calls api.handleCamera; other results go only to
     * the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == REQUEST_START_CAMERA && resultCode == Activity.RESULT_OK) {
            api.handleCamera(intent)
        }
    }

    /**
     * Back steps through web history while the view can go back; otherwise the default back
     * handling runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && findViewById<DWebView>(R.id.webview).canGoBack()) {
            findViewById<DWebView>(R.id.webview).goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Unregisters the receiver only if the followup path registered it, and clears the field.
     */
    override fun onDestroy() {
        if (mReceiver != null) {
            unregisterReceiver(mReceiver)
            mReceiver = null
        }
        super.onDestroy()
    }

    /**
     * As an inner class it updates the activity's bleList and completes the activity's api result
     * directly.
     */
    private inner class BleBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            // A scan broadcast only refreshes bleList and logs each device; the page is not told.
            if (intent.action == "com.cyvofen.newmoon.action.SCAN_NEW_BLE") {
                Log.e("BridgeTest", "ACTION_SCAN_NEW_BLE ")
                bleList = mBle.bleDevices
                for (device in bleList) {
                    Log.e("BridgeTest", "onReceive ${device.bleAlias}   ${device.bleAddress}")
                }
            } else if (intent.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                // A missing state extra counts as STATE_OFF; an off adapter makes the manager turn
                // Bluetooth back on, and other states are ignored.
                when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)) {
                    BluetoothAdapter.STATE_OFF -> mBle.turnOnBlueTooth()
                }
            } else if (intent.getAction() == "com.cyvofen.newmoon.action.SEND_BLE_RESULT") {
                // The "result" extra is cast to BleDeviceResult; indicatorType picks the data
                // class getData decodes, and that object's JSON completes the pending
                // bluetoothResult, while other types are ignored.
                val result = intent.getSerializableExtra("result") as BleDeviceResult
                Log.e("BridgeTest", "收到蓝牙外设结果 ${result.measureDate}")
                if (result == null) return
                if (result.indicatorType == -3000) {//血压设备
                    val resultBean: BleDeviceResult.BPData = result.getData(BleDeviceResult.BPData::class.java)
                    api.bluetoothResult?.complete(Gson().toJson(resultBean))
                    Log.e("BridgeTest", "Gson().toJson(resultBean)  ${Gson().toJson(resultBean)}")
                } else if (result.indicatorType == -2000) {//血糖设备
                    val resultBean: BleDeviceResult.BGData = result.getData(BleDeviceResult.BGData::class.java)
                    Log.e("BridgeTest", " ${resultBean.bloodGlucoseValue}")
                    api.bluetoothResult?.complete(Gson().toJson(resultBean))
                }

            }
        }
    }


}

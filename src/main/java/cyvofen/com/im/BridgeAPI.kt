/*
 * Exposes native actions to a web page through dsbridge: each @JavascriptInterface method reads
 * its params as JSON, mostly via Gson into BridgeParams or BridgeIMParams, then starts an
 * activity, calls into the hosting activity, or answers through a CompletionHandler. Image
 * selection spans several calls. selectImage stores its handler in result and launches the camera
 * or album for a result, and the host activity must pass the returned Intent to handleCamera or
 * handleImagePicker, which complete that stored handler. The Bluetooth methods store their handler
 * in the public bluetoothResult field for code outside this class to complete. Many methods cast
 * context to a specific activity type, so they work only inside that host.
 */
package cyvofen.com.im

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import android.util.Base64
import android.util.Log
import android.webkit.JavascriptInterface

import com.google.gson.Gson
import com.cyvofen.common.ImageCompressor
import com.cyvofen.plugins.IMBridge.IonicUrlConfig
import com.velnoza.photopicker.ext.encode
import com.velnoza.photopicker.ui.AlbumActivity

import dsbridge.CompletionHandler

import java.io.ByteArrayOutputStream
import java.io.File

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import cyvofen.cdpm.jsdoctor.CordovaBrowser
import cyvofen.cdpm.jsdoctor.home.ui.HomeActivity
import cyvofen.com.im.healthRecord.report.MyHealthRecordActivity
import cyvofen.com.im.util.CommonUtil
import cyvofen.com.im.widget.Toast
import cyvofen.com.im.widget.XKAlertDialog

class BridgeAPI(val context: Context) {
    /**
     * Pending image handler, set by selectImage and completed by handleImagePicker or
     * handleCamera; a second selectImage before a result arrives replaces the first handler.
     */
    var result: CompletionHandler<JSONArray?>? = null
    /**
     * Request code for camera capture; the host activity receives the result tagged with this
     * value.
     */
    private val REQUEST_START_CAMERA = 10
    private val REQUEST_START_IMAGEPICKER = 11
    /**
     * Pending Bluetooth handler, set by getConnectedBleDevices and getBleResults; it is public, so
     * code outside the class can complete it.
     */
    var bluetoothResult: CompletionHandler<String?>? = null
    /**
     * Target file of the camera. It is empty before any capture, set just before the camera is
     * launched, and nulled once handleCamera has sent the image.
     */
    private var mCameraFilePath: String? = ""
    /**
     * Reads url from the params JSON and opens it in a new BridgeTestActivity; result is not used.
     */
    @JavascriptInterface
    fun openWebview(params:Any, result: CompletionHandler<String?>) {
        val bridgeParams = Gson().fromJson(params.toString(), BridgeParams::class.java)
        val intent = Intent(context, BridgeTestActivity::class.java)
        intent.putExtra("url", bridgeParams.url)
        context.startActivity(intent)
    }

    /**
     * Finishes the hosting activity; the cast throws ClassCastException when context is not an
     * Activity, unlike the one-argument overload, which checks first.
     */
    @JavascriptInterface
    fun closeWebview( params:Any,result: CompletionHandler<String?>) {
        (context as Activity).finish()
    }

    /**
     * Opens CordovaBrowser at the route from IonicUrlConfig.getPatientListRouter(); params and
     * result are not read.
     */
    @JavascriptInterface
    fun openReicpe(params:Any, result: CompletionHandler<String?>) {
        val intent = Intent(context, CordovaBrowser::class.java)
        intent.putExtra("url", IonicUrlConfig.getPatientListRouter())
        context.startActivity(intent)
    }


    /**
     * Opens ImActivity for a question, passing the BridgeParams ids under the extra keys
     * questionId, receiver_id and sender_id.
     */
    @JavascriptInterface
    fun goD2PChat(params:Any, result: CompletionHandler<String?>) {
        val bridgeParams = Gson().fromJson(params.toString(), BridgeParams::class.java)
        val intent = Intent(context, ImActivity::class.java)
        intent.putExtra("questionId", bridgeParams.questionId)
        intent.putExtra("receiver_id", bridgeParams.recieverId)
        intent.putExtra("sender_id", bridgeParams.senderId)
        context.startActivity(intent)
    }

    /**
     * Asks HomeActivity to refresh its red point; under any other activity type the cast throws
     * and the exception is only logged.
     */
    @JavascriptInterface
    fun waitJobUnReadSub(params:Any, result: CompletionHandler<String?>) {
        try {
            (context as HomeActivity).refreshRedPoint()
        } catch (e: Exception) {
            Log.e("BridgeAPI", e.message)
        }
    }

    /**
     * Opens MyHealthRecordActivity; BridgeParams.personCode is sent under the extra key phrCode.
     */
    @JavascriptInterface
    fun openHealthRecords(params:Any, result: CompletionHandler<String?>) {
        val bridgeParams = Gson().fromJson(params.toString(), BridgeParams::class.java)
        val intent = Intent(context, MyHealthRecordActivity::class.java)
        intent.putExtra("phrCode", bridgeParams.personCode)
        intent.putExtra("personName", bridgeParams.personName)
        intent.putExtra("tab", bridgeParams.tab)
        context.startActivity(intent)
    }

    /**
     * Parses into BridgeIMParams rather than BridgeParams, and forwards only questionId and
     * viewType.
     */
    @JavascriptInterface
    fun goChat(params:Any, result: CompletionHandler<String?>) {
        val bridgeParams = Gson().fromJson(params.toString(),BridgeIMParams::class.java)
        val questionId=bridgeParams.questionId
        val viewType=bridgeParams.viewType
        val intent = Intent(context, ImActivity::class.java)
        intent.putExtra("questionId", questionId)
        intent.putExtra("viewType", viewType)
        context.startActivity(intent)
    }

    /**
     * Overload taking only params; it finishes context only when context is an Activity.
     */
    @JavascriptInterface
    fun closeWebview(params:Any) {
        if (context is Activity) {
            context.finish()
        }
    }

    /**
     * Builds the comment-edit route, opens it in CordovaBrowser, and sends no reply.
     */
    @JavascriptInterface
    fun openEvaluation(params:Any) {
        val bridgeParams = Gson().fromJson(params.toString(), BridgeParams::class.java)
        val intent = Intent(context, CordovaBrowser::class.java)
        // The five %s slots fill in order. For example, questionId q1, askPersonCode a,
        // askPersonName n, answerPersonCode b and serviceType s give
        // index.html#/comment-edit/q1?isBackNative=true&inferDoctorCode=a&inferDoctorName=n&superDoctorCode=b&serviceType=s.
        // Values are inserted as given, and a null field becomes the text null.
        val format = "index.html#/comment-edit/%s?isBackNative=true&inferDoctorCode=%s&inferDoctorName=%s&superDoctorCode=%s&serviceType=%s"
        val url = String.format(
            format,
            bridgeParams.questionId,
            bridgeParams.askPersonCode,
            bridgeParams.askPersonName,
            bridgeParams.answerPersonCode,
            bridgeParams.serviceType
        )
        intent.putExtra("url", IonicUrlConfig.getEvaluationRouter(url))
        context.startActivity(intent)
    }

    /**
     * Reads macAddress from the params JSON and hands it to BridgeTestActivity.deleteBleDevice; a
     * missing key throws JSONException.
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun deleteBleDevice(params: Any) {
        val activity = (context as BridgeTestActivity)
        val obj = JSONObject(params.toString())
        (context as BridgeTestActivity).deleteBleDevice(obj.getString("macAddress"))
    }

    /**
     * Builds a deep-link URI for the map app chosen by mapId and starts it with an Intent that
     * carries only data. An unmatched mapId does nothing, and any exception, such as a parse
     * failure or no app handling the URI, is swallowed; result is not completed.
     */
    @JavascriptInterface
    fun openMapTo(params: Any?,result: CompletionHandler<JSONArray?>?) {
        try {
            val noticeParams = Gson().fromJson(params?.toString(), BridgeParams::class.java)
            if ("baidu" == noticeParams.mapId) {
                //baidu
                val intent = Intent()
                // This branch URL-encodes the address and appends lat and lon as one pair; for
                // example, lat 30.1 and lon 120.2 give latlng:30.1,120.2.
                val uri = Uri.parse(
                    "baidumap://map/direction?destination=" + Uri.encode(noticeParams.address) + "|latlng:" + noticeParams.lat + "," + noticeParams.lon
                            + "&coord_type=bd09ll&src=andr.baidu.openAPIdemo"
                )
                intent.data = uri
                context.startActivity(intent)
            } else if ("gaode" == noticeParams.mapId) {
                val intent = Intent()
                // Here and in the next branch the address goes into the URI as given, while the
                // first branch encodes it.
                val uri = Uri.parse(
                    "androidamap://route?sourceApplication=amap&dlat=" + noticeParams.lat + "&dlon=" + noticeParams.lon
                            + "&dname=" + noticeParams.address + "&dev=0&t=1"
                )
                intent.data = uri
                context.startActivity(intent)
            } else if ("qq" == noticeParams.mapId) {
                val intent = Intent()
                val uri = Uri.parse(
                    "qqmap://map/routeplan?fromcoord=CurrentLocation&to=" + noticeParams.address + "&tocoord=" + noticeParams.lat + "," + noticeParams.lon
                )
                intent.data = uri
                context.startActivity(intent)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Stores the handler in bluetoothResult and asks BridgeTestActivity for its local BLE devices;
     * the reply arrives later through whoever completes bluetoothResult.
     */
    @JavascriptInterface
    fun getConnectedBleDevices(params: Any, result: CompletionHandler<String?>) {
        val activity = (context as BridgeTestActivity)
        bluetoothResult = result;
        (context as BridgeTestActivity).getLocalBleDevices()
    }

    /**
     * Walks all installed packages and answers with a JSON array of name and package objects for
     * the three listed map packages, in PackageManager order. With none installed, the handler
     * gets an empty array. The method returns what complete returns, or null when result is null.
     */
    @JavascriptInterface
    fun getInstalledMapApps(params: Any, result: CompletionHandler<JSONArray?>?): Unit? {
        val jsonArray = JSONArray()
        val mPackageManager = context.getPackageManager()
        val mPackageInfo = mPackageManager.getInstalledPackages(0)
        // Collect the installed map apps that are known
        if (mPackageInfo != null) {
            val iterator = mPackageInfo.iterator()
            while (iterator.hasNext()) {
                val appInfo = iterator.next()
                val packageName = appInfo.packageName
                // A fresh object is made for each package and added only when the package matches
                // a case below.
                val json = JSONObject()
                if (packageName == null) continue
                try {
                    when (packageName) {
                        "com.baidu.BaiduMap" -> {
                            json.put("name", "百度地图")
                            json.put("package", packageName)
                            jsonArray.put(json)
                        }
                        "com.autonavi.minimap" -> {
                            json.put("name", "高德地图")
                            json.put("package", packageName)
                            jsonArray.put(json)
                        }
                        "com.tencent.map" -> {
                            json.put("name", "腾讯地图")
                            json.put("package", packageName)
                            jsonArray.put(json)
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
        return result?.complete(jsonArray)
    }


    /**
     * Only registers result as bluetoothResult; nothing is sent now.
     */
    @JavascriptInterface
    fun getBleResults(params: Any, result: CompletionHandler<String?>) {
        val activity = (context as BridgeTestActivity)
        bluetoothResult = result;
    }

    /**
     * Stores result as the pending handler, then shows a three-item dialog: index 0 launches the
     * camera, 1 the album picker, and any other index closes the dialog. Both launches use
     * startActivityForResult, so the reply comes only after the host forwards the result to
     * handleCamera or handleImagePicker.
     */
    @JavascriptInterface
    fun selectImage(params:Any,result: CompletionHandler<JSONArray?>) {
        this.result = result;
        XKAlertDialog.getAlertDialogBuilder(context)
            .setTitle("选择添加方式")
        .setItems(arrayOf("拍照", "照片图库", "取消")) { dialog, which ->
            when (which) {
                //拍照
                0 -> {
                    val camera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    // Each capture gets a new timestamped path, and handleCamera later reads this
                    // same value, so it must stay unchanged until the result returns.
                    mCameraFilePath = cameraPath;
                    // getUriForFile throws unless a FileProvider with authority packageName +
                    // ".fileprovider" is declared and covers this folder.
                    camera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
                        context,
                        context.getPackageName() + ".fileprovider",
                        File(mCameraFilePath)
                    ));
                    (context as Activity).startActivityForResult(camera, REQUEST_START_CAMERA);
                }
                //打开相册
                1 -> try {
                    // limit falls back to 0 when parsing yields null; any exception is swallowed,
                    // so the picker simply does not open.
                    val requestValue = Gson().fromJson(
                        params.toString(),
                        BridgeParams::class.java
                    )
                    val limit = requestValue?.limit ?: 0
                    startImagePicker(limit);
                } catch (e: Exception) {
                }

                else -> dialog.dismiss()
            }
        }.show()
    }

    /**
     * Passes the picker result to encode with 300 and 300. The pending handler is then completed
     * with one array entry per encoded item, and an empty list leaves the handler pending.
     */
    fun handleImagePicker(result: Intent?) {
        encode(context as Activity, result, 300, 300) {
            if (it.isEmpty()) return@encode;
            val array = JSONArray()
            for (item in it) {
                array.put(item);
            }
            this.result?.complete(array);
        }
    }

    /**
     * Turns the captured photo at mCameraFilePath into one Base64 JPEG string and completes the
     * pending handler with it; an empty path means no capture was started, so nothing is sent.
     */
    fun handleCamera(result: Intent?) {
        if (mCameraFilePath != null && mCameraFilePath!!.length == 0) {
            return
        }
        // ImageCompressor.compress receives 102400 (100 * 1024) and the file path and returns a
        // Bitmap.
        val resBitmap = ImageCompressor.compress(100 * 1024L, mCameraFilePath)
        val size = resBitmap.byteCount
        // byteCount only sizes the initial buffer; the stream grows as the JPEG is written at
        // quality 100.
        val outByteArray = ByteArrayOutputStream(size).use { out ->
            resBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.toByteArray()
        }
        // The bitmap is recycled here because it is not used after encoding.
        resBitmap.recycle()
        // Base64.DEFAULT output contains line breaks, and the web side receives them as they are.
        val encode = String(Base64.encode(outByteArray, Base64.DEFAULT))
        val array = JSONArray()
        array.put(encode)
        this.result?.complete(array)
        // Cleared after sending; the next capture sets a new path.
        mCameraFilePath = null
    }

    /**
     * Each read creates DCIM/browser-photos under public external storage if needed and returns a
     * new path there, such as .../browser-photos/<millis>.jpg. Two reads give different paths, so
     * callers keep the value in mCameraFilePath.
     */
    private val cameraPath: String?
        private get() {
            val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() +
                    File.separator +
                    "browser-photos";
            val file = File(path);
            file.mkdirs();
            return file.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        }

    /**
     * Opens AlbumActivity with limit, the host's class under result and a color string, using
     * REQUEST_START_IMAGEPICKER; it always returns false.
     */
    private fun startImagePicker(limit: Int): Boolean {
        val intent = Intent(context, AlbumActivity::class.java)
        intent.putExtra("limit", limit)
        intent.putExtra("result", context.javaClass)
        intent.putExtra("color", "#21CA8A")
        (context as Activity).startActivityForResult(intent, REQUEST_START_IMAGEPICKER)
        return false
    }

    /**
     * Returns the external storage root when it is mounted, otherwise the data directory.
     */
    fun getEnableDirectory(): String {
        val state = Environment.getExternalStorageState()
        return if (state == Environment.MEDIA_MOUNTED) {
            Environment.getExternalStorageDirectory().absolutePath
        } else {
            Environment.getDataDirectory().absolutePath
        }
    }

    /**
     * Sets mCameraFilePath, then launches the camera with a file URI when CommonUtil reports
     * camera hardware, otherwise shows a toast; it returns true either way.
     */
    private fun startCamera(): Boolean {
        var f: File? = null
        mCameraFilePath = cameraPath
        f = File(mCameraFilePath)
        if (CommonUtil.checkCameraHardware(context)) {
            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            cameraIntent.putExtra("orientation", 0)
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f))
            (context as Activity).startActivityForResult(cameraIntent, REQUEST_START_CAMERA)
        } else {
            Toast.showToast(context, "请检查相机是否可用")
        }
        return true
    }

    /**
     * Queries the DATA column for a content URI and returns the first row's value, closing the
     * cursor before returning.
     */
    private fun getRealPathFromURI(contentUri: Uri, context: Context): String {
        val proj =
            arrayOf(MediaStore.Images.Media.DATA)
        val cursor =
            context.contentResolver.query(contentUri, proj, null, null, null)
        val column_index = cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
        cursor.moveToFirst()
        val realPath = cursor.getString(column_index)
        cursor.close()
        return realPath
    }
}

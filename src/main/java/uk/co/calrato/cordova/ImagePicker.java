/*
 * Cordova plugin that lets the web layer take a photo or open an in-app album and replies with a
 * JSON array of encoded image strings. execute stores the callback, shows a three-choice dialog
 * and keeps the callback open. Camera results come back through onActivityResult and are encoded
 * from the saved file URI, while any intent delivered to onNewIntent is encoded as image data.
 * Both paths go through Base64Kt.encode and reply on the shared callbackContext.
 */
package uk.co.calrato.cordova;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.velnoza.photopicker.ext.Base64Kt;
import com.velnoza.photopicker.ui.AlbumActivity;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

import cyvofen.com.im.util.CommonUtil;
import cyvofen.com.im.widget.Toast;
import cyvofen.com.im.widget.XKAlertDialog;

public class ImagePicker extends CordovaPlugin {
    /**
     * This is set on each execute call and read later by the asynchronous encoders, so a newer
     * execute replaces it and only the latest caller gets results.
     */
    private CallbackContext callbackContext;
    private final static int REQUEST_START_CAMERA = 10;
    private final static int REQUEST_START_IMAGEPICKER = 11;
    private Uri mCameraImageUri;
    /**
     * It is stamped when the album opens and used only to log the time elapsed once images are
     * encoded.
     */
    long currentTime = 0;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
    }

    @Override
    public boolean execute(String action, JSONArray args,
                           final CallbackContext callbackContext) throws JSONException {
        this.callbackContext = callbackContext;
        // Only the "test" action opens the chooser: choice 0 starts the camera, 1 the album, and
        // anything else just closes the dialog.
        if("test".equals(action)) {
            XKAlertDialog.getAlertDialogBuilder(cordova.getActivity()).setTitle("选择添加方式").setItems(new String[]{"拍照", "照片图库", "取消"}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        startCamera();
                    } else if (which == 1) {
                        startImagePicker();
                    } else {
                        dialog.dismiss();
                    }
                }
            }).show();
            // NO_RESULT with keepCallback leaves the callback pending, so success can be sent
            // later from an activity callback.
            PluginResult result = new PluginResult(PluginResult.Status.NO_RESULT);
            result.setKeepCallback(true);
            callbackContext.sendPluginResult(result);
        }
       return true;
    }
    /**
     * 打开照片库
     */
    private boolean startImagePicker() {
        currentTime = System.currentTimeMillis();
        Activity activity = cordova.getActivity();
        Intent intent = new Intent(activity, AlbumActivity.class);
        intent.putExtra("result", activity.getClass());
        // onActivityResult acts only on the camera request code, so this request gets its reply,
        // if any, through onNewIntent.
        this.cordova.startActivityForResult(this, intent,REQUEST_START_IMAGEPICKER);
        return false;
    }
    /**
     * 得到可用的存储空间
     */
    public static String getEnableDirectory() {
        String dir = null;
        // Falls back to the internal data directory when external storage is not mounted, so a
        // path is always returned.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dir = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            dir = Environment.getDataDirectory().getAbsolutePath();
        }
        return dir;

    }
    /**
     * 打开照相机
     */
    private boolean startCamera() {
        //创建拍照存储的图片文件
        String pathname = getEnableDirectory() + "/hygea/checkupImage";
        File file = new File(pathname);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The file is named by the current millisecond time plus ".jpg", so each shot gets a new
        // file.
        File mFile = new File(file, System.currentTimeMillis() + ".jpg");
        // The plain file URI is kept to read the path back later, while the camera is given a
        // FileProvider content URI for the same file.
        mCameraImageUri = Uri.fromFile(mFile);
        if (CommonUtil.checkCameraHardware(cordova.getActivity())) {
            // 打开相机
            Intent mCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            mCameraIntent.putExtra("orientation", 0);
            // The authority is the package name plus ".fileprovider"; it must match a provider the
            // app declares, or getUriForFile throws.
            mCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(cordova.getActivity(), cordova.getActivity().getPackageName() + ".fileprovider", mFile));
            mCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cordova.startActivityForResult(this, mCameraIntent, REQUEST_START_CAMERA);
        } else {
            // Without camera hardware only a toast is shown, and the callback stays pending.
            Toast.showToast(cordova.getActivity(), "请检查相机是否可用");
        }
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Base64Kt.encode(cordova.getActivity(),intent, 300, 300, new Function1<String[], Unit>() {
            @Override
            public Unit invoke(String[] images) {
                // A null or empty result sends nothing and leaves the callback pending.
                if(images!=null&&images.length!=0) {
                    JSONArray imgArr = new JSONArray();
                    for (String image: images) {
                        imgArr.put(image);
                    }
                    Log.d("ImagePicker", "time is "+(System.currentTimeMillis() - currentTime));
                    callbackContext.success(imgArr);
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled captures and other request codes fall through to super without a reply.
        if (requestCode == REQUEST_START_CAMERA && resultCode == Activity.RESULT_OK) {
            imageFromCamera();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private void imageFromCamera() {
        if (mCameraImageUri == null) {
            return;
        }
        String localPath = mCameraImageUri.getPath();
        // Both encode calls pass 300, 300 to Base64Kt, and the single image is wrapped in an array
        // so the caller sees the same shape as album results.
        Base64Kt.encode(cordova.getActivity(),localPath, 300, 300, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String image) {
                if(image!=null&&!image.isEmpty()) {
                    JSONArray imgArr = new JSONArray();
                    imgArr.put(image);
                    callbackContext.success(imgArr);
                }
                return Unit.INSTANCE;
            }
        });
    }


}

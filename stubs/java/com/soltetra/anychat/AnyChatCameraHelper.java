// Stand-in for the video SDK's Java-side camera helper (com.soltetra.anychat, renamed vendor SDK),
// reached through the static field AnyChatCoreSDK.mCameraHelper. Written from VideoActivity's
// calls. It picks a camera from the device's camera list and follows the preview surface; it
// opens no camera and captures no video.
package com.soltetra.anychat;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

@SuppressWarnings("deprecation")
public class AnyChatCameraHelper implements SurfaceHolder.Callback {

    public static final int CAMERA_FACING_FRONT = Camera.CameraInfo.CAMERA_FACING_FRONT;

    private Context context;
    private SurfaceHolder surfaceHolder;
    private int cameraId = -1;
    private int displayOrientation;

    public void SetContext(Context context) {
        this.context = context;
    }

    public int GetCameraNumber() {
        return Camera.getNumberOfCameras();
    }

    /** Selects the first camera facing the given way; does nothing if there is none. */
    public void SelectVideoCapture(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraId = i;
                setCameraDisplayOrientation();
                return;
            }
        }
    }

    /** Moves to the next camera of the device, wrapping round. */
    public void SwitchCamera() {
        int count = Camera.getNumberOfCameras();
        if (count < 2) {
            return;
        }
        cameraId = (cameraId + 1) % count;
        setCameraDisplayOrientation();
    }

    /** Works out the preview rotation for the current camera and screen rotation. */
    public void setCameraDisplayOrientation() {
        if (context == null || cameraId < 0 || cameraId >= Camera.getNumberOfCameras()) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm == null ? Surface.ROTATION_0 : wm.getDefaultDisplay().getRotation();
        int degrees = rotation * 90;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            displayOrientation = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            displayOrientation = (info.orientation - degrees + 360) % 360;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (cameraId < 0 && Camera.getNumberOfCameras() > 0) {
            cameraId = 0;
        }
        setCameraDisplayOrientation();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (surfaceHolder == holder) {
            surfaceHolder = null;
        }
    }
}

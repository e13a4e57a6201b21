/*
 * Callback fired when recording is about to begin; MediaRecorder calls it after a successful
 * prepare and before start.
 */
package cyvofen.com.im.util;

/**
 * 录制开始
 */
public interface OnRecordStartListener {
    public void onStart();
}

/*
 * Contract for a voice recorder with a start-listener. Call start first, then either stop, which
 * keeps the file and returns its duration, or cancel, which discards it.
 */
package cyvofen.com.im.util;

/**
 * 录音接口
 */
public interface VoiceRecorder {

    public void start(String dirPath, String fileName);

    public void cancel();

    /**
     * @return 录音时长
     */
    public int stop();

    public void setOnRecordStartListener(OnRecordStartListener listener);

}

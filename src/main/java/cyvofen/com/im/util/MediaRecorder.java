/*
 * Records microphone audio as AMR narrowband through android.media.MediaRecorder. Each instance is
 * single-use: start prepares and begins recording, and then stop or cancel releases the recorder
 * and sets isReleased. After that, every call returns at once. cancel also deletes the output
 * file, while stop keeps it and reports the length in seconds.
 */
package cyvofen.com.im.util;

import java.io.File;
import java.io.IOException;

public class MediaRecorder implements VoiceRecorder {

    private android.media.MediaRecorder recorder;
    private boolean isReleased = false;
    private String audioFilePath;
    private OnRecordStartListener listener;
    private long startTime;

    public MediaRecorder() {
        this.recorder = new android.media.MediaRecorder();
        // Android's recorder needs the audio source, then the output format, then the encoder, in
        // this order.
        recorder.setAudioSource(android.media.MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(android.media.MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(android.media.MediaRecorder.AudioEncoder.AMR_NB);
    }

    @Override
    public void start(String dirPath, String fileName) {
        // Bad arguments or a released recorder make start return silently, with no listener call.
        if (dirPath == null || dirPath.isEmpty() || fileName == null || fileName.isEmpty() || isReleased) {
            return;
        }
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // No separator is inserted, so dirPath must end with one for the file to land inside that
        // folder.
        audioFilePath = dirPath + fileName + ".wav";
        recorder.setOutputFile(audioFilePath);

        try {
            recorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            // If prepare fails, the listener is not called and recording never starts.
            return;
        }

        if (listener != null) {
            // The listener fires after a successful prepare, just before recording begins.
            listener.onStart();
        }

        startTime = System.currentTimeMillis();
        recorder.start();
    }

    @Override
    public void cancel() {
        if (isReleased) {
            return;
        }
        isReleased = true;
        try {
            // stop throws a RuntimeException when no valid audio was captured; this is caught
            // here, since the file is deleted anyway.
            recorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        recorder.release();

        deleteFile(audioFilePath);
    }

    @Override
    public int stop() {
        if (isReleased) {
            return 0;
        }
        isReleased = true;
        // Unlike cancel, an exception from stop is passed to the caller, but finally still
        // releases the recorder first.
        try {
            recorder.stop();
        } finally {
            recorder.release();
        }
        // Elapsed milliseconds since start, divided by 1000 and truncated, so 2,900 ms gives 2.
        return (int) (System.currentTimeMillis() - startTime) / 1000;
    }

    @Override
    public void setOnRecordStartListener(OnRecordStartListener listener) {
        this.listener = listener;
    }
    private static void deleteFile(String filepath) {
        File fileTemp = new File(filepath);
        if (fileTemp.exists()) {
            fileTemp.delete();
        }
    }
}

/*
 * Defines the callbacks a download caller receives, keyed by download id, through the receiver's
 * shared map. Within this code only downloadComplete is ever invoked, and it receives the decoded
 * local URI of the finished file. The two constants are ready-made listeners that do nothing.
 */
package com.plugin.download.downloader;

public interface IXKDownloadComplete {

    void downloadComplete(String localPath);

    void downloadCompleteClick(String localPath);

    void downloadFailed(String downUrl);

    void downloadProcess(String downUrl, int downBytes, int totalSize);

    /**
     * A no-op listener: every method ignores its arguments, so callers can pass it when they need
     * no reaction.
     */
    IXKDownloadComplete DEFAULT_APK = new IXKDownloadComplete() {
        @Override
        public void downloadComplete(String fileLocalPath) {

        }

        @Override
        public void downloadCompleteClick(String localPath) {

        }

        @Override
        public void downloadFailed(String downUrl) {

        }

        @Override
        public void downloadProcess(String downUrl, int downBytes, int totalSize) {

        }
    };

    /**
     * Behaves the same as DEFAULT_APK: every method is empty, and the two differ only as separate
     * instances.
     */
    IXKDownloadComplete DEFAULT_PIC = new IXKDownloadComplete() {
        @Override
        public void downloadComplete(String fileLocalPath) {

        }

        @Override
        public void downloadCompleteClick(String localPath) {

        }

        @Override
        public void downloadFailed(String downUrl) {

        }

        @Override
        public void downloadProcess(String downUrl, int downBytes, int totalSize) {

        }
    };
}

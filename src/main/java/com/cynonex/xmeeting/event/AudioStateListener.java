package com.cynonex.xmeeting.event;

/**
 * Told when the audio route (speaker, Bluetooth, headset, earpiece) changes.
 */
public interface AudioStateListener {
    void onAudioStateChanged();
}

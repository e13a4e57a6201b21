// Stand-in for the IPVT meeting SDK's audio-source check (proprietary, absent here). The engine
// reports an external audio source (a conference audio box) that takes over the microphone; this
// stand-in has no such device, so none is reported.
package com.cynonex.xmeeting.call;

public class AudioRouteManager {
    private static final AudioRouteManager instance = new AudioRouteManager();
    private boolean externalAudioSource;

    public static AudioRouteManager getInstance() {
        return instance;
    }

    public boolean isExternalAudioSource() {
        return externalAudioSource;
    }
}

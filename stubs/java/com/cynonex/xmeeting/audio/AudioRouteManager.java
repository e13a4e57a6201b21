// Stand-in for the IPVT meeting SDK's audio route manager (proprietary, absent here). It keeps the
// chosen route (speaker, Bluetooth, headset or earpiece) and tells the module's AudioStateListeners
// of a change through event.ListenerRegistry. No audio is routed.
package com.cynonex.xmeeting.audio;

import com.cynonex.xmeeting.event.ListenerRegistry;

public class AudioRouteManager {
    public static final int SPEAKER = 0;
    public static final int BLUETOOTH = 1;
    public static final int HEADSET = 2;
    public static final int EARPIECE = 3;

    private static final AudioRouteManager instance = new AudioRouteManager();
    private int route = SPEAKER;

    public static AudioRouteManager getInstance() {
        return instance;
    }

    public boolean isSpeakerOn() {
        return route == SPEAKER;
    }

    public boolean isBluetoothOn() {
        return route == BLUETOOTH;
    }

    public boolean isHeadsetOn() {
        return route == HEADSET;
    }

    public int getRoute() {
        return route;
    }

    public void setRoute(int route) {
        this.route = route;
        ListenerRegistry.getInstance().notifyAudioStateChanged();
    }
}

/*
 * Keeps one process-wide list of AudioStateListener objects: screens add themselves, and a second
 * add of the same listener is ignored. They remove themselves, and notifyAudioStateChanged calls
 * each one in the order it was added.
 */
package com.cynonex.xmeeting.event;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that show the audio route, told when it changes.
 */
public class ListenerRegistry {
    private static final ListenerRegistry instance = new ListenerRegistry();
    private final List<AudioStateListener> listeners = new ArrayList<>();

    public static ListenerRegistry getInstance() {
        return instance;
    }

    public void addListener(AudioStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AudioStateListener listener) {
        listeners.remove(listener);
    }

    public void notifyAudioStateChanged() {
        // Iterating over a copy lets a listener add or remove itself while being told without a
        // ConcurrentModificationException.
        for (AudioStateListener listener : new ArrayList<>(listeners)) {
            listener.onAudioStateChanged();
        }
    }
}

/*
 * Lists four audio routes as single-choice rows and checks the one AudioRouteManager reports as
 * current, read again each time a row is drawn.
 */
package com.cynonex.xmeeting.ui.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.cynonex.xmeeting.R;
import com.cynonex.xmeeting.audio.AudioRouteManager;

/**
 * The sound channels to choose from, the one in use checked. An item is the route's number.
 */
public class SoundChannelAdapter extends BaseAdapter {
    /**
     * ROUTES and NAMES are parallel: index 1 pairs BLUETOOTH with voice_bluetooth, so both arrays
     * must keep the same order and length.
     */
    private static final int[] ROUTES = {AudioRouteManager.SPEAKER, AudioRouteManager.BLUETOOTH,
            AudioRouteManager.HEADSET, AudioRouteManager.EARPIECE};
    private static final int[] NAMES = {R.string.voice_speaker, R.string.voice_bluetooth, R.string.headset,
            R.string.earpiece};
    private final LayoutInflater inflater;

    public SoundChannelAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return ROUTES.length;
    }

    @Override
    public Integer getItem(int position) {
        return ROUTES[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is the route number itself, not the position.
        return ROUTES[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; every row comes from the single-choice layout, so the cast to
        // CheckedTextView holds.
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        view.setText(NAMES[position]);
        view.setChecked(AudioRouteManager.getInstance().getRoute() == ROUTES[position]);
        return view;
    }
}

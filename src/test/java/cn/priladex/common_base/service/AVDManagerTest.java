/*
 * Starts the shared audio-video manager from an ordinary activity with default room parameters and
 * waits for its listener. The success and error callbacks both write to one reference, so a setup
 * error fails the equality check and shows its message instead of a bare timeout. The singleton is
 * disposed at the end so its state is not carried into later tests.
 */
package cn.priladex.common_base.service;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicReference;

import cyvofen.cdpm.jsdoctor.AppTest;
import cyvofen.cdpm.jsdoctor.settings.AboutActivity;

import static org.junit.Assert.assertEquals;

/** With camera and microphone granted, the engine, room and meeting are set up in turn and the caller told. */
public class AVDManagerTest extends AppTest {

    @Test
    public void theMeetingIsSetUpAndTheCallerTold() {
        Activity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        AtomicReference<String> outcome = new AtomicReference<>();
        AVDManager.getInstance().start(activity, new RoomManager.RoomParams(), new AVDManager.AVDSetupListener() {
            @Override
            public void success() {
                outcome.set("success");
            }

            @Override
            public void error(String msg) {
                outcome.set(msg);
            }
        });
        assertEquals("success", await(outcome::get));
        AVDManager.getInstance().dispose();
    }
}

/*
 * Sends media-button broadcasts to lockscreenreciver and checks which service start each key
 * causes: a key down must start DGSMMuzikService with an action, and a key up must start nothing.
 */
package com.torbetra.musicplayer;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaButtonsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setClass addresses the broadcast to the receiver, idling delivers it, and the popped service
     * intent is null when nothing started, which the key-up check relies on.
     */
    private Intent press(int action, int key) {
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setClass(app, lockscreenreciver.class)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, key)));
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void keyDownsStartTheServiceWithTheirActionsAndKeyUpsNothing() {
        int[] keys = {KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_PLAY,
                KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_PREVIOUS};
        // Headset hook, play/pause, play and pause all map to PLAY_ACTION; only next and previous
        // have their own actions.
        String[] actions = {Constants.ACTION.PLAY_ACTION, Constants.ACTION.PLAY_ACTION, Constants.ACTION.PLAY_ACTION,
                Constants.ACTION.PLAY_ACTION, Constants.ACTION.NEXT_ACTION, Constants.ACTION.PREV_ACTION};
        for (int i = 0; i < keys.length; i++) {
            Intent started = press(KeyEvent.ACTION_DOWN, keys[i]);
            assertEquals(actions[i], started.getAction());
            assertEquals(DGSMMuzikService.class.getName(), started.getComponent().getClassName());
            assertNull(press(KeyEvent.ACTION_UP, keys[i]));
        }
    }
}

/*
 * Checks that the now-playing screen's main menu item returns to MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP set.
 */
package com.torbetra.musicplayer;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NowPlayingTest {

    @Test
    public void mainMenuItemReturnsHomeWithClearTop() {
        playcontroler playing = Robolectric.buildActivity(playcontroler.class).setup().get();
        shadowOf(playing).clickMenuItem(R.id.action_main);
        // Peeking keeps the intent queued, so startedActivity can still pop it and resolve its
        // target.
        Intent home = shadowOf(playing).peekNextStartedActivity();
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(MainActivity.class.getName(), Screens.startedActivity(playing));
    }
}

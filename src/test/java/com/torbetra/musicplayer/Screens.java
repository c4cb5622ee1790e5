package com.torbetra.musicplayer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the host does for the tests: draws and touches views and starts the recorded intents. */
final class Screens {

    private Screens() {
    }

    /** Draws the view once, as the window would; the hex views set up their cells there. */
    static void draw(View view) {
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Touches the centre of cell i of a three-column hex grid drawn at 0.2 of the view width. */
    static void touchCell(View view, int i) {
        float radius = Math.round(0.2f * view.getWidth());
        int column = i % 3;
        float x = radius + 1.5f * radius * column;
        float y = (float) Math.sqrt(3) / 2 * radius * (1 + 2 * (i / 3) + column % 2);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    /** The activity started last, resolved through the package manager as the host would. */
    static String startedActivity(Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", started);
        ResolveInfo info = from.getPackageManager().resolveActivity(started, 0);
        assertNotNull("nothing declares " + started, info);
        return info.activityInfo.name;
    }
}

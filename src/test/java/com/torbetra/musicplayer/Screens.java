package com.torbetra.musicplayer;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.torbetra.musicplayer.stubs.MediaStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the host does for the tests: draws and touches views and starts the recorded intents. */
final class Screens {

    private Screens() {
    }

    /** Title, artist, artist id, album, album id, path and duration of the library's five tracks. */
    static final String[][] TRACKS = {
            {"Alpha", "Ayse", "10", "First", "100", "/sdcard/Music/a.mp3", "200000"},
            {"Bravo", "Ayse", "10", "First", "100", "/sdcard/Music/b.mp3", "200000"},
            {"Charlie", "Burak", "20", "Second", "200", "/sdcard/Music/c.mp3", "200000"},
            {"Delta", "Burak", "20", "Second", "200", "/sdcard/Podcasts/d.mp3", "200000"},
            {"Echo", "Ayse", "10", "Second", "200", "/sdcard/Podcasts/e.mp3", "3725000"}};

    /** Milliseconds that the host's media player takes to prepare a track. */
    static final int PREPARE = 10;

    /**
     * Registers the media-store stand-in and fills it with TRACKS (ids 1 to 5), genre 1 "Rock"
     * holding tracks 1 and 3, and playlist 1 "Favs" holding tracks 2 and 5; the host's media
     * player knows each track's file.
     */
    static void library() {
        // The authority "media" is the one that MediaStore's content URIs use.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
        for (String[] track : TRACKS) {
            ContentValues row = new ContentValues();
            row.put("title", track[0]);
            row.put("artist", track[1]);
            // The ids are stored as longs, parsed from TRACKS.
            row.put("artist_id", Long.parseLong(track[2]));
            row.put("album", track[3]);
            row.put("album_id", Long.parseLong(track[4]));
            // album_key is the album name.
            row.put("album_key", track[3]);
            row.put("_data", track[5]);
            row.put("duration", Integer.parseInt(track[6]));
            media.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
            // This gives the media player each file's duration and a prepare delay of PREPARE
            // milliseconds.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track[5]),
                    new ShadowMediaPlayer.MediaInfo(Integer.parseInt(track[6]), PREPARE));
        }
        addList(media, MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, "Rock", 1, 3);
        addList(media, MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, "Favs", 2, 5);
    }

    private static void addList(ContentResolver media, Uri lists, String name, int... tracks) {
        ContentValues list = new ContentValues();
        list.put("name", name);
        // Members go under the inserted list's own URI. Tests rely on the genre and the playlist
        // each getting id 1.
        Uri members = Uri.withAppendedPath(media.insert(lists, list), "members");
        for (int track : tracks) {
            ContentValues member = new ContentValues();
            // audio_id is the track's position in TRACKS, counted from 1.
            member.put("audio_id", track);
            media.insert(members, member);
        }
    }

    /** The rows of a list screen, each as "title/subtitle". */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            clistitem item = (clistitem) list.getAdapter().getItem(i);
            rows.add(item.getBaslik() + "/" + item.getAltbaslik());
        }
        return rows;
    }

    /** Draws the view once, as the window would; the hex views set up their cells there. */
    static void draw(View view) {
        // The view must be laid out, because a zero width or height makes createBitmap throw.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Touches the centre of cell i of a three-column hex grid drawn at 0.2 of the view width. */
    static void touchCell(View view, int i) {
        // This follows HexGridCell.computeCorners. A view 1080 px wide gives radius 216, and cell
        // 4 centres at x = 540, y ≈ 748.2.
        float radius = Math.round(0.2f * view.getWidth());
        int column = i % 3;
        float x = radius + 1.5f * radius * column;
        float y = (float) Math.sqrt(3) / 2 * radius * (1 + 2 * (i / 3) + column % 2);
        long now = SystemClock.uptimeMillis();
        // Only a down event is sent, with no up event.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    /** The activity started last, resolved through the package manager as the host would. */
    static String startedActivity(Activity from) {
        // This consumes the intent, so each started activity is seen once.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", started);
        // Resolving through the package manager fails the test when the manifest does not declare
        // the target.
        ResolveInfo info = from.getPackageManager().resolveActivity(started, 0);
        assertNotNull("nothing declares " + started, info);
        return info.activityInfo.name;
    }
}

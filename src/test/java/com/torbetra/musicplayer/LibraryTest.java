package com.torbetra.musicplayer;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static ListView list(Activity screen) {
        return screen.findViewById(R.id.listViewplaylist);
    }

    /** Taps a row and returns the song list intent it started, checked against the manifest. */
    private static Intent tap(Activity screen, int row, int listetip) {
        shadowOf(list(screen)).performItemClick(row);
        // The intent is peeked so it stays queued for startedActivity, which pops it and resolves
        // its target through the manifest; its extras are then read from the peeked copy.
        Intent started = shadowOf(screen).peekNextStartedActivity();
        assertEquals(songlist.class.getName(), Screens.startedActivity(screen));
        assertEquals(listetip, started.getIntExtra("listetip", 0));
        return started;
    }

    @Test
    public void albumsAndArtistsShowTrackCountsAndOpenTheirSongs() {
        Screens.library();
        Activity albums = open(albums.class, null);
        // Album First holds Alpha and Bravo (2 tracks) and Second holds Charlie, Delta and Echo
        // (3); row 1 is Second, so its tap carries album id 200.
        assertEquals(Arrays.asList("First/2 track", "Second/3 track"), Screens.rows(list(albums)));
        assertEquals(200, tap(albums, 1, 2).getLongExtra("albumid", 0));

        Activity artists = open(artists.class, null);
        // Ayse has Alpha, Bravo and Echo (3) and Burak has Charlie and Delta (2); row 1 is Burak,
        // whose artist id is 20.
        assertEquals(Arrays.asList("Ayse/3 track", "Burak/2 track"), Screens.rows(list(artists)));
        assertEquals(20, tap(artists, 1, 3).getLongExtra("artistid", 0));
    }

    @Test
    public void genresAndPlaylistsShowNamesAndOpenTheirSongs() {
        Screens.library();
        Activity genres = open(genres.class, null);
        // Genre and playlist rows have an empty subtitle, hence the trailing slash; both lists get
        // id 1 as the first row that library() inserts into each.
        assertEquals(Arrays.asList("Rock/"), Screens.rows(list(genres)));
        assertEquals(1, tap(genres, 0, 6).getLongExtra("genresID", 0));

        Activity playlists = open(playlistlist.class, null);
        assertEquals(Arrays.asList("Favs/"), Screens.rows(list(playlists)));
        assertEquals(1, tap(playlists, 0, 1).getLongExtra("playlistID", 0));
    }

    @Test
    public void foldersShowLastSegmentAndOpenTheirSongs() {
        Screens.library();
        Activity folders = open(mediadizin.class, null);
        // The five track paths give two rows, named by their last segment, while the tapped row's
        // extra carries the full path /sdcard/Podcasts.
        assertEquals(Arrays.asList("Music/", "Podcasts/"), Screens.rows(list(folders)));
        assertEquals("/sdcard/Podcasts", tap(folders, 1, 5).getStringExtra("folder"));
    }

    /**
     * String values are passed as strings; numbers arrive boxed as Integer and are stored as long,
     * since the screens read these ids with getLongExtra. A null extra adds only listetip.
     */
    private static List<String> songs(int listetip, String extra, Object value) {
        Intent intent = new Intent().putExtra("listetip", listetip);
        if (value instanceof String) {
            intent.putExtra(extra, (String) value);
        } else if (extra != null) {
            intent.putExtra(extra, ((Integer) value).longValue());
        }
        return Screens.rows((ListView) open(songlist.class, intent).findViewById(R.id.listsongs));
    }

    @Test
    public void songListShowsTheTracksOfEachListType() {
        Screens.library();
        // listetip 1 is a playlist (Favs holds tracks 2 and 5: Bravo, Echo), 2 an album, 3 an
        // artist, 4 the whole library in insertion order, 5 a folder and 6 a genre (Rock holds
        // tracks 1 and 3: Alpha, Charlie). Each row shows title/artist.
        assertEquals(Arrays.asList("Bravo/Ayse", "Echo/Ayse"), songs(1, "playlistID", 1));
        assertEquals(Arrays.asList("Alpha/Ayse", "Bravo/Ayse"), songs(2, "albumid", 100));
        assertEquals(Arrays.asList("Charlie/Burak", "Delta/Burak"), songs(3, "artistid", 20));
        assertEquals(Arrays.asList("Alpha/Ayse", "Bravo/Ayse", "Charlie/Burak", "Delta/Burak", "Echo/Ayse"),
                songs(4, null, null));
        assertEquals(Arrays.asList("Delta/Burak", "Echo/Ayse"), songs(5, "folder", "/sdcard/Podcasts"));
        assertEquals(Arrays.asList("Alpha/Ayse", "Charlie/Burak"), songs(6, "genresID", 1));
    }

    @Test
    public void listScreensToastWithoutMediaProvider() {
        // With no provider behind the "media" authority and library() not called, each screen is
        // expected to show its own toast.
        ShadowContentResolver.registerProviderInternal("media", null);
        Class<?>[] screens = {albums.class, artists.class, genres.class, playlistlist.class, mediadizin.class};
        String[] toasts = {"No Albums", "No Artists", "No Genres", "No Playlist", "No Folder"};
        for (int i = 0; i < screens.length; i++) {
            open(screens[i].asSubclass(Activity.class), null);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void interstitialIsRequestedOnFirstAndSixthOpening() {
        Screens.library();
        Class<?>[] screens = {albums.class, artists.class, genres.class, playlistlist.class,
                mediadizin.class, albums.class};
        // The log count is cumulative within the test, so only the first opening and the sixth
        // (albums again) add a request. The counter spans different screens, not each screen
        // alone.
        int[] requestsAfter = {1, 1, 1, 1, 1, 2};
        for (int i = 0; i < screens.length; i++) {
            open(screens[i].asSubclass(Activity.class), null);
            assertEquals(requestsAfter[i], ShadowLog.getLogsForTag("InterstitialAd").size());
        }
    }
}

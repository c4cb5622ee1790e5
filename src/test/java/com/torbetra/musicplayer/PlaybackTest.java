/*
 * Exercises playback through DGSMMuzikService with Robolectric's shadow media player. Before each
 * test the library is loaded and one created service is registered as the binder for bindService,
 * so every screen that binds reaches this same instance. The tests tap songlist rows, drive the
 * now-playing hex controls, the home mini-player, notification commands and audio focus, then
 * check titles, play state, positions, icons and foreground state. Time passes only through idling
 * the main looper, and each track takes Screens.PREPARE milliseconds to prepare, so every step
 * that starts a track idles at least that long before asserting.
 */
package com.torbetra.musicplayer;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    private Application app;
    private ServiceController<DGSMMuzikService> controller;
    private DGSMMuzikService service;
    private ActivityController<songlist> songs;

    @Before
    public void bindableService() {
        Screens.library();
        app = RuntimeEnvironment.getApplication();
        // The service is only created, not started; its onBind(null) binder is handed to the
        // shadow so a bindService for this component connects to this instance.
        controller = Robolectric.buildService(DGSMMuzikService.class).create();
        service = controller.get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DGSMMuzikService.class), service.onBind(null));
    }

    /** Runs each recorded start of the service (those with an action) through its controller. */
    private void startCommands() {
        // getNextStartedService pops each recorded start until none remain; starts without an
        // action are skipped and the rest run with flags 0 and start id 1.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.getAction() != null) {
                controller.withIntent(started).startCommand(0, 1);
            }
        }
    }

    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, MILLISECONDS);
    }

    /** Taps a row of the whole library's song list; the host binds, starts and prepares. */
    private void tapSong(int row) {
        // listetip 4 lists the whole library, so row n plays TRACKS[n].
        songs = Robolectric.buildActivity(songlist.class, new Intent().putExtra("listetip", 4)).setup();
        shadowOf((ListView) songs.get().findViewById(R.id.listsongs)).performItemClick(row);
        // The tap records a service start; replaying it and then idling PREPARE lets the player
        // prepare and begin before the caller asserts.
        startCommands();
        idle(Screens.PREPARE);
    }

    /** Sends a start command with the action, as the notification's controls do. */
    private void command(String action) {
        controller.withIntent(new Intent(action)).startCommand(0, 1);
        idle(Screens.PREPARE);
    }

    /**
     * The right-hand image resource of a row; 0 means the row shows none.
     */
    private int rightIcon(int row) {
        ListView list = songs.get().findViewById(R.id.listsongs);
        return ((clistitem) list.getAdapter().getItem(row)).getImgRight();
    }

    @Test
    public void songTapPlaysTheTrackAndMarksItsRow() {
        tapSong(1);
        assertSame(service, ((myApplication) app).getmServ());
        assertTrue(service.isPlaying());
        assertEquals("Bravo", service.getTitle());
        assertEquals(playcontroler.class.getName(), Screens.startedActivity(songs.get()));
        // The row marks are checked after a pause and resume of the list screen, which must
        // refresh them to the track now playing.
        songs.pause().resume();
        assertEquals(R.drawable.playinglist, rightIcon(1));
        assertEquals(0, rightIcon(0));
    }

    @Test
    public void aClientThatOnlyBindsPlaysTheTappedSong() {
        // No recorded start is replayed here, so binding alone must be enough for the tapped row
        // to play.
        songs = Robolectric.buildActivity(songlist.class, new Intent().putExtra("listetip", 4)).setup();
        shadowOf((ListView) songs.get().findViewById(R.id.listsongs)).performItemClick(2);
        idle(Screens.PREPARE);
        assertTrue(service.isPlaying());
        assertEquals("Charlie", service.getTitle());
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void nowPlayingShowsTimesAndItsButtonsDriveTheService() {
        tapSong(4);
        playcontroler playing = Robolectric.buildActivity(playcontroler.class).setup().get();
        // 65200 ms covers the 10 ms prepare and about 65 s of play, shown as 01:05. Echo lasts
        // 3725000 ms, 1 h 2 min 5 s, shown as 01:02:05, and the seek bar's maximum equals that
        // duration in milliseconds.
        idle(65200);
        assertEquals("Echo", text(playing, R.id.textSarkiadiplayingpage));
        assertEquals("01:05", text(playing, R.id.textgecenSureplayingpage));
        assertEquals("01:02:05", text(playing, R.id.textToplamSureplayingpage));
        SeekBar seek = playing.findViewById(R.id.seekBarplayingpage);
        assertEquals(3725000, seek.getMax());

        View hex = playing.findViewById(R.id.playcontrolview1);
        Screens.draw(hex);
        // Cell 4 toggles play and pause, 8 goes to the next track (from Echo, the last row, it
        // wraps to Alpha), 6 goes to the previous one (from Alpha it wraps to Echo), 3 toggles
        // shuffle with a toast, and 5 switches the repeat type between 2 and 1.
        Screens.touchCell(hex, 4);
        assertFalse(service.isPlaying());
        Screens.touchCell(hex, 4);
        assertTrue(service.isPlaying());
        Screens.touchCell(hex, 8);
        idle(Screens.PREPARE);
        assertEquals("Alpha", service.getTitle());
        Screens.touchCell(hex, 6);
        idle(Screens.PREPARE);
        assertEquals("Echo", service.getTitle());
        Screens.touchCell(hex, 3);
        assertEquals("shuffle ON", ShadowToast.getTextOfLatestToast());
        assertTrue(service.isShuffleOn());
        Screens.touchCell(hex, 3);
        assertEquals("shuffle OFF", ShadowToast.getTextOfLatestToast());
        Screens.touchCell(hex, 5);
        assertEquals(2, service.getrepeattip());
        Screens.touchCell(hex, 5);
        assertEquals(1, service.getrepeattip());

        // setProgress alone does not end a touch, so onStopTrackingTouch is called by hand;
        // idle(0) runs the work it posts before the position is read.
        seek.setProgress(100000);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        idle(0);
        assertEquals(100000, service.getCurrentPosition());
    }

    @Test
    public void playlistItemAsksForAnAdOnItsSecondAndFifthOpening() {
        tapSong(0);
        playcontroler playing = Robolectric.buildActivity(playcontroler.class).setup().get();
        List<Integer> ads = new ArrayList<Integer>();
        for (int i = 0; i < 5; i++) {
            // Each click must start songlist with listetip 10; across five clicks the ReklamGoster
            // flags must read 0, 1, 0, 0, 1, and -1 marks a missing extra.
            shadowOf(playing).clickMenuItem(R.id.action_playlist);
            Intent current = shadowOf(playing).peekNextStartedActivity();
            assertEquals(10, current.getIntExtra("listetip", 0));
            assertEquals(songlist.class.getName(), Screens.startedActivity(playing));
            ads.add(current.getIntExtra("ReklamGoster", -1));
        }
        assertEquals(Arrays.asList(0, 1, 0, 0, 1), ads);

        myApplication mApp = (myApplication) app;
        int before = mApp.getTamekranreklamsayisi();
        // The app's counter must rise by one only when songlist opens with ReklamGoster 1.
        Robolectric.buildActivity(songlist.class, new Intent().putExtra("listetip", 10).putExtra("ReklamGoster", 0)).setup();
        assertEquals(before, mApp.getTamekranreklamsayisi());
        Robolectric.buildActivity(songlist.class, new Intent().putExtra("listetip", 10).putExtra("ReklamGoster", 1)).setup();
        assertEquals(before + 1, mApp.getTamekranreklamsayisi());
    }

    @Test
    public void miniPlayerShowsTheTrackAndControlsIt() {
        tapSong(1);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 400 ms lets the mini-player fill in; Bravo lasts 200000 ms, shown as 03:20.
        idle(400);
        assertEquals(View.VISIBLE, home.findViewById(R.id.miniplaycontmain).getVisibility());
        assertEquals("Bravo", text(home, R.id.textSarkiAdiMain));
        assertEquals("03:20", text(home, R.id.textToplamSure));
        home.findViewById(R.id.btnplaypauseMain).performClick();
        assertFalse(service.isPlaying());
        home.findViewById(R.id.btnplaypauseMain).performClick();
        assertTrue(service.isPlaying());
        home.findViewById(R.id.imgoplaypageMain).performClick();
        assertEquals(playcontroler.class.getName(), Screens.startedActivity(home));
    }

    @Test
    public void shuffleIsAPermutationAndTurningItOffRestoresTheOrder() {
        tapSong(0);
        // With shuffle on, five distinct titles over positions 0 to 4 show a permutation of the
        // tracks; with it off, position i must map back to TRACKS[i].
        service.setShuffleOn(true);
        HashSet<String> shuffled = new HashSet<String>();
        for (int i = 0; i < Screens.TRACKS.length; i++) {
            service.setPosition(i);
            shuffled.add(service.getTitle());
        }
        assertEquals(Screens.TRACKS.length, shuffled.size());
        service.setShuffleOn(false);
        for (int i = 0; i < Screens.TRACKS.length; i++) {
            service.setPosition(i);
            assertEquals(Screens.TRACKS[i][0], service.getTitle());
        }
    }

    @Test
    public void onCompletionRepeatAllMovesOnAndRepeatOneReplays() {
        tapSong(0);
        // Each track lasts 200000 ms, so a duration plus PREPARE finishes Alpha and the default
        // repeat type moves to Bravo; after setrepeattip(2), finishing Bravo must restart Bravo,
        // under 1000 ms in.
        idle(200000 + Screens.PREPARE);
        assertEquals("Bravo", service.getTitle());
        assertTrue(service.isPlaying());
        service.setrepeattip(2);
        idle(200000 + Screens.PREPARE);
        assertEquals("Bravo", service.getTitle());
        assertTrue(service.getCurrentPosition() < 1000);
    }

    private View notificationView() {
        // The notification is found by its foreground id, and its RemoteViews are applied into a
        // fresh layout so its views can be read.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE);
        return shown.contentView.apply(app, new FrameLayout(app));
    }

    private int playPauseIcon() {
        ImageView icon = notificationView().findViewById(R.id.btnplaypausenoti);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void notificationFollowsTheServiceAndItsCommandsActOnIt() {
        tapSong(1);
        assertEquals(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE, shadowOf(service).getLastForegroundNotificationId());
        // PLAY_ACTION toggles: the first pauses and shows playnat, the second plays and shows
        // pausenat. NEXT from Bravo shows Charlie, PREV returns to Bravo, and CLOSE stops play and
        // the foreground.
        command(Constants.ACTION.PLAY_ACTION);
        assertFalse(service.isPlaying());
        assertEquals(R.drawable.playnat, playPauseIcon());
        command(Constants.ACTION.PLAY_ACTION);
        assertTrue(service.isPlaying());
        assertEquals(R.drawable.pausenat, playPauseIcon());
        command(Constants.ACTION.NEXT_ACTION);
        assertEquals("Charlie", ((TextView) notificationView().findViewById(R.id.txtSongNameNat)).getText());
        command(Constants.ACTION.PREV_ACTION);
        assertEquals("Bravo", service.getTitle());
        command(Constants.ACTION.CLOSE_ACTION);
        assertFalse(service.isPlaying());
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void closeStopsTheServiceOnlyOnceNoClientIsBound() {
        tapSong(1);
        // The player is read by reflection before closing, since it is checked for the END state
        // once released.
        MediaPlayer player = ReflectionHelpers.getField(service, "mPlayer");
        // After unbind and rebind a client is still bound, so the first CLOSE must not stop the
        // service; after the last unbind, the second CLOSE must stop it and release the player.
        controller.unbind().rebind();
        command(Constants.ACTION.CLOSE_ACTION);
        assertFalse(shadowOf(service).isStoppedBySelf());
        controller.unbind();
        command(Constants.ACTION.CLOSE_ACTION);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void destroyReleasesThePlayerTheFocusAndTheIdleCountdown() {
        tapSong(1);
        // Pausing first leaves the idle countdown pending. Destroy must release the player,
        // abandon focus with the service as listener, clear the app's mServ and leave nothing
        // scheduled, which Duration.ZERO shows.
        service.pause();
        MediaPlayer player = ReflectionHelpers.getField(service, "mPlayer");
        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertSame(service, shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE))
                .getLastAbandonedAudioFocusListener());
        assertNull(((myApplication) app).getmServ());
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void audioFocusLossPausesDuckLowersVolumeAndGainRestoresIt() {
        tapSong(1);
        // The listener of the last focus request is the one the service registered on starting
        // play.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(
                (AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(service.isPlaying());
        // The loss paused playback, so play resumes it before the duck case is tested; ducking
        // must set the volume to 0.1 and a gain must restore 1.0.
        service.play();
        MediaPlayer player = ReflectionHelpers.getField(service, "mPlayer");
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertEquals(0.1f, shadowOf(player).getLeftVolume(), 0.001f);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1.0f, shadowOf(player).getLeftVolume(), 0.001f);
    }

    @Test
    public void pauseLeftAloneEndsTheForegroundAfterTenTicks() {
        tapSong(1);
        service.pause();
        // The foreground must survive 300 s of pause and end by 301 s.
        ShadowLooper.idleMainLooper(300, SECONDS);
        assertFalse(shadowOf(service).isForegroundStopped());
        ShadowLooper.idleMainLooper(1, SECONDS);
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void dgsplayerPlaysTheRowAndMovesOnWhenItCompletes() {
        // dgsplayer runs here on a raw cursor of all five tracks with no service; setPosition(1)
        // selects Bravo, and it must be playing right after play with no idling.
        Cursor tracks = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        dgsplayer player = new dgsplayer();
        player.setTracks(tracks);
        player.setPosition(1);
        player.play();
        assertTrue(player.getmeidaPlayer().isPlaying());
        assertEquals(1, tracks.getPosition());
        // 200 s covers Bravo's 200000 ms, so on completion the cursor must move to row 2 and
        // playback go on.
        ShadowLooper.idleMainLooper(200, SECONDS);
        assertEquals(2, tracks.getPosition());
        assertTrue(player.getmeidaPlayer().isPlaying());
    }
}

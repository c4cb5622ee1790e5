/*
 * Plays the rows of a media-store cursor one at a time inside a foreground service, with a
 * notification and, from API 14, lock screen controls. A bound client hands over the cursor with
 * setTracks and then moves with setPosition, setnextpos or setprevpos; each move releases the old
 * MediaPlayer, builds a new one from the row's DATA path and prepares it asynchronously.
 * onPrepared starts playback only when _isPlaying is already set. The play order lives in
 * indexofsongs, a list of cursor rows that shuffle permutes, and currentpos indexes that list, not
 * the cursor. After a pause, a handler countdown stops the service once enough idle ticks pass
 * without play being called.
 */
package com.torbetra.musicplayer;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.RemoteControlClient;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.widget.RemoteViews;

import com.torbetra.musicplayer.Constants.NOTIFICATION_ID;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Receives prepare completion from each MediaPlayer it creates and audio focus changes from the
 * AudioManager.
 */
public class DGSMMuzikService extends Service implements MediaPlayer.OnPreparedListener, AudioManager.OnAudioFocusChangeListener {

    private IBinder mBinder = new ServiceBinder();
    NotificationManager mNotificationManager;
    RemoteViews remoteView;
    Notification mNotification;
    /**
     * True once startForeground has posted the notification; notifystartupdate uses it to choose
     * between building remoteView and updating the existing one, and stopservice clears it.
     */
    private boolean isNotfied = false;
    /**
     * Intended play state, which also decides whether onPrepared starts a freshly prepared track;
     * while a track prepares it can differ from mPlayer.isPlaying.
     */
    private boolean _isPlaying = false;
    private boolean shuffleOn = false;
    /**
     * Repeat mode read when a song completes: 1 advances to the next song, 2 replays the current
     * one, and any other value stops after the song.
     */
    private int repeattip = 1;
    /**
     * Set just before prepareAsync and cleared in onPrepared; completion events that arrive while
     * it is true are ignored.
     */
    private boolean isPreparing = false;
    /**
     * Set by onBind and onRebind, cleared by onUnbind; stopservice uses it to choose between
     * stopping the service and only pausing.
     */
    private boolean isBound = false;

    Bitmap mDummyAlbumArt;

    /**
     * Static, so every instance shares it; it is bound to the looper of the thread that first
     * loads this class.
     */
    static Handler servicesleephandler = new Handler();
    /**
     * Idle ticks counted by contforservicesleep; play, pause and setPosition reset it to 0.
     */
    private int servicesleepcont = 0;

    /**
     * Filled in by onCreate from the API level check; play, pause and onPrepared read it before
     * touching remoteControlClient.
     */
    private static boolean currentVersionSupportLockScreenControls = false;
    private ComponentName remoteComponentName;
    private RemoteControlClient remoteControlClient;

    public boolean isNotfied() {
        return isNotfied;
    }

    public void setIsPlaying(boolean value) {
        _isPlaying = true;
    }

    @Override
    @SuppressLint("NewApi")
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent (possible on a restart) would throw here. Any action not listed below does
        // nothing, since onCreate has already made the lock screen registration.
        String act =  intent.getAction();

        // The play action toggles between pause and play according to _isPlaying.
        if (act.equals(Constants.ACTION.PLAY_ACTION)) {
            if (_isPlaying) {
                pause();
            } else {
                play();
            }
        }

        if (act.equals(Constants.ACTION.PREV_ACTION)) {
            setprevpos();
        }
        if (act.equals(Constants.ACTION.NEXT_ACTION)) {
            setnextpos();
        }

        if (act.equals(Constants.ACTION.CLOSE_ACTION)) {
            stopservice();
        }

        if (currentVersionSupportLockScreenControls) {
            RegisterRemoteClientifNeeded();
        }

        return START_NOT_STICKY;
    }

    @SuppressLint("NewApi")
    private void RegisterRemoteClientifNeeded()
    {
        // Runs at most once per service: remoteComponentName is set first and never cleared, so
        // later calls return at once, even if the registration below threw.
        if (remoteComponentName == null)
        {
            remoteComponentName = new ComponentName(getApplicationContext(), new lockscreenreciver().ComponentName());

            try
            {
                if (remoteControlClient == null)
                {
                    audioManager.registerMediaButtonEventReceiver(remoteComponentName);
                    Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                    mediaButtonIntent.setComponent(remoteComponentName);
                    PendingIntent mediaPendingIntent = PendingIntent.getBroadcast(this, 0, mediaButtonIntent, 0);

                    remoteControlClient = new RemoteControlClient(mediaPendingIntent);
                    audioManager.registerRemoteControlClient(remoteControlClient);
                }

                // Enables the lock screen play, pause, toggle, stop, previous and next buttons,
                // which reach the receiver through mediaPendingIntent.
                remoteControlClient.setTransportControlFlags(
                        RemoteControlClient.FLAG_KEY_MEDIA_PLAY |
                                RemoteControlClient.FLAG_KEY_MEDIA_PAUSE |
                                RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE |
                                RemoteControlClient.FLAG_KEY_MEDIA_STOP |
                                RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS |
                                RemoteControlClient.FLAG_KEY_MEDIA_NEXT);
            }
            catch (Exception ex)
            {
                // lock screen controls are optional; ignore failures
            }
        }
    }

    @SuppressLint("NewApi")
    private void UpdateMetadata()
    {
        // Nothing to update when lock screen registration never happened or failed.
        if (remoteControlClient == null)
            return;

        // Passing true starts from empty metadata, so the previous song's fields do not carry
        // over.
        RemoteControlClient.MetadataEditor metadataEditor = remoteControlClient.editMetadata(true);
        metadataEditor.putString(MediaMetadataRetriever.METADATA_KEY_ALBUM, getAlbum());
        metadataEditor.putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, getArtist());
        metadataEditor.putString(MediaMetadataRetriever.METADATA_KEY_TITLE, getTitle());

        metadataEditor.apply();
    }

    AudioManager audioManager;


    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {

            case AudioManager.AUDIOFOCUS_GAIN:
                // Restores full volume after a duck to 0.1.
                mPlayer.setVolume(1.0f, 1.0f);
                break;

            // Permanent and transient loss both only pause; nothing here resumes playback when
            // focus comes back.
            case AudioManager.AUDIOFOCUS_LOSS:
                if(isPlaying()) {
                    pause();
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:

                if(isPlaying()) {
                    pause();
                }
                break;

            // Ducks to a tenth of full volume instead of pausing, and only while the player is
            // actually playing.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if(isPlaying()) {
                    mPlayer.setVolume(0.1f, 0.1f);
                }
                break;
        }

    }

    Cursor tracks;
    int currentpos;
    int songscount;
    List<Integer> indexofsongs;

    /**
     * Takes the cursor without moving it: currentpos starts at the cursor's current row, which
     * matches the same index in the fresh unshuffled order, and shuffle is reset to off. No player
     * is prepared here, so playback needs a following setPosition.
     */
    public void setTracks(Cursor tracks) {
        this.tracks = tracks;
        currentpos = this.tracks.getPosition();

        songscount = this.tracks.getCount();
        setShuffleOn(false);
        setindexofsongs();
    }

    public Cursor getTracks() {
        return tracks;
    }

    /**
     * Builds 0 to songscount-1 in order, e.g. 0,1,2,3 for four rows, then permutes it when shuffle
     * is on; an empty cursor gives an empty list.
     */
    private void setindexofsongs() {
        indexofsongs = new ArrayList<Integer>();
        for (int i = 0; i<songscount; i++){indexofsongs.add(i);}
        if (isShuffleOn()) {
            Collections.shuffle(indexofsongs);
        }
    }

    /**
     * Steps forward through the play order with wrap-around: with 4 songs, position 3 goes to 0.
     */
    public void setnextpos() {
        currentpos++;
        if (currentpos == songscount){currentpos = 0;}
        setPosition(currentpos);
    }

    /**
     * Steps back with wrap-around: with 4 songs, position 0 goes to 3.
     */
    public void setprevpos() {
        currentpos--;
        if (currentpos < 0){currentpos = songscount - 1;}
        setPosition(currentpos);
    }

    /**
     * position indexes the play order and indexofsongs maps it to a cursor row, e.g. with shuffled
     * order [2,0,3,1] position 1 plays row 0. The idle count is reset, but a countdown that is
     * already running keeps ticking.
     */
    public void setPosition(int position) {
        currentpos = position;
        tracks.moveToPosition(indexofsongs.get(position));
        PrepareMediaPlayer();
        servicesleepcont = 0;
    }

    public boolean isShuffleOn() {
        return shuffleOn;
    }

    /**
     * Rebuilds the order from scratch, so currentpos keeps its number but now points to whichever
     * row sits there in the new order.
     */
    public void setShuffleOn(boolean shuffleOn) {
        this.shuffleOn = shuffleOn;
        setindexofsongs();
    }

    public int getrepeattip () {return  repeattip;}

    public void setrepeattip(int repeattip)
    {
        this.repeattip = repeattip;
    }

    // play song
    public void play()
    {
        // Needs a prepared player; _isPlaying is set only after start returns, and the
        // notification then shows the pause icon.
        mPlayer.start();
        _isPlaying = true;
        notifystartupdate();
        if (currentVersionSupportLockScreenControls) {
            remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
        }
        // Cancels an idle countdown that an earlier pause started.
        servicesleephandler.removeCallbacks(contforservicesleep);
        servicesleepcont = 0;
    }

    //pause song
    public void pause()
    {
        if (mPlayer != null)
            mPlayer.pause();

        _isPlaying = false;

        notifystartupdate();
        if (currentVersionSupportLockScreenControls) {
            remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
        }

        servicesleepcont = 0;

        // Starts the idle countdown: first tick after 1 s, then every 30 s. A countdown that an
        // earlier pause started is dropped, so only one runs.
        servicesleephandler.removeCallbacks(contforservicesleep);
        servicesleephandler.postDelayed(contforservicesleep, 1000);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Marks the service as bound, which changes what stopservice does.
        isBound = true;
        return mBinder;
    }


    /**
     * Methods used to control the media player and interact with service
     */

    private MediaPlayer mPlayer;

    //when song is prepared
    @Override
    public void onPrepared(MediaPlayer mp)
    {
        // A track change during playback leaves _isPlaying true, so the next song starts as soon
        // as it is prepared; otherwise the notification is just refreshed.
        if (_isPlaying) {
            play();
            if (currentVersionSupportLockScreenControls) {
                UpdateMetadata();
                remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
            }
        } else
            notifystartupdate();

        // Focus is requested on every prepare, whether or not playback starts.
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        // Cleared last, so completion events up to this point are ignored.
        isPreparing = false;
    }

    /**
     * Stops and releases the current player; mPlayer keeps referring to the released object until
     * PrepareMediaPlayer replaces it.
     */
    public void stopsong() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
        }
    }

    public boolean isPreparing() {
        return isPreparing;
    }

    /**
     * Reads whatever row the cursor sits on, so the cursor must already be on the wanted row, as
     * setPosition ensures.
     */
    private void PrepareMediaPlayer() {
        stopsong();

        int dataIndex = tracks.getColumnIndex(MediaStore.Audio.Media.DATA);
        String dataPath = tracks.getString(dataIndex);

        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(this);

        try {
            // Title, artist and album are cached here for the notification and the lock screen
            // metadata.
            songtitle = tracks.getString(tracks.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE));
            artistname = tracks.getString(tracks.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST));
            songAlbum = tracks.getString(tracks.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM));
            mediaid = tracks.getInt(tracks.getColumnIndex(MediaStore.Audio.AudioColumns._ID));
            mPlayer.setDataSource(dataPath);
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
            isPreparing = true;
            // Returns at once; the prepared state arrives later through onPrepared.
            mPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // repeat mode 1 moves on to the next song, 2 replays the current one
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completion events that arrive during a prepare are ignored.
                if (!isPreparing) {
                    if (repeattip == 1) {
                        setnextpos();
                    } else if (repeattip == 2) {
                        setPosition(currentpos);
                    }
                }
            }
        });
    }

    public boolean isPlaying() {
        // Asks the player itself, unlike _isPlaying, which records the intended state.
        return mPlayer.isPlaying();
    }
    public void seekTo(int msec) {
        mPlayer.seekTo(msec);
    }
    public int getDuration() {
        return mPlayer.getDuration();
    }
    public int getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    private String songtitle;
    private int mediaid;
    public String getTitle() {
        return songtitle;
    }
    public int getMediId() {
        return mediaid;
    }

    private String artistname;
    public String getArtist() {
        return artistname;
    }

    private String songAlbum;
    public String getAlbum(){
        return songAlbum;
    }

    /**
     * Methods used for stop service and notification
     */

    public void stopservice() {
        // When unbound, the player is torn down and the service stops itself; while bound, it is
        // only paused and the notification dropped, since bound clients keep the service alive.
        if (!isBound) {
            stopForeground(true);
            stopsong();
            isNotfied = false;
            stopSelf();
        } else {
            pause();
            stopForeground(true);
            isNotfied = false;
        }
        // The notification is cancelled in both branches.
        mNotificationManager.cancel(NOTIFICATION_ID.FOREGROUND_SERVICE);
    }

    @Override
    public boolean onUnbind(Intent intent)
    {
        isBound = false;
        super.onUnbind(intent);
        // Asks for onRebind, so that a client binding again counts as bound.
        return true;
    }

    @Override
    public void onRebind(Intent intent)
    {
        isBound = true;
    }

    public int getAudiosesionId() {
        return mPlayer.getAudioSessionId();
    }

    /**
     * The first call builds the notification and enters the foreground; later calls edit the same
     * remoteView and repost mNotification, whose contentView is that object.
     */
    private void notifystartupdate(){
        if (!isNotfied) {

            // Tapping the notification body opens the playcontroler activity.
            Intent notificationIntent = new Intent(this, playcontroler.class);
            PendingIntent pi = PendingIntent.getActivity(this, 0, notificationIntent, 0);

            mNotification = new Notification();

            mNotification.when = System.currentTimeMillis();
            mNotification.contentIntent = pi;
            mNotification.tickerText = "bee Music Player";
            mNotification.icon = R.drawable.ic_launcher;

            remoteView = new RemoteViews(this.getPackageName(),R.layout.notificationview);
            remoteView.setTextViewText(R.id.txtSongNameNat,getTitle());
            // The play or pause icon follows the player's actual state at this moment.
            if (isPlaying()) {
                remoteView.setImageViewResource(R.id.btnplaypausenoti,R.drawable.pausenat);
            } else {
                remoteView.setImageViewResource(R.id.btnplaypausenoti,R.drawable.playnat);
            }

            setListeners(remoteView);

            mNotification.contentView = remoteView;
            // These flags keep the user from clearing the notification.
            mNotification.flags |= Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
            startForeground(NOTIFICATION_ID.FOREGROUND_SERVICE, mNotification);
            isNotfied = true;
        }else {
            remoteView.setTextViewText(R.id.txtSongNameNat,getTitle());
            if (isPlaying()) {
                remoteView.setImageViewResource(R.id.btnplaypausenoti,R.drawable.pausenat);
            } else {
                remoteView.setImageViewResource(R.id.btnplaypausenoti,R.drawable.playnat);
            }
            mNotificationManager.notify(NOTIFICATION_ID.FOREGROUND_SERVICE, mNotification);
            isNotfied = true;
        }
    }

    /**
     * Each button gets a PendingIntent that sends an action intent back to this service, where
     * onStartCommand handles it.
     */
    public void setListeners(RemoteViews view){

        Intent pprevint = new Intent(this,DGSMMuzikService.class);
        pprevint.setAction(Constants.ACTION.PREV_ACTION);

        PendingIntent pendingIntentprev = PendingIntent.getService(this, 1, pprevint,
                PendingIntent.FLAG_UPDATE_CURRENT);
        view.setOnClickPendingIntent(R.id.btnprevnati, pendingIntentprev);


        Intent pplayint = new Intent(this,DGSMMuzikService.class);
        pplayint.setAction(Constants.ACTION.PLAY_ACTION);

        PendingIntent pendingIntentplay = PendingIntent.getService(this, 2, pplayint,
                PendingIntent.FLAG_UPDATE_CURRENT);
        view.setOnClickPendingIntent(R.id.btnplaypausenoti, pendingIntentplay);

        Intent pnextint = new Intent(this,DGSMMuzikService.class);
        pnextint.setAction(Constants.ACTION.NEXT_ACTION);

        PendingIntent pendingIntentnext = PendingIntent.getService(this, 3, pnextint,
                PendingIntent.FLAG_UPDATE_CURRENT);
        view.setOnClickPendingIntent(R.id.btnnextnoti, pendingIntentnext);

        Intent pclosetint = new Intent(this,DGSMMuzikService.class);
        pclosetint.setAction(Constants.ACTION.CLOSE_ACTION);

        PendingIntent pendingIntentclose = PendingIntent.getService(this, 3, pclosetint,
                PendingIntent.FLAG_UPDATE_CURRENT);
        view.setOnClickPendingIntent(R.id.btnclosenati, pendingIntentclose);
    }

    /**
     * Lock screen controls are used from API 14 (Ice Cream Sandwich) onward.
     */
    private boolean currentVersionSupportLockScreenControls() {

        int currentApiVersion = Build.VERSION.SDK_INT;

        if (currentApiVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return true;
        }
        else {
            return false;
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The system services are fetched here, before any other method uses them.
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE );
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        currentVersionSupportLockScreenControls = currentVersionSupportLockScreenControls();
        // Registered here, so that a client that only binds can play too.
        if (currentVersionSupportLockScreenControls) {
            RegisterRemoteClientifNeeded();
        }

    }


    /**
     * Cont for service sleep
     */

    Runnable contforservicesleep = new Runnable() {
        // Each tick adds one, and the eleventh stops the service: the first tick comes 1 s after a
        // pause and the rest every 30 s, so it fires at 1 + 10 × 30 = 301 s.
        @Override
        public void run() {
            servicesleepcont ++;
            if (servicesleepcont > 10) {
                stopservice();
                servicesleephandler.removeCallbacks(contforservicesleep);
            } else {
                servicesleephandler.postDelayed(contforservicesleep, 30000);
            }
        }
    };



    /**
     * Binder that gives clients access to this service instance.
     */
    public class ServiceBinder extends Binder {
        /**
         * Lets a bound client call this service's methods directly.
         */
        DGSMMuzikService getService() {
            return DGSMMuzikService.this;
        }
    }
    @Override
    public void onDestroy() {
        // Releases what the service holds, and the application forgets it, so no screen polls a
        // released player.
        servicesleephandler.removeCallbacks(contforservicesleep);
        if (mPlayer != null)
            mPlayer.release();
        audioManager.abandonAudioFocus(this);
        if (remoteControlClient != null) {
            audioManager.unregisterRemoteControlClient(remoteControlClient);
            audioManager.unregisterMediaButtonEventReceiver(remoteComponentName);
        }
        ((myApplication) getApplicationContext()).setmServ(null);
        super.onDestroy();
    }
}

/*
 * Handles media button broadcasts and turns each key press into a command for DGSMMuzikService,
 * started with an explicit intent whose action comes from Constants.ACTION. Only ACTION_DOWN
 * events act, so a press and its release send one command. Headset hook, play/pause, play and
 * pause all send PLAY_ACTION. Next and previous send NEXT_ACTION and PREV_ACTION, and any other
 * key is ignored.
 */
package com.torbetra.musicplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

public class lockscreenreciver extends BroadcastReceiver {

    /**
     * Returns the fully qualified class name of this receiver.
     */
    public String ComponentName() {
        return this.getClass().getName();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored; the key event is read from the
        // EXTRA_KEY_EVENT extra.
        if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {
            KeyEvent keyEvent = (KeyEvent) intent
                    .getExtras().get(Intent.EXTRA_KEY_EVENT);

            // Key-up events are dropped so one press does not send the command twice.
            if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                switch (keyEvent.getKeyCode()) {
                    // No break here, so the headset hook falls through to the play/pause case and
                    // sends the same command.
                    case KeyEvent.KEYCODE_HEADSETHOOK:

                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    {
                        Intent music = new Intent();
                        music.setAction(Constants.ACTION.PLAY_ACTION);

                        music.setClass(context, DGSMMuzikService.class);
                        context.startService(music);

                    }
                    break;
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                    {
                        Intent music = new Intent();
                        music.setAction(Constants.ACTION.PLAY_ACTION);

                        music.setClass(context, DGSMMuzikService.class);
                        context.startService(music);

                    }
                    break;
                    // Sends PLAY_ACTION as well, the same command as the play and play/pause keys.
                    case KeyEvent.KEYCODE_MEDIA_PAUSE: {
                        Intent music = new Intent();
                        music.setAction(Constants.ACTION.PLAY_ACTION);

                        music.setClass(context, DGSMMuzikService.class);
                        context.startService(music);
                    }
                    break;
                    // Next and previous each send their own action to the same service class.
                    case KeyEvent.KEYCODE_MEDIA_NEXT: {
                        Intent music = new Intent();
                        music.setAction(Constants.ACTION.NEXT_ACTION);

                        music.setClass(context, DGSMMuzikService.class);
                        context.startService(music);
                    }
                    break;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS: {
                        Intent music = new Intent();
                        music.setAction(Constants.ACTION.PREV_ACTION);

                        music.setClass(context, DGSMMuzikService.class);
                        context.startService(music);
                    }
                    break;
                }
            }
        }

    }
}

/*
 * Holds the action strings that the music service's notification buttons send back to it and that
 * its onStartCommand compares, along with the id under which that service posts, updates and
 * cancels its foreground notification.
 */
package com.torbetra.musicplayer;

public class Constants
{

    public interface ACTION {
        public static String MAIN_ACTION = "com.torbetra.musicplayer.action.main";
        public static String PREV_ACTION = "com.torbetra.musicplayer.action.prev";
        public static String PLAY_ACTION = "com.torbetra.musicplayer.action.play";
        public static String PAUSE_ACTION = "com.torbetra.musicplayer.action.pause";
        public static String NEXT_ACTION = "com.torbetra.musicplayer.action.next";
        public static String CLOSE_ACTION = "com.torbetra.musicplayer.action.close";
        public static String STARTFOREGROUND_ACTION = "com.torbetra.musicplayer.action.startforeground";
        public static String STOPFOREGROUND_ACTION = "com.torbetra.musicplayer.stopforeground";
    }

    public interface NOTIFICATION_ID {
        /**
         * One id is used by startForeground and by the later notify and cancel calls, so all of
         * them act on the same notification.
         */
        public static int FOREGROUND_SERVICE = 544;
    }

}

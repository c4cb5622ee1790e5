/*
 * Stand-in for the device's media library (the "media" content provider), which belongs to the
 * host and not to the app. Tests and the start register it for authority "media" with
 * Robolectric.setupContentProvider. It keeps what is inserted into it in SQLite and answers, by
 * real queries, only the URIs that the app asks for.
 */
package com.torbetra.musicplayer.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

public class MediaStoreProvider extends ContentProvider {

    private static final int AUDIO = 1, ALBUMS = 2, ARTISTS = 3, GENRES = 4, PLAYLISTS = 5,
            GENRE_MEMBERS = 6, PLAYLIST_MEMBERS = 7, FILES = 8;

    private static final String AUDIO_COLUMNS = "audio._id, title, artist, artist_id, album, album_id,"
            + " album_key, _data, duration";

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        MATCHER.addURI("media", "external/audio/media", AUDIO);
        MATCHER.addURI("media", "external/audio/albums", ALBUMS);
        MATCHER.addURI("media", "external/audio/artists", ARTISTS);
        MATCHER.addURI("media", "external/audio/genres", GENRES);
        MATCHER.addURI("media", "external/audio/playlists", PLAYLISTS);
        MATCHER.addURI("media", "external/audio/genres/#/members", GENRE_MEMBERS);
        MATCHER.addURI("media", "external/audio/playlists/#/members", PLAYLIST_MEMBERS);
        MATCHER.addURI("media", "external/file", FILES);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT,"
                        + " artist_id INTEGER, album TEXT, album_id INTEGER, album_key TEXT,"
                        + " _data TEXT, duration INTEGER)");
                db.execSQL("CREATE TABLE genres (_id INTEGER PRIMARY KEY, name TEXT)");
                db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY, name TEXT)");
                db.execSQL("CREATE TABLE genre_members (list_id INTEGER, audio_id INTEGER)");
                db.execSQL("CREATE TABLE playlist_members (list_id INTEGER, audio_id INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** The table (or grouped view of the audio rows) that a URI reads. */
    private static String table(int match) {
        switch (match) {
            case AUDIO:
                return "audio";
            case ALBUMS:
                // Albums and artists here carry only an id, a name and a count, fewer columns than
                // the real media provider offers.
                return "(SELECT album_id AS _id, album, count(*) AS numsongs FROM audio GROUP BY album_id)";
            case ARTISTS:
                return "(SELECT artist_id AS _id, artist, count(*) AS number_of_tracks FROM audio"
                        + " GROUP BY artist_id)";
            case GENRES:
                return "genres";
            case PLAYLISTS:
                return "playlists";
            case GENRE_MEMBERS:
                return "(SELECT list_id, " + AUDIO_COLUMNS + " FROM audio JOIN genre_members"
                        + " ON audio._id = audio_id)";
            case PLAYLIST_MEMBERS:
                return "(SELECT list_id, " + AUDIO_COLUMNS + " FROM audio JOIN playlist_members"
                        + " ON audio._id = audio_id)";
            case FILES:
                // Every row here is an audio row with media type fixed at 2 (audio), while the
                // real files table also lists other kinds of files.
                return "(SELECT _id, _data, 2 AS media_type FROM audio)";
            default:
                return null;
        }
    }

    private static int match(Uri uri) {
        int match = MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return match;
    }

    private static boolean isMembers(int match) {
        return match == GENRE_MEMBERS || match == PLAYLIST_MEMBERS;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        int match = match(uri);
        if (isMembers(match)) {
            // The list id from the URI goes in as the first argument.
            String listId = uri.getPathSegments().get(3);
            selection = TextUtils.isEmpty(selection) ? "list_id = ?" : "list_id = ? AND (" + selection + ")";
            String[] args = new String[selectionArgs == null ? 1 : selectionArgs.length + 1];
            args[0] = listId;
            if (selectionArgs != null) {
                System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
            }
            selectionArgs = args;
        }
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(table(match));
        return builder.query(helper.getReadableDatabase(), projection, selection, selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = match(uri);
        String table;
        if (match == AUDIO || match == GENRES || match == PLAYLISTS) {
            table = table(match);
        } else if (isMembers(match)) {
            table = match == GENRE_MEMBERS ? "genre_members" : "playlist_members";
            values = new ContentValues(values);
            values.put("list_id", Long.parseLong(uri.getPathSegments().get(3)));
        } else {
            throw new UnsupportedOperationException("Insert not supported on " + uri);
        }
        long id = helper.getWritableDatabase().insert(table, null, values);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public String getType(Uri uri) {
        // The real media provider returns MIME types for its URIs, but this stub gives null for
        // every URI.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deleting throws here for every URI, while the real media provider deletes the matching
        // rows.
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates also throw here, unlike the real provider, which updates the matching rows.
        throw new UnsupportedOperationException();
    }
}

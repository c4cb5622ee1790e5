/*
 * Shows a list of tracks and starts playback in the music service from the tapped track. onCreate
 * picks the track cursor by the intent's list type: 1 playlist, 2 album, 3 artist, 4 all audio, 5
 * folder path prefix, 6 genre, and 10 reuses the service's current cursor. onResume builds the
 * rows and marks the one whose id equals the service's current media id. A tap binds the service,
 * hands it the cursor and position, starts it in the foreground and opens the play-control screen.
 * The cursor is shared with the service, so onDestroy closes it only when the service does not
 * hold it.
 */
package com.torbetra.musicplayer;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class songlist extends Activity {
	myApplication mApp;
	Cursor tracks;
	/**
	 * Defaults to 1 (playlist) when the intent carries no listetip extra.
	 */
	int listetip;
	/**
	 * The tapped row, kept in a field because the connection callback reads it after the
	 * asynchronous bind completes.
	 */
	int pos;
	boolean isBound = false;
	/**
	 * The first tap finds no service yet, so this callback repeats the cursor and position handoff
	 * once the binder arrives.
	 */
	ServiceConnection scon = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			mApp.setmServ(((DGSMMuzikService.ServiceBinder) binder).getService());
			mApp.setScon(scon);
			mApp.getmServ().setTracks(tracks);
			mApp.getmServ().setIsPlaying(true);
			mApp.getmServ().setPosition(pos);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {

		}
	};

	public void doBindService() {
		Intent intent = new Intent(this, DGSMMuzikService.class);
		bindService(intent, scon, Context.BIND_AUTO_CREATE);
		isBound = true;
		mApp.setmIsBound(true);
	}

	@Override
	protected void onResume() {
		// Replaced by the service's current media id when a service exists; a row is marked as
		// playing only when its _ID equals this value.
		int playingmid = -10;
		if (mApp.getmServ() != null) {
			playingmid = mApp.getmServ().getMediId();
		}
		// A null cursor, from a failed query or a list type that matches no branch in onCreate,
		// leaves the list without rows or a click handler.
		if (tracks != null) {
			String listHeader, listSubHeader;

			List<clistitem> litems = new ArrayList<clistitem>();

			// The rows are rebuilt on every resume, so the playing marker follows a track change
			// made on another screen.
			for (boolean hasItem = tracks.moveToFirst(); hasItem; hasItem = tracks
					.moveToNext()) {

				listHeader = tracks.getString(tracks
						.getColumnIndex(MediaStore.Audio.Media.TITLE));

				listSubHeader = tracks.getString(tracks
						.getColumnIndex(MediaStore.Audio.Media.ARTIST));
				int iimedid = tracks.getInt(tracks
						.getColumnIndex(MediaStore.Audio.Media._ID));
				if (playingmid == iimedid) {
					litems.add(new clistitem(listHeader, listSubHeader,
							R.drawable.notaciftmavicam,
							R.drawable.playinglist));
				} else {

					litems.add(new clistitem(listHeader, listSubHeader,
							R.drawable.notaciftmavicam, 0));
				}

			}

			ListView lv = (ListView) findViewById(R.id.listsongs);
			myListAdapter adapter = new myListAdapter(this, litems, 15, 12);
			lv.setAdapter(adapter);
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// pos is set before binding because onServiceConnected reads it when the bind
					// completes.
					pos = position;
					doBindService();
					// An already-connected service gets the cursor and position at once; otherwise
					// the connection callback supplies them.
					if (mApp.getmServ() != null) {
						mApp.getmServ().setTracks(tracks);
						mApp.getmServ().setIsPlaying(true);
						mApp.getmServ().setPosition(pos);
					}
					Intent music = new Intent();
					music.setAction(Constants.ACTION.STARTFOREGROUND_ACTION);
					music.setClass(songlist.this, DGSMMuzikService.class);
					startService(music);

					Intent intplaycontrol = new Intent(
							"com.torbetra.musicplayer.playcontrol");
					startActivity(intplaycontrol);
				}
			});
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isBound) {
			unbindService(scon);
		}
		// The service plays on from the cursor it was handed, so only one it does not hold is
		// closed.
		if (tracks != null && (mApp.getmServ() == null || mApp.getmServ().getTracks() != tracks)) {
			tracks.close();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.songlist);
		mApp = (myApplication) getApplicationContext();
		Intent pvales = getIntent();
		// mApp.tamekranreklam runs here only when the ReklamGoster extra equals 1, while the other
		// screens shown call it unconditionally.
		if (pvales.getIntExtra("ReklamGoster", 0) == 1) {
			mApp.tamekranreklam(this);
		}

		listetip = pvales.getIntExtra("listetip", 1);
		final ContentResolver resolver = getContentResolver();

		// The same projection serves every list type; onResume reads TITLE, ARTIST and _ID from
		// it.
		String[] columns = { MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.ARTIST_ID, MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM,
				MediaStore.Audio.Media.ALBUM_ID };

		// The branches are separate ifs on one value, so at most one assigns tracks, and an
		// unknown type leaves it null.
		if (listetip == 1) {
			final long playlistID = pvales.getLongExtra("playlistID", 1);
			final Uri uri = MediaStore.Audio.Playlists.Members.getContentUri(
					"external", playlistID);
			// 1.durum playlist
			tracks = resolver.query(uri, columns, null, null, null);
		}
		if (listetip == 4) {
			// 4.durum all muzik
			final Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			tracks = resolver.query(uri, columns, null, null, null);
		}
		if (listetip == 2) {
			final long albumid = pvales.getLongExtra("albumid", 1);
			// 2.durum album
			final Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

			// The numeric id is concatenated into the selection, so an albumid of 42 gives the
			// selection album_id=42, with rows sorted by album key; the artist branch below works
			// the same way.
			tracks = resolver.query(uri, columns, MediaStore.Audio.Media.ALBUM_ID+"=" + Long.toString(albumid), null,
					MediaStore.Audio.Media.ALBUM_KEY);
		}
		if (listetip == 3) {
			final long artistid = pvales.getLongExtra("artistid", 1);
			// 3.durum artist
			final Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

			tracks = resolver.query(uri, columns, MediaStore.Audio.Media.ARTIST_ID+"=" + Long.toString(artistid), null,
					MediaStore.Audio.Media.ALBUM_KEY);
		}
		if (listetip == 5) {
			final String sfolder = pvales.getStringExtra("folder");
			// 5.durum folder
			final Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			// LIKE with a trailing % matches every path that begins with the folder string,
			// including files in subfolders. A missing extra becomes the text null through
			// String.valueOf, giving the pattern null%.
			String selection = MediaStore.Audio.Media.DATA + " like?";
			String[] selectionArgs = { (String.valueOf(sfolder) + "%") };
			tracks = resolver.query(uri, columns, selection, selectionArgs,
					MediaStore.Audio.Media.ALBUM_KEY);
		}
		if (listetip == 6) {
			final long genresID = pvales.getLongExtra("genresID", 1);
			// 6.durum genre
			final Uri uri = MediaStore.Audio.Genres.Members.getContentUri(
					"external", genresID);
			tracks = resolver.query(uri, columns, null, null, null);
		}
		if (listetip == 10) {

			// Dereferences the service directly, so list type 10 requires a connected service. The
			// cursor then belongs to the service, and onDestroy leaves it open.
			tracks = mApp.getmServ().getTracks();

		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}

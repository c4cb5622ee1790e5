/*
 * Lists the device's audio playlists from the media store and opens a song list for the playlist
 * the user taps. onCreate queries playlist ids and names once, adds one row per playlist in cursor
 * order, and keeps that same cursor for the click handler. A tap at list position n moves the
 * cursor to row n, reads that playlist's id, and passes it with list type 1 to the song-list
 * screen.
 */
package com.torbetra.musicplayer;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class playlistlist extends Activity {
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.playlist);
	    myApplication mp = (myApplication) getApplicationContext();
		mp.tamekranreklam(this);
		 final ContentResolver resolver = getContentResolver();
		 	final Uri uri = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
		 	String plyname=MediaStore.Audio.Playlists.NAME;
		      String[] columns = { MediaStore.Audio.Playlists._ID,plyname   };

		    // The click listener below reads the row id from the cursor later, so it stays open
		    // while the list is shown; the activity manages it and closes it when destroyed.
		    final Cursor playLists= resolver.query(uri, columns, null, null, null);
		    
			if (playLists != null)   {
				// Every row gets the same empty subheader, so only the playlist name tells rows
				// apart.
				String listSubHeader="";
				
				List<clistitem> litems=new ArrayList<clistitem>();
				
			
				// Rows are added in cursor order, so list position n matches cursor row n, which
				// the click handler depends on.
				for (boolean hasItem = playLists.moveToFirst(); hasItem;
						hasItem = playLists.moveToNext())   {

		        String listHeader = playLists.getString(playLists.getColumnIndex(plyname));
				
					
					litems.add(new clistitem(listHeader,listSubHeader,R.drawable.playlist,R.drawable.notamavicam));
				}
			 // The loop leaves the cursor past its last row, so it is moved back to the first row.
			 playLists.moveToFirst();
			 startManagingCursor(playLists);
		
		        
				ListView lv = (ListView) findViewById(R.id.listViewplaylist);
			    myListAdapter adapter = new myListAdapter(this, litems,15,0);
			    lv.setAdapter(adapter);
			    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			    	
			    	@Override
			    	 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    		      		// Positioning by the list index works only because the adapter rows
	    		      		// mirror the cursor rows one to one.
	    		      		playLists.moveToPosition(position);
	    		      		long playlistID =playLists.getLong(playLists.getColumnIndex(MediaStore.Audio.Playlists._ID));
	    				Intent intSonglist=new Intent("com.torbetra.musicplayer.SngList");
	    				intSonglist.putExtra("playlistID", playlistID);
	    				// List type 1 makes the song list load the members of the playlist given
	    				// in the playlistID extra.
	    				intSonglist.putExtra("listetip", 1);
	    	            startActivity(intSonglist);
	    	        }
			    	});
			}
				else {
				// Shown only when the query itself returns null; an empty playlist table gives an
				// empty list and no message.
				Toast.makeText(this, "No Playlist", Toast.LENGTH_LONG).show();

			}
		
	}

}

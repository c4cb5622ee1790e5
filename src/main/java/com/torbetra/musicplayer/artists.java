/*
 * Lists the device's artists from MediaStore, one row per artist with the name and a "<n> track"
 * subtitle taken from NUMBER_OF_TRACKS. The cursor stays open after the list is built. A row click
 * moves it to the same position, reads that artist's _ID and starts the song list with "artistid"
 * and listetip 3.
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

public class artists extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playlist);
		
		myApplication mp=(myApplication)getApplicationContext();
		mp.tamekranreklam(this);
		
		ContentResolver cr = this.getContentResolver();
		Uri uri = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;
		String artistname=MediaStore.Audio.Artists.ARTIST;
		String songcount=MediaStore.Audio.Artists.NUMBER_OF_TRACKS;
		String[] projection = new String[] {
		    MediaStore.Audio.Artists._ID,
		    
		    artistname,
		    songcount,
		};
		// A null cursor shows the "No Artists" toast; a cursor with no rows just gives an empty
		// list.
		final Cursor curartist = cr.query(uri, projection, null, null, null);
		
		if (curartist== null){
		    Toast.makeText(this, "No Artists", Toast.LENGTH_LONG).show();
		}
		else{
			List<clistitem> litems=new ArrayList<clistitem>();
			String listSubHeader="";
			// One list row per cursor row, in order, so a row's position later indexes the cursor
			// directly, for example row 5 reads cursor position 5.
			for (boolean hasItem = curartist.moveToFirst(); hasItem; hasItem = curartist.moveToNext())
			{
				String listHeader = curartist.getString(curartist.getColumnIndex(artistname));
				int csong=curartist.getInt(curartist.getColumnIndex(songcount));
				listSubHeader=Integer.toString(csong) +" track" ;
				litems.add(new clistitem(listHeader,listSubHeader, R.drawable.artist,R.drawable.notamavicam));
			}
			curartist.moveToFirst();
			// Keeps the cursor managed by the activity so the click handler can still read it.
			startManagingCursor(curartist);
			ListView lv = (ListView)findViewById(R.id.listViewplaylist);
			
	        myListAdapter adapter = new myListAdapter(this,litems,15,12);
	        
	 	   lv.setAdapter(adapter);
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
	        {
				 public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	              {
					 // Moving to the clicked position is needed because the loop left the cursor
					 // at the first row.
					 curartist.moveToPosition(position);
					 long artistid=curartist.getLong(curartist.getColumnIndex(MediaStore.Audio.Artists._ID));
					 Intent intSonglist=new Intent("com.torbetra.musicplayer.SngList");
					 intSonglist.putExtra("artistid", artistid);
					 intSonglist.putExtra("listetip",3);
					 startActivity(intSonglist);
	              }
				 });
	      

		}
	}
	 @Override
	    protected void onResume() {
	        super.onResume();
	    }
}

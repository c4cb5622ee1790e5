/*
 * Lists the device's albums from MediaStore, one row per album with its name and a "<n> track"
 * subtitle, for example "12 track". The query cursor stays open after the list is built. A row
 * click moves it to the same position, reads that album's _ID and sends it to the song list screen
 * with listetip 2.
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

public class albums extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playlist);
		
		myApplication mp=(myApplication)getApplicationContext();
		mp.tamekranreklam(this);
		ContentResolver cr = this.getContentResolver();
		Uri uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
		String albumName=MediaStore.Audio.Albums.ALBUM;
		String songCount= MediaStore.Audio.Albums.NUMBER_OF_SONGS;
		String[] projection = new String[] {
		    MediaStore.Audio.Albums._ID,
		    
		    albumName,
		    songCount,
		};
		// A null cursor shows the "No Albums" toast; a cursor with no rows just gives an empty
		// list.
		final Cursor curalbums = cr.query(uri, projection, null, null, null);
		
		if (curalbums== null){
		    Toast.makeText(this, "No Albums", Toast.LENGTH_LONG).show();
		}
		else{
			List<clistitem> litems=new ArrayList<clistitem>();
			String listSubHeader="";
			// Rows are added in cursor order, one per album, so a list position equals a cursor
			// position in the click handler below.
			for (boolean hasItem = curalbums.moveToFirst(); hasItem; hasItem = curalbums.moveToNext())
			{
				String listHeader = curalbums.getString(curalbums.getColumnIndex(albumName));
				int csong=curalbums.getInt(curalbums.getColumnIndex(songCount));
				listSubHeader=Integer.toString(csong) +" track" ;
				litems.add(new clistitem(listHeader,listSubHeader, R.drawable.albums,R.drawable.notamavicam));
			}
			curalbums.moveToFirst();
			// Ties the cursor to the activity lifecycle so it is still open when rows are clicked
			// later.
			startManagingCursor(curalbums);
			ListView lv = (ListView)findViewById(R.id.listViewplaylist);
			
	        myListAdapter adapter = new myListAdapter(this,litems,15,12);
	        
	 	   lv.setAdapter(adapter);
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
	        {
				 public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	              {
					 // Relies on list positions matching cursor rows, as built by the loop above.
					 curalbums.moveToPosition(position);
					 long albumid=curalbums.getLong(curalbums.getColumnIndex(MediaStore.Audio.Albums._ID));
					 Intent intSonglist=new Intent("com.torbetra.musicplayer.SngList");
					 intSonglist.putExtra("albumid", albumid);
					 intSonglist.putExtra("listetip",2);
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

/*
 * Lists the device's music genres from MediaStore, one row per genre name with an empty subtitle,
 * since no track count is queried. The query cursor stays open after the list is built. A row
 * click moves it to the same position, reads that genre's _ID and starts the song list with
 * "genresID" and listetip 6.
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

public class genres extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playlist);
		
		myApplication mp=(myApplication)getApplicationContext();
		mp.tamekranreklam(this);
		
		ContentResolver cr = this.getContentResolver();
		Uri uri = MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI;
		String genresame=MediaStore.Audio.Genres.NAME;
		String[] projection = new String[] {
		    MediaStore.Audio.Genres._ID,
		    genresame,
		};
		// A null cursor shows the "No Genres" toast; a cursor with no rows just gives an empty
		// list.
		final Cursor curgenres = cr.query(uri, projection, null, null, null);
		
		if (curgenres== null){
		    Toast.makeText(this, "No Genres", Toast.LENGTH_LONG).show();
		}
		else{
			List<clistitem> litems=new ArrayList<clistitem>();
			String listSubHeader="";
			// Builds one list row per cursor row, in cursor order, so a row's position matches its
			// cursor position.
			for (boolean hasItem = curgenres.moveToFirst(); hasItem; hasItem = curgenres.moveToNext())
			{
				String listHeader = curgenres.getString(curgenres.getColumnIndex(genresame));
				listSubHeader="";
				litems.add(new clistitem(listHeader,listSubHeader, R.drawable.genres,R.drawable.notamavicam));
			}
			curgenres.moveToFirst();
			// Keeps the cursor tied to the activity so it is still readable when rows are clicked.
			startManagingCursor(curgenres);
			ListView lv = (ListView)findViewById(R.id.listViewplaylist);
			
	        myListAdapter adapter = new myListAdapter(this,litems,15,12);
	        
	 	   lv.setAdapter(adapter);
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
	        {
				 public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	              {
					 // The position maps straight to the cursor row because of how the loop above
					 // built the list.
					 curgenres.moveToPosition(position);
					 long genresID=curgenres.getLong(curgenres.getColumnIndex(MediaStore.Audio.Genres._ID));
					 Intent intSonglist=new Intent("com.torbetra.musicplayer.SngList");
					 intSonglist.putExtra("genresID", genresID);
					 intSonglist.putExtra("listetip",6);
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

/*
 * Plays the rows of a track cursor one at a time, with a new MediaPlayer for each track. setTracks
 * must run first: it stores the cursor, starts from the cursor's current row and builds
 * indexofsongs, the row list that next, previous and setPosition use. Preparing a track releases
 * the previous player, reads the file path from the DATA column and prepares synchronously. When a
 * track completes, the next one is prepared and started, wrapping to the first after the last.
 * play notifies the listeners in mlisteners.
 */
package com.torbetra.musicplayer;

import android.database.Cursor;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.ArrayList;

public class dgsplayer {

	public MediaPlayer getmeidaPlayer() {
		return meidaPlayer;
	}

	

	public Cursor getTracks() {
		return tracks;
	}

    private void setindexofsongs()
    {
    	 // Identity mapping: with 3 tracks it is [0, 1, 2]. An empty cursor leaves it empty, so
    	 // any position lookup then throws.
    	 indexofsongs= new ArrayList<>();
    	 for (int i = 0; i < songscount; i++) {
    		 indexofsongs.add(i);
		}
    }
	public void setTracks(Cursor tracks) {
		this.tracks = tracks;
		currentpos = this.tracks.getPosition();
		songscount= this.tracks.getCount();
		setindexofsongs();
	}

	Cursor tracks;
	MediaPlayer meidaPlayer;
	ArrayList<Integer> indexofsongs;
	int currentpos;
	boolean shuffleOn;
	int songscount;
	
	/**
	 * Wraps after the last index: with 5 songs, 4 becomes 0.
	 */
	public void setnextpos() {
		currentpos++;
		if(currentpos==this.songscount) currentpos=0;
		setPosition(indexofsongs.get(currentpos));
	}
	
	public void setprevpos()
	{
		currentpos--;
		// Wraps before the first index: 0 becomes songscount-1.
		if(currentpos<0) currentpos=this.songscount-1;
		setPosition(indexofsongs.get(currentpos));
	}
	
	public void setPosition(int position) {
		currentpos=position;
		// With the identity mapping, position 3 moves the cursor to row 3.
		tracks.moveToPosition(indexofsongs.get(position));
		PrepareMediaPlayer();
	}

	public boolean isShuffleOn() {
		return shuffleOn;
	}

	public void setShuffleOn(boolean shuffleOn) {
		this.shuffleOn = shuffleOn;
	}

    int repeattip=1;
	
	public int getrepeattip() {
		return repeattip;
	}


	public void setrepeattip(int repeattip) {
		this.repeattip = repeattip;
	}
	
	private void PrepareMediaPlayer()
    {
		stopsong();
    	int indexer = tracks.getColumnIndex(android.provider.MediaStore.Audio.Media.DATA);
        String pathdata = tracks.getString(indexer);
        meidaPlayer= new MediaPlayer();
        // Errors from setDataSource or prepare are printed and not rethrown.
        try {
			meidaPlayer.setDataSource(pathdata);
			meidaPlayer.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
       
       meidaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
		
		@Override
		public void onCompletion(MediaPlayer mp) {
			setnextpos();
			play();
		}
	});

    }
	
	public void play() {
		 // Assumes PrepareMediaPlayer has run; meidaPlayer is null before the first setPosition
		 // call.
		 meidaPlayer.start();        
	     sentPlayStartedtolistener();
	}
	

	public void pausesong()
	{
		 if(meidaPlayer!=null)
		   meidaPlayer.pause();
	}

	public void stopsong()
	{
		    if(meidaPlayer!=null)
		    {
		       meidaPlayer.stop();
		       meidaPlayer.release();
		    }
	}
	
	
	//-----------START INTERFACE Listener ----------------
	 public interface mminiplaycontollerviewListener {
	     public void playsongstardet(String songName);
	 }
	 
	 ArrayList<mminiplaycontollerviewListener> mlisteners=new ArrayList<mminiplaycontollerviewListener>();
	 
	 /**
	  * Skips null entries; each listener receives the same fixed string argument, not the track
	  * title.
	  */
	 private void sentPlayStartedtolistener()
	 {
			for (mminiplaycontollerviewListener mlisteneritem : mlisteners) {
			if(mlisteneritem !=null)
			{
			mlisteneritem.playsongstardet("rteeeeeee");
			}
		}
	 }
}

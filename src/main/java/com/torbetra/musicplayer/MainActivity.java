/*
 * Main screen: shows the library menu and a mini playback bar tied to the player object returned
 * by the application's getmServ(). Menu choices from the seleclisttip view and from the action bar
 * each start another screen through an intent action. While the activity is resumed, the Runnable
 * run polls the player every 400 ms through setStataesOfMe, which reposts itself. onPause removes
 * it, and the seek bar removes it while the user drags. Elapsed time and seek progress refresh on
 * every tick, but title and duration load only when the audio session id changes.
 */
package com.torbetra.musicplayer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class MainActivity extends Activity  implements seleclisttip.mselecttipListener,dgsplayer.mminiplaycontollerviewListener{
	
	View minicont;
	TextView txtSongName;
	TextView txtGecenSure;
	TextView txtToplamSure;
	SeekBar seekBarplaying;
	ImageView btnplaypausemain;
	private myApplication mApp;
	
	/**
	 * Static, so all instances of this activity share one handler. removeCallbacks only drops
	 * posts of the Runnable object passed to it, and each instance has its own run.
	 */
	static Handler seekhandler = new Handler();
	
	/**
	 * Session id of the track whose title and duration are on screen. The start value of -1 makes
	 * the first prepared track count as a change.
	 */
	private int audiosesid=-1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApp = (myApplication)getApplicationContext();
		setContentView(R.layout.activity_main);
		//ekran aydınlığı
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// 190/255 is about 0.75 of full brightness, applied to this window only.
		lp.screenBrightness = 190f / 255f;
		getWindow().setAttributes(lp);
		//list tipini buraya listener implemantesını yaptım ekledim 
		seleclisttip mselectlisttip=(seleclisttip)findViewById(R.id.selectlisttip);
		// Routes the list-type clicks (playlistclicked, songsclisked and the others) to this
		// activity.
		mselectlisttip.mlistener=this;
		
		minicont=findViewById(R.id.miniplaycontmain);
		
		txtSongName=(TextView)findViewById(R.id.textSarkiAdiMain);
		
		txtGecenSure=(TextView)findViewById(R.id.textgecenSureMain);
		
		txtToplamSure=(TextView)findViewById(R.id.textToplamSure);
		
		seekBarplaying=(SeekBar)findViewById(R.id.seekBarMain);
		
		seekBarplaying.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			// Polling was stopped when the drag began, so the user's value is not overwritten. The
			// progress is in milliseconds because setStataesOfMe sets the max to the track
			// duration. Polling resumes after 1 s.
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				seekhandler.removeCallbacks(run);
				mApp.getmServ().seekTo(seekBar.getProgress());
				seekhandler.postDelayed(run, 1000);
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Pauses the 400 ms updates while the thumb is held.
				seekhandler.removeCallbacks(run);
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				
			}
		});
		
		// Stays hidden until setStataesOfMe finds a player or playsongstardet is called.
		minicont.setVisibility(View.INVISIBLE);
		
		ImageView imggoplaypage=(ImageView)findViewById(R.id.imgoplaypageMain);
		imggoplaypage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intplaycontrol=new Intent("com.torbetra.musicplayer.playcontrol");
				startActivity(intplaycontrol);
			}
		});
		
		
		btnplaypausemain=(ImageView)findViewById(R.id.btnplaypauseMain);
		btnplaypausemain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Toggles on the player's current state and sets the icon at once rather than
				// waiting for the next poll.
				if(mApp.getmServ().isPlaying())
				{
					mApp.getmServ().pause();
					btnplaypausemain.setBackgroundResource(R.drawable.playnat);
				}
				else
				{
					mApp.getmServ().play();
					btnplaypausemain.setBackgroundResource(R.drawable.pausenat);
				}
			}
		});
		
	}


    Runnable run= new Runnable() {
		
		@Override
		public void run() {
			// Each call of setStataesOfMe posts this Runnable again, so a single post keeps the
			// loop going.
			setStataesOfMe();
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		
		//noinspection SimplifiableIfStatement
		if (id == R.id.action_themes) {
			Intent intthemes=new Intent("com.torbetra.musicplayer.themesactivity");
			startActivity(intthemes);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void playlistclicked() {
		Intent intplaylist=new Intent("com.torbetra.musicplayer.playList");
		startActivity(intplaylist);
	}


	@Override
	public void songsclisked() {
		Intent intSonglist=new Intent("com.torbetra.musicplayer.SngList");
		// "listetip" selects the source for the song list. Songs pass 4, while albums, artists and
		// genres pass 2, 3 and 6 together with an id.
		intSonglist.putExtra("listetip", 4);
		startActivity(intSonglist);
	}
	
	@Override
	public void artistclicked() {
		Intent intartists=new Intent("com.torbetra.musicplayer.artists");
		
		startActivity(intartists);
	}

	@Override
	public void folderclicked() {
		Intent intfolder=new Intent("com.torbetra.musicplayer.mediadizin");
		startActivity(intfolder);
	}

	@Override
	public void abumsclicked() {
		Intent intalbums=new Intent("com.torbetra.musicplayer.albums");
		startActivity(intalbums);
	}

	@Override
	public void genresclicked() {
		Intent intgenres=new Intent("com.torbetra.musicplayer.genres");
		startActivity(intgenres);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Starts the polling loop that onPause stops.
		seekhandler.postDelayed(run, 400);
		//Bck yükleme
		SharedPreferences sPrefs=getSharedPreferences("DCS_MusicMusic", Activity.MODE_PRIVATE);
		// The theme number defaults to 2. Values 1 to 5 pick bck1 to bck5, and any other value
		// leaves the layout background unchanged.
		int bckno= sPrefs.getInt("thememusicplayer", 2);
		
		RelativeLayout rlMain=(RelativeLayout)findViewById(R.id.mainlay);
		if (bckno==1)rlMain.setBackgroundResource(R.drawable.bck1);
		if (bckno==2)rlMain.setBackgroundResource(R.drawable.bck2);
		if (bckno==3)rlMain.setBackgroundResource(R.drawable.bck3);
		if (bckno==4)rlMain.setBackgroundResource(R.drawable.bck4);
		if (bckno==5)rlMain.setBackgroundResource(R.drawable.bck5);
	}
    
	

	@Override
	protected void onPause() {
		// Stops the polling loop started in onResume.
		seekhandler.removeCallbacks(run);
		super.onPause();
	}

	@Override
	public void playsongstardet(String SongName) {
		// Only makes the mini bar visible; the song name argument is not used, and the title comes
		// from the polling loop.
		minicont.setVisibility(View.VISIBLE);
	}
    
    /**
     * Playing state seen on the previous tick. The icon is swapped only when the state differs:
     * false then true sets the pause icon once, not every 400 ms.
     */
    private boolean isplayingforChangedDetect =false;
	/**
	 * With no player it hides the mini bar. Otherwise it updates elapsed time and seek progress on
	 * every call, title, duration and seek max on a session change, and the icon on a play-state
	 * change. It always reposts itself 400 ms later, even when the player is null.
	 */
	private void setStataesOfMe() {
		if(mApp.getmServ()!=null)
		{
			minicont.setVisibility(View.VISIBLE);
			
			String gecensure=helper.convertMillisecondsToHMmSs(mApp.getmServ().getCurrentPosition());
			txtGecenSure.setText(gecensure);
			seekBarplaying.setProgress(mApp.getmServ().getCurrentPosition());
			// Title and duration are read only once the session changed and the track is no longer
			// preparing.
			if((audiosesid!=mApp.getmServ().getAudiosesionId()) && !mApp.getmServ().isPreparing())
			{
				txtSongName.setText(mApp.getmServ().getTitle());
				
				String toplamsure=helper.convertMillisecondsToHMmSs(mApp.getmServ().getDuration());
				txtToplamSure.setText(toplamsure);
				seekBarplaying.setMax(mApp.getmServ().getDuration());
				audiosesid=mApp.getmServ().getAudiosesionId();
			}
			
			if((!mApp.getmServ().isPreparing()) && (isplayingforChangedDetect !=mApp.getmServ().isPlaying()))
			{
				if(mApp.getmServ().isPlaying())  btnplaypausemain.setBackgroundResource(R.drawable.pausenat);
				else btnplaypausemain.setBackgroundResource(R.drawable.playnat);
			}
			
			// Recorded on every tick, including while the track is preparing.
			isplayingforChangedDetect=mApp.getmServ().isPlaying();
		}else
		{
			minicont.setVisibility(View.INVISIBLE);
		}
		
		seekhandler.postDelayed(run, 400);
	}
	
}

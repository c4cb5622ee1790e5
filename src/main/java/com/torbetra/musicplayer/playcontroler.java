/*
 * Now-playing screen that drives the music service held by myApplication and mirrors its state. A
 * Runnable on a static Handler polls the service every 400 ms from onResume until onPause or
 * onDestroy. Each tick updates elapsed time and the seek bar, and reloads title, duration and
 * button states when the service's audio session id changes. Taps on the hex playcontrolview come
 * back through its listener interface and go to the service. The click handlers and setSongsInit
 * need getmServ() to be non-null; only the poll checks for null.
 */
package com.torbetra.musicplayer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

public class playcontroler extends Activity implements playcontrolview.mplaycontollerviewListener {
    playcontrolview playviewcnt;
    TextView txtSongName;
    TextView txtGecenSure;
    TextView txtToplamSure;
    SeekBar seekBarplaying;
    myApplication mApp;
    private int audiosesid=-1;
    int reklamliste=0;
    Runnable run;
    /**
     * The Handler is static and so shared by every instance, but removeCallbacks(run) removes only
     * this instance's Runnable.
     */
    static Handler seekhandler = new Handler();


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.playingm, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == R.id.action_playlist) {
            Intent intSonglist = new Intent("com.torbetra.musicplayer.SngList");
            intSonglist.putExtra("listetip",10);
            // the playlist screen shows an ad on the 2nd and 5th opening
            reklamliste++;
            boolean reklaminigoster=(reklamliste==2)||(reklamliste==5);
            if(reklaminigoster){
                intSonglist.putExtra("ReklamGoster",1);


            }
            else{
                intSonglist.putExtra("ReklamGoster",0);
            }

            startActivity(intSonglist);
            return true;
        }
        else if(id == R.id.action_main){

            Intent intentmain = new Intent(this, MainActivity.class);
            // If MainActivity is already in the task, the activities above it, this one included,
            // are finished.
            intentmain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentmain);
            return true;

        }



        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApp=(myApplication)getApplicationContext();

        run =new Runnable() {
            public void run()
            {
                setStataesOfMe();

            }
        };



        WindowManager.LayoutParams lp=getWindow().getAttributes();
        // Overrides this window's brightness to 220/255, about 0.86 of full, while the screen is
        // shown.
        lp.screenBrightness=220f/255f;
        getWindow().setAttributes(lp);
        setContentView(R.layout.playcontroler);

        playviewcnt= (playcontrolview)findViewById(R.id.playcontrolview1);
        playviewcnt.mlistener=this;
        txtSongName= (TextView)findViewById(R.id.textSarkiadiplayingpage);
        txtGecenSure= (TextView)findViewById(R.id.textgecenSureplayingpage);
        txtToplamSure= (TextView)findViewById(R.id.textToplamSureplayingpage);
        seekBarplaying= (SeekBar)findViewById(R.id.seekBarplayingpage);
        seekBarplaying.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override  public void onStopTrackingTouch(  SeekBar seekBar) {



                // Seeks the service to the thumb position, which is in milliseconds because
                // setSongsInit sets the bar's maximum to the duration; polling resumes one second
                // later.
                seekhandler.removeCallbacks(run);
                mApp.getmServ().seekTo(seekBar.getProgress());
                seekhandler.postDelayed(run,1000);





            }

            @Override  public void onStartTrackingTouch(  SeekBar seekBar) {
              // Stops the poll while the user drags, so the periodic setProgress cannot move the
              // thumb under the finger.
              seekhandler.removeCallbacks(run);

            }

            @Override  public void onProgressChanged(  SeekBar seekBar,  int progress,  boolean fromUser) {

            }


        });
    }
    /**
     * Reloads everything that changes per track: title, formatted total time, seek bar range and
     * the play, repeat and shuffle states. It then calls invalidate(), because the view's setters
     * do not redraw on their own.
     */
    private void setSongsInit(){

        txtSongName.setText(mApp.getmServ().getTitle());
        String toplamsure= helper.convertMillisecondsToHMmSs(mApp.getmServ().getDuration());
        txtToplamSure.setText(toplamsure);
        seekBarplaying.setMax(mApp.getmServ().getDuration());
        playviewcnt.setPlaying(mApp.getmServ().isPlaying());
        playviewcnt.setrepeattip(mApp.getmServ().getrepeattip());
        playviewcnt.setShuffleOn(mApp.getmServ().isShuffleOn());
        playviewcnt.invalidate();
    }

    @Override
    public void playstopclicked() {
        if (mApp.getmServ().isPlaying()) {
            mApp.getmServ().pause();
        } else {
            mApp.getmServ().play();
        }
        // Refreshing right away swaps the play/pause icon without waiting for the next poll.
        setSongsInit();


    }
    @Override
    public void nexsongclicked(){
        // No redraw here; the poll calls setSongsInit once the service reports a different audio
        // session id and is not preparing.
        mApp.getmServ().setnextpos();

    }

    @Override
    public void previussongclicked(){
        mApp.getmServ().setprevpos();
    }
    @Override
    public void shoffleclicked(){
        if(mApp.getmServ().isShuffleOn()){
            mApp.getmServ().setShuffleOn(false);
            Toast.makeText(this, "shuffle OFF",
                    Toast.LENGTH_SHORT).show();

        }
        else{
            mApp.getmServ().setShuffleOn(true);
            Toast.makeText(this, "shuffle ON",
                    Toast.LENGTH_SHORT).show();
        }
        playviewcnt.setShuffleOn(mApp.getmServ().isShuffleOn());
        playviewcnt.invalidate();

    }
    @Override
    public void againclicked(){
        // Cycles only between 1 (repeat all) and 2 (repeat one); any other value, such as 3, is
        // left unchanged.
        if(mApp.getmServ().getrepeattip()==1){
            mApp.getmServ().setrepeattip(2);
        }else if(mApp.getmServ().getrepeattip()==2){
            mApp.getmServ().setrepeattip(1);
        }
        playviewcnt.setrepeattip(mApp.getmServ().getrepeattip());
        playviewcnt.invalidate();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Starts the 400 ms poll; onPause removes it, so it runs only while the screen is in the
        // foreground.
        seekhandler.postDelayed(run,400);
        SharedPreferences sp=getSharedPreferences("DCS_MusicMusic", MODE_PRIVATE);
        // Theme number from preferences, default 2; a value outside 1 to 5 leaves the layout's own
        // background.
        int bckno= sp.getInt("thememusicplayer",2);

        RelativeLayout rlMain= (RelativeLayout)findViewById(R.id.playlay);
        if(bckno==1){rlMain.setBackgroundResource(R.drawable.bck1);}
        if(bckno==2){rlMain.setBackgroundResource(R.drawable.bck2);}
        if(bckno==3){rlMain.setBackgroundResource(R.drawable.bck3);}
        if(bckno==4){rlMain.setBackgroundResource(R.drawable.bck4);}
        if(bckno==5){rlMain.setBackgroundResource(R.drawable.bck5);}

    }

    @Override
    protected void onPause() {
        seekhandler.removeCallbacks(run);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        seekhandler.removeCallbacks(run);
        super.onDestroy();
    }

    /**
     * Last playing state seen by the poll, so the view is redrawn only when that state changes.
     */
    private boolean isplayingforChangedDetect=false;
    private void setStataesOfMe() {
        if(this.mApp.getmServ()!=null){
            String gecensure= helper.convertMillisecondsToHMmSs(mApp.getmServ().getCurrentPosition());
            txtGecenSure.setText(gecensure);
            seekBarplaying.setProgress(mApp.getmServ().getCurrentPosition());
            // A changed audio session id is treated as a new track; the id is recorded only once
            // isPreparing() is false, so a track still preparing is picked up on a later tick.
            if((audiosesid!=mApp.getmServ().getAudiosesionId()) && !mApp.getmServ().isPreparing()) {
                setSongsInit();
              audiosesid=mApp.getmServ().getAudiosesionId();
            }

           if(!mApp.getmServ().isPreparing()){
            if (this.isplayingforChangedDetect != mApp.getmServ().isPlaying()){
               playviewcnt.setPlaying(mApp.getmServ().isPlaying());
               playviewcnt.invalidate();
          }}
            this.isplayingforChangedDetect = mApp.getmServ().isPlaying();

        }
        // Reposts itself even when the service is null, so the poll keeps running and picks the
        // service up once it is set.
        seekhandler.postDelayed(this.run,400);
    }


}

/*
 * Shows five background choices and saves the chosen one to shared preferences. onCreate builds
 * rows for bck1 to bck5, sets this window's brightness and attaches the single-choice adapter.
 * Apply stores the chosen position plus one under thememusicplayer in the DCS_MusicMusic
 * preferences, so the saved values run from 1 to 5, and then closes the screen.
 */
package com.torbetra.musicplayer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

public class themesactivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.listlay);
	    myApplication mp = (myApplication) getApplicationContext();
		mp.tamekranreklam(this);
		
		ArrayList<themerow> themerowmodels = new ArrayList<themerow>();
		themerowmodels.add(new themerow(false, R.drawable.bck1));
		themerowmodels.add(new themerow(false, R.drawable.bck2));
		themerowmodels.add(new themerow(false, R.drawable.bck3));
		themerowmodels.add(new themerow(false, R.drawable.bck4));
		themerowmodels.add(new themerow(false, R.drawable.bck5));
		
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// 200/255 is about 0.78 of full brightness and applies only to this window.
		lp.screenBrightness = 200 / 255f;
		getWindow().setAttributes(lp);



		final themelistadapter adapter = new themelistadapter(this, themerowmodels);
		ListView lv = (ListView) findViewById(R.id.listviewcostum);
		lv.setAdapter(adapter);	
		
		Button btnth= (Button) findViewById(R.id.btnApplyTheme);
		btnth.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SharedPreferences SPSavedCounters = getSharedPreferences("DCS_MusicMusic",MODE_PRIVATE);
				SPSavedCounters.edit().clear();
				SharedPreferences.Editor SPSavedCountersEditor = SPSavedCounters.edit();
				// Adding 1 maps positions 0 to 4 onto 1 to 5; choosing the third row saves 3, and
				// with no tap 1 is saved.
				SPSavedCountersEditor.putInt("thememusicplayer", adapter.getMposition()+1);
				SPSavedCountersEditor.commit();
				finish();
			}
		});
		
	}

}

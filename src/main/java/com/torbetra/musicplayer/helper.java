/*
 * Formats a millisecond count as a clock string for the player screens.
 */
package com.torbetra.musicplayer;

import java.util.concurrent.TimeUnit;

public class helper {
	
	/**
	 * Below one hour it gives mm:ss, for example 185000 gives "03:05". From one hour it gives
	 * hh:mm:ss, for example 3725000 gives "01:02:05".
	 */
	public static String convertMillisecondsToHMmSs(long miliseconds) {
		String hms="";
		if(miliseconds<3600000)
		{
		     hms= String.format("%02d:%02d", 
				    TimeUnit.MILLISECONDS.toMinutes(miliseconds) % TimeUnit.HOURS.toMinutes(1),
		    	    TimeUnit.MILLISECONDS.toSeconds(miliseconds) % TimeUnit.MINUTES.toSeconds(1));	
		}
		else
		{
			hms= String.format("%02d:%02d:%02d", 
					TimeUnit.MILLISECONDS.toHours(miliseconds),
				    TimeUnit.MILLISECONDS.toMinutes(miliseconds) % TimeUnit.HOURS.toMinutes(1),
		    	    TimeUnit.MILLISECONDS.toSeconds(miliseconds) % TimeUnit.MINUTES.toSeconds(1));
		}
	    
		return hms;
	}
}

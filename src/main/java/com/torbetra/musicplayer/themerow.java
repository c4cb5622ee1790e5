package com.torbetra.musicplayer;

/**
 * Holds one theme's checked flag and background drawable resource id; the adapter reads only the
 * background.
 */
public class themerow {
	private boolean chk;
	private int bck=1;
	public int getBck() {
		return bck;
	}

	public void setBck(int bck) {
		this.bck = bck;
	}

	public boolean isChk() {
		return chk;
	}

	public void setChk(boolean chk) {
		this.chk = chk;
	}



	public themerow(boolean chk, int pbck) {	
		this.chk = chk;
		this.bck = pbck;
	}

}

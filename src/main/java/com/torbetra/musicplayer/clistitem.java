/*
 * Holds the data for one list row: a title (baslik), a subtitle (altbaslik) and two drawable
 * resource ids for the left and right images. The album, artist and genre screens create these and
 * pass them to myListAdapter.
 */
package com.torbetra.musicplayer;

public class clistitem {
	
	private String baslik;
	private String altbaslik;
	
	private int imgLeft;
	private int imgRight;
	
	
	public int getImgLeft() {
		return imgLeft;
	}


	public void setImgLeft(int imgLeft) {
		this.imgLeft = imgLeft;
	}


	public int getImgRight() {
		return imgRight;
	}


	public void setImgRight(int imgRight) {
		this.imgRight = imgRight;
	}


	/**
	 * The image arguments are resource ids such as R.drawable.albums, not loaded images.
	 */
	public clistitem(String baslik,String altBaslik,int pimgleft,int pimgright)
	{
		this.baslik=baslik;
		this.altbaslik=altBaslik;
		this.imgLeft=pimgleft;
		this.imgRight=pimgright;
	}


	public String getBaslik() {
		return baslik;
	}


	public void setBaslik(String baslik) {
		this.baslik = baslik;
	}


	public String getAltbaslik() {
		return altbaslik;
	}


	public void setAltbaslik(String altbaslik) {
		this.altbaslik = altbaslik;
	}
	
	
	
}

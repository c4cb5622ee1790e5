/*
 * Custom view that draws a grid of twelve hexagon cells, six of them category buttons with an icon
 * and a label, and reports taps on those buttons to a listener. The grid is built lazily on the
 * first onDraw because the cell radius depends on getWidth(), so touches must not arrive before
 * the first draw. Each cell index i gets the grid index (i % 3, i / 3). On a touch down, every
 * button cell whose click rectangle holds the point fires its own callback.
 */
package com.torbetra.musicplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class seleclisttip extends View {
	/**
	 * Set once by initme; the grid keeps the size from the width at the first draw and is not
	 * rebuilt later.
	 */
	boolean isInit = false;
	int ColorGround = Color.rgb(0, 5, 25);
	private HexGridCell[] mCellMetrics;
	/**
	 * Cell indexes 0 to 11 map to grid indexes (0,0) through (2,3).
	 */
	private int HEXCOUNT = 12;
	private Bitmap ic_artist, ic_albums, ic_songs, ic_folder, ic_plylist,ic_nobtn,ic_genres;
	/**
	 * CELL_RADIUS is 20% of the view width and textsize is 20% of that; a 1000 px wide view gives
	 * radius 200 and text size 40.
	 */
	private int CELL_RADIUS, textsize;
	final Paint pnt = new Paint();
	/**
	 * One callback per category button; onTouchEvent calls them on mlistener, which must be
	 * assigned before the first touch.
	 */
	public static interface mselecttipListener {
		public void playlistclicked();

		public void folderclicked();

		public void songsclisked();

		public void artistclicked();

		public void abumsclicked();

		public void genresclicked();
	}

	mselecttipListener mlistener;

	public seleclisttip(Context context) {
		super(context);
	}

	public seleclisttip(Context con, AttributeSet set) {
		super(con, set);

	}

	public seleclisttip(Context con, AttributeSet set, int style) {
		super(con, set, style);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The checks are independent rather than else-if, so a point inside several click
			// rectangles fires each matching callback.
			if (mCellMetrics[btnplylist].getClickRect().contains(
					(int) event.getX(), (int) event.getY())) {
				mlistener.playlistclicked();
			}
			if (mCellMetrics[btnsongs].getClickRect().contains(
					(int) event.getX(), (int) event.getY())) {
				mlistener.songsclisked();
			}
			if (mCellMetrics[btnartist].getClickRect().contains(
					(int) event.getX(), (int) event.getY())) {
				mlistener.artistclicked();
			}
			if (mCellMetrics[btnfolder].getClickRect().contains(
					(int) event.getX(), (int) event.getY())) {
				mlistener.folderclicked();
			}
			if (mCellMetrics[btnalbum].getClickRect().contains(
					(int) event.getX(), (int) event.getY())) {
				mlistener.abumsclicked();
			}
			if (mCellMetrics[btngenres].getClickRect().contains(
					(int) event.getX(), (int) event.getY())) {
				mlistener.genresclicked();
			}
			
			break;
		}

		// Returns true for every event, so the view consumes the whole gesture.
		return true;
	}

	/**
	 * These indexes pick the button cells; cells 0, 2, 4, 9, 10 and 11 stay plain.
	 */
	private int btnplylist = 8, btnalbum = 3, btnartist = 5, btnfolder = 6,
			btnsongs = 1,btngenres=7;

	public void initme() {
		CELL_RADIUS = Math.round(0.20f * getWidth());
		mCellMetrics = new HexGridCell[HEXCOUNT];
		for (int i = 0; i < HEXCOUNT; i++) {
			mCellMetrics[i] = new HexGridCell(CELL_RADIUS);
			mCellMetrics[i].setCellIndex(i % 3, i / 3);
			boolean withLabel = i == btnplylist || i == btnfolder
					|| i == btnartist || i == btnsongs || i == btnalbum || i == btngenres;
			if (withLabel) {
				mCellMetrics[i].computeCorners(true);
			} else {
				mCellMetrics[i].computeCorners(false);
			}

		}

		// The literal indexes here must match the btn fields above; changing a field alone would
		// mark the wrong cells as buttons while labels and icons follow the field.
		mCellMetrics[1].setButton(true);
		mCellMetrics[3].setButton(true);
		mCellMetrics[5].setButton(true);
		mCellMetrics[6].setButton(true);
		mCellMetrics[7].setButton(true);
		mCellMetrics[8].setButton(true);
		ic_plylist = BitmapFactory.decodeResource(getResources(),
				R.drawable.playlist);
		ic_folder = BitmapFactory.decodeResource(getResources(),
				R.drawable.folder);
		ic_songs = BitmapFactory
				.decodeResource(getResources(), R.drawable.songs);
		ic_artist = BitmapFactory.decodeResource(getResources(),
				R.drawable.artist);
		ic_albums = BitmapFactory.decodeResource(getResources(),
				R.drawable.albums);
		ic_nobtn = BitmapFactory.decodeResource(getResources(),
				R.drawable.nobtn);
		ic_genres = BitmapFactory.decodeResource(getResources(),
				R.drawable.genres);
		textsize = Math.round(0.2f * CELL_RADIUS);

		isInit = true;

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The lazy setup runs here because getWidth() returns the laid-out size only by the time
		// drawing starts.
		if (!isInit) {
			this.initme();

		}
		pnt.setColor(Color.WHITE);
		pnt.setTextSize(textsize);
		pnt.setTypeface(Typeface.SERIF);

		// Button cells get a faint fill plus a 5 px outline, and plain cells only a slightly
		// fainter fill. The shared paint keeps its state across iterations, so each branch sets
		// the style and alpha it needs.
		for (int i = 0; i < HEXCOUNT; i++) {
			if (mCellMetrics[i].isButton()) {
				pnt.setAlpha(25);
				pnt.setStyle(Style.FILL);
				canvas.drawPath(mCellMetrics[i].PATHSSMALL, pnt);
				pnt.setStyle(Style.STROKE);

				pnt.setAlpha(30);
				pnt.setStrokeWidth(5);

				canvas.drawPath(mCellMetrics[i].PATHSSMALL, pnt);
			} else {
				pnt.setAlpha(22);

				pnt.setStyle(Style.FILL);
				canvas.drawPath(mCellMetrics[i].PATHSSMALL, pnt);
			}
			if (i == btnplylist) {
				// Alpha returns to full for the label text; the icon bitmap is drawn with a null
				// paint, so the paint's alpha does not affect it.
				pnt.setAlpha(255);

				pnt.setStrokeWidth(2);
				pnt.setStyle(Style.FILL);
				canvas.drawBitmap(ic_plylist, null,
						mCellMetrics[i].btniconrect, null);
				// The label starts at 0.04 of the radius from the icon's left edge, against 0.15
				// for the shorter labels below, and sits one text size below the icon.
				canvas.drawText("Play List", mCellMetrics[i].btniconrect.left
						+ CELL_RADIUS * 0.04f,
						mCellMetrics[i].btniconrect.bottom + textsize, pnt);

			} else if (i == btnfolder) {
				pnt.setAlpha(255);

				pnt.setStrokeWidth(2);
				pnt.setStyle(Style.FILL);
				canvas.drawBitmap(ic_folder, null,
						mCellMetrics[i].btniconrect, null);
				canvas.drawText("Folder", mCellMetrics[i].btniconrect.left
						+ CELL_RADIUS * 0.15f,
						mCellMetrics[i].btniconrect.bottom + textsize, pnt);
			} else if (i == btnalbum) {
				pnt.setAlpha(255);

				pnt.setStrokeWidth(2);
				pnt.setStyle(Style.FILL);
				canvas.drawBitmap(ic_albums, null,
						mCellMetrics[i].btniconrect, null);
				canvas.drawText("Albums", mCellMetrics[i].btniconrect.left
						+ CELL_RADIUS * 0.15f,
						mCellMetrics[i].btniconrect.bottom + textsize, pnt);
			} else if (i == btnartist) {
				pnt.setAlpha(255);

				pnt.setStrokeWidth(2);
				pnt.setStyle(Style.FILL);
				canvas.drawBitmap(ic_artist, null,
						mCellMetrics[i].btniconrect, null);
				canvas.drawText("Artists", mCellMetrics[i].btniconrect.left
						+ CELL_RADIUS * 0.15f,
						mCellMetrics[i].btniconrect.bottom + textsize, pnt);
			} else if (i == btnsongs) {
				pnt.setAlpha(255);

				pnt.setStrokeWidth(2);
				pnt.setStyle(Style.FILL);
				canvas.drawBitmap(ic_songs, null,
						mCellMetrics[i].btniconrect, null);
				canvas.drawText("Songs", mCellMetrics[i].btniconrect.left
						+ CELL_RADIUS * 0.15f,
						mCellMetrics[i].btniconrect.bottom + textsize, pnt);
			}else if (i == btngenres) {
				pnt.setAlpha(255);

				pnt.setStrokeWidth(2);
				pnt.setStyle(Style.FILL);
				canvas.drawBitmap(ic_genres, null,
						mCellMetrics[i].btniconrect, null);
				canvas.drawText("Genres", mCellMetrics[i].btniconrect.left
						+ CELL_RADIUS * 0.15f,
						mCellMetrics[i].btniconrect.bottom + textsize, pnt);
			} else {
				// Plain cells draw the placeholder bitmap through the paint at alpha 70, so it
				// appears dimmed, unlike the full-opacity button icons.
				pnt.setAlpha(70);

				pnt.setStrokeWidth(2);
				pnt.setStyle(Style.FILL);
				canvas.drawBitmap(ic_nobtn, null,
						mCellMetrics[i].btniconrect, pnt);

			}
		}

	}

}

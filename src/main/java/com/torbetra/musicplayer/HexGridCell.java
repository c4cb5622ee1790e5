package com.torbetra.musicplayer;

import android.graphics.Path;
import android.graphics.Rect;

/**
 * One flat-topped hexagon of a grid whose columns stand 1.5 radii apart, odd columns half a cell
 * lower than even ones, so that cells 1, 3, 5, 6, 7 and 8 of a three-column grid are the six
 * neighbours of cell 4.
 */
public class HexGridCell {

	private static final float SQRT3 = (float) Math.sqrt(3);
	/** The drawn hexagon is this share of the radius, so the gaps between cells show. */
	private static final float SMALL = 0.92f;

	private final int radius;
	private int column, row;
	private boolean button;
	private Rect clickRect;

	/** Hexagon of the cell, a little smaller than the radius. */
	public Path PATHSSMALL;
	/** Square centred in the cell where the icon is drawn. */
	public Rect btniconrect;

	public HexGridCell(int radius) {
		this.radius = radius;
	}

	public void setCellIndex(int column, int row) {
		this.column = column;
		this.row = row;
	}

	/**
	 * Builds the hexagon, the click rectangle and the icon square. With a label, the icon is
	 * smaller and higher, so a label drawn at btniconrect.bottom + 0.2 radius stays in the cell.
	 */
	public void computeCorners(boolean withLabel) {
		// Columns stand 1.5 radii apart. With radius 82 and column 2 this gives 82 + 1.5 * 82 * 2
		// = 328.
		float cx = radius + 1.5f * radius * column;
		// Odd columns sit half a cell lower. With radius 82, column 0 row 0 gives cy ≈ 71.0,
		// column 1 row 0 gives cy ≈ 142.0, and column 0 row 1 gives cy ≈ 213.0.
		float cy = SQRT3 / 2 * radius * (1 + 2 * row + column % 2);
		float small = SMALL * radius;

		PATHSSMALL = new Path();
		for (int i = 0; i < 6; i++) {
			// Steps of 60 degrees from angle 0 put vertices at the far left and right, so the top
			// and bottom edges are flat.
			double angle = Math.PI / 3 * i;
			float x = cx + small * (float) Math.cos(angle);
			float y = cy + small * (float) Math.sin(angle);
			if (i == 0) {
				PATHSSMALL.moveTo(x, y);
			} else {
				PATHSSMALL.lineTo(x, y);
			}
		}
		PATHSSMALL.close();

		// The rectangle between the top and bottom edges lies wholly inside the hexagon.
		clickRect = new Rect(Math.round(cx - small / 2), Math.round(cy - SQRT3 / 2 * small),
				Math.round(cx + small / 2), Math.round(cy + SQRT3 / 2 * small));

		// The labelled icon spans cy - 0.6r to cy + 0.2r, so a label at cy + 0.4r stays within the
		// hexagon's half height of about 0.797r.
		if (withLabel) {
			btniconrect = new Rect(Math.round(cx - 0.4f * radius), Math.round(cy - 0.6f * radius),
					Math.round(cx + 0.4f * radius), Math.round(cy + 0.2f * radius));
		} else {
			btniconrect = new Rect(Math.round(cx - 0.5f * radius), Math.round(cy - 0.5f * radius),
					Math.round(cx + 0.5f * radius), Math.round(cy + 0.5f * radius));
		}
	}

	public void setButton(boolean button) {
		this.button = button;
	}

	public boolean isButton() {
		return button;
	}

	/**
	 * This is null until computeCorners has run.
	 */
	public Rect getClickRect() {
		return clickRect;
	}
}

/*
 * Adapter over the theme rows that keeps at most one row's checkbox checked and records which
 * position was chosen. Each getView inflates a new row and sets its background from the row's
 * drawable resource. Tapping the checkbox or the row checks that box, unchecks the one checked
 * before, and stores the position in mposition, which the themes screen reads when it applies the
 * theme.
 */
package com.torbetra.musicplayer;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class themelistadapter extends BaseAdapter implements
		DialogInterface.OnClickListener {
	/**
	 * Starts at 0, so with no tap the first row counts as chosen.
	 */
	private int mposition;

	public int getMposition() {
		return mposition;
	}

	public void setMposition(int mposition) {
		this.mposition = mposition;
	}

	private LayoutInflater mInflater;
	private ArrayList<themerow> themerows;
	private CheckBox mrbSelectted;

	public themelistadapter(Activity activity, ArrayList<themerow> pthemerows) {
		mInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		themerows = pthemerows;
	}

	@Override
	public int getCount() {
		return themerows.size();
	}

	@Override
	public Object getItem(int position) {
		return themerows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call inflates a new row whose checkbox starts
		// unchecked.
		final View satirView = mInflater.inflate(R.layout.themerowlay, null);

		themerow row = themerows.get(position);
		LinearLayout ln = (LinearLayout) satirView
				.findViewById(R.id.linthemebck);
		ln.setBackgroundResource(row.getBck());
		final CheckBox chk1 = (CheckBox) satirView.findViewById(R.id.checkBox1);
		chk1.setChecked(false);

		chk1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For the checkbox's own listener v is the checkbox, and findViewById on a view
				// matches the view itself first, so chk is v.
				CheckBox chk = (CheckBox) v.findViewById(R.id.checkBox1);
				setCheckChance(chk);
				setMposition(position);

			}
		});

		satirView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For a row tap v is the whole row, and this finds the checkbox inside it.
				CheckBox chk = (CheckBox) v.findViewById(R.id.checkBox1);
				setCheckChance(chk);
				setMposition(position);

			}
		});

		return satirView;
	}

	/**
	 * When the same box is tapped again, CheckBox has already toggled it off and this sets it back
	 * on, so a selection cannot be cleared by tapping it.
	 */
	private void setCheckChance(CheckBox chkSelect) {
		if (mrbSelectted == null) {
			chkSelect.setChecked(true);
			mrbSelectted = chkSelect;
		} else {

			mrbSelectted.setChecked(false);
			chkSelect.setChecked(true);
			mrbSelectted = chkSelect;

		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}

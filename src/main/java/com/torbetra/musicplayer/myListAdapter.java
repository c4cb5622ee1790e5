/*
 * Binds a list of clistitem objects to rows built from the listitem layout, each with a header, a
 * subheader and left and right icons. The two text sizes given to the constructor, in sp, apply to
 * every row.
 */
package com.torbetra.musicplayer;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class myListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<clistitem> mlistitems;
    private float hTextSize;
    private float shTextsize;
    public myListAdapter(Activity  activity,List<clistitem> mlistitems,float headerTextiSizeasSP, float subHeaderTextSizeasSP) {

        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mlistitems=mlistitems;
        this.hTextSize=headerTextiSizeasSP;
        this.shTextsize=subHeaderTextSizeasSP;
    }

    @Override
    public int getCount() {
        return this.mlistitems.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mlistitems.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        View satirView;
        // Each call inflates a fresh row without reusing convertView, so every row that comes into
        // view is built from scratch.
        satirView = this.mInflater.inflate(R.layout.listitem, null);
        TextView  textView = (TextView)satirView.findViewById(R.id.textView1);
        TextView  textView2 = (TextView)satirView.findViewById(R.id.textView12);
        ImageView imgleft = (ImageView)satirView.findViewById(R.id.imageView1);
        ImageView imgRight = (ImageView)satirView.findViewById(R.id.imageView2);

        clistitem citem=mlistitems.get(position);
        textView.setText(citem.getBaslik());
        textView2.setText(citem.getAltbaslik());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,hTextSize);
        // A subheader size of 0 removes the subheader from the row with GONE rather than drawing
        // it at size 0.
        if(shTextsize==0)
        {textView2.setVisibility(View.GONE);}
        else{
          textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP,shTextsize);
        }

        // A resource id of 0 means no icon; the image view then keeps whatever the layout gives
        // it.
        if(citem.getImgLeft()!=0){imgleft.setImageResource(citem.getImgLeft());}
        if(citem.getImgRight()!=0){imgRight.setImageResource(citem.getImgRight());}
        return satirView;


    }
}

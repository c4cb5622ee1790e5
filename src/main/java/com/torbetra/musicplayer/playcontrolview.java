/*
 * Draws a grid of 12 hexagon cells, three per row, five of which act as player buttons and the
 * rest as decoration. Layout is built lazily on the first onDraw: the cell radius is 20% of the
 * width, and every cell gets its column, row and corners. A touch down inside a button's click
 * rectangle calls the matching method on mlistener, which the host must set. The host pushes play,
 * shuffle and repeat state back through the setters and must call invalidate() for the change to
 * show.
 */
package com.torbetra.musicplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class playcontrolview extends View {


    /**
     * One callback per button; each fires on ACTION_DOWN inside that button's click rectangle.
     */
    public interface mplaycontollerviewListener{

         void playstopclicked();
         void nexsongclicked();
         void previussongclicked();
         void shoffleclicked();
         void againclicked();
    }
    mplaycontollerviewListener mlistener;
    /**
     * Set by initme() so that the grid, bitmaps and sizes are built only once, on the first draw.
     */
    boolean isInit=false;




    /** Canvasta çizdiklerimizin, burada arka plan rengi*/
    int ColorGround =Color.rgb(0,5,25);
    /** Yerleştirilmesi istenen hexagon sayısı*/
    private int HEXCOUNT=12;

    private HexGridCell[] mCellMetrics;

    /** Calculated hex radius *.
     *
     */
    private int CELL_RADIUS;
    boolean shuffleOn;
    /**
     * Starts true, so the pause icon shows until the host calls setPlaying.
     */
    boolean Playing=true;

    final Paint pnt=new Paint();

    private int textsize ;

    /** playstop butonuna art arda tıklanınca muşiki durdur-bırak*/
    private int btnplystop=4;
    /** ileri butonu şarkı*/
    private int btnnextsong=8;
    /** geri butonu dinlediğin şarkı*/
    private int btnprevioussong=6;
    /**
     * Cell indices of the shuffle and repeat buttons. With three cells per row, 3 is column 0 and
     * 5 is column 2 of row 1, on either side of play/stop at 4. Every button index must stay below
     * HEXCOUNT.
     */
    private int btnshuffle=3;
    private int btnagain=5;

    /** Tekrarlama tipi 1:all 2:one 3:off */
    int repeattip=1;

    public playcontrolview(Context context) {
        super(context);
    }

    public playcontrolview(Context con, AttributeSet set){
        super(con,set);
    }
    public playcontrolview (Context con,AttributeSet set,int style){
        super(con,set,style);
    }

    public boolean isPlaying(){
        return Playing;
    }

    public void setPlaying(boolean playing){
        Playing=playing;
    }

    public boolean isShuffleOn(){
        return shuffleOn;
    }
    public void setShuffleOn(boolean shuffleOn){this.shuffleOn=shuffleOn;}

    public int getrepeattip(){return repeattip;}
    public void setrepeattip(int repeattip){this.repeattip=repeattip;}

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        // Only ACTION_DOWN is handled, and every button is tested instead of stopping at the first
        // hit. Returning true consumes all touch events.
        switch (me.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(mCellMetrics[btnplystop].getClickRect().contains((int) me.getX(),(int) me.getY())){
                   mlistener.playstopclicked();


                }
                if(mCellMetrics[btnshuffle].getClickRect().contains((int) me.getX(),(int) me.getY())){
                    mlistener.shoffleclicked();
                }
                if(mCellMetrics[btnagain].getClickRect().contains((int) me.getX(),(int) me.getY())){
                    mlistener.againclicked();
                }
                if( mCellMetrics[btnnextsong].getClickRect().contains((int) me.getX(), (int) me.getY())){
                    mlistener.nexsongclicked();
                }
                if(  mCellMetrics[btnprevioussong].getClickRect().contains((int) me.getX(), (int) me.getY())){
                    mlistener.previussongclicked();
                }


                break;
        }

        return true;
    }



    public void initme() {



        /**  Calculate radius given size of screen (tablet, handheld) */
          CELL_RADIUS = Math.round(getWidth() * 0.2f);
        /**  Construct the array of HexGridCell objects to hold the hexagon data */
        mCellMetrics = new HexGridCell[HEXCOUNT];


        for (int i = 0; i < HEXCOUNT; i++) {
            mCellMetrics[i] = new HexGridCell( CELL_RADIUS);
            int intX = i % 3;
            // Three cells per row: i=7 gives column 1, row 2.
            int intY = i / 3;
            mCellMetrics[i].setCellIndex(intX, intY);
            mCellMetrics[i].computeCorners(false);
        }



        // These five cells are flagged as buttons; onDraw gives them an outline and their own
        // icons.
        mCellMetrics[btnplystop].setButton(true);
        mCellMetrics[btnnextsong].setButton(true);
        mCellMetrics[btnprevioussong].setButton(true);
        mCellMetrics[btnshuffle].setButton(true);
        mCellMetrics[btnagain].setButton(true);

        // Bitmaps are decoded once here and reused by every onDraw.
        ic_ply = BitmapFactory.decodeResource(getResources(), R.drawable.play);
        ic_pouse=BitmapFactory.decodeResource(getResources(), R.drawable.pause);
        ic_nextsong=BitmapFactory.decodeResource(getResources(), R.drawable.nextsong);
        ic_backsongbtn=BitmapFactory.decodeResource(getResources(), R.drawable.backsong);
        ic_nobtn2=BitmapFactory.decodeResource(getResources(), R.drawable.nobtn2);
        ic_shuflleon=BitmapFactory.decodeResource(getResources(), R.drawable.shuffle);
        ic_againall=BitmapFactory.decodeResource(getResources(), R.drawable.againall);
        ic_againone=BitmapFactory.decodeResource(getResources(), R.drawable.aggainone);
        ic_againoff=BitmapFactory.decodeResource(getResources(), R.drawable.againoff);

        // Text size is a fifth of the radius: a width of 1080 gives radius 216 and text size
        // round(43.2) = 43.
        this.textsize=Math.round(this.CELL_RADIUS*0.2f);
        this.isInit=true;
    }


    private Bitmap ic_ply;
    private Bitmap ic_pouse;
    private Bitmap ic_nextsong;
    private Bitmap ic_backsongbtn;
    private Bitmap ic_nobtn2;
    private Bitmap ic_shuflleon;
    private Bitmap ic_againall;
    private Bitmap ic_againoff;
    private Bitmap ic_againone;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Initialization waits for the first draw because getWidth() is still 0 before the view
        // has been laid out.
        if (!this.isInit){this.initme();}


         // One Paint is reused for every cell, so each branch below sets its own alpha and style
         // before drawing; setColor(WHITE) also resets alpha to full at the start of each frame.
         pnt.setColor(Color.WHITE);
        pnt.setTextSize(this.textsize);
        pnt.setTypeface(Typeface.SERIF );

        for (int i = 0; i < HEXCOUNT; i++) {

            // Button cells get a faint white fill plus a 5 px outline; other cells get only the
            // fill, slightly fainter.
            if(mCellMetrics[i].isButton()) {
                pnt.setAlpha(25);
                pnt.setStyle(Paint.Style.FILL);
                canvas.drawPath(mCellMetrics[i].PATHSSMALL, pnt);

                pnt.setStyle(Paint.Style.STROKE);
                pnt.setAlpha(30);
                pnt.setStrokeWidth(5.0f);
                canvas.drawPath(mCellMetrics[i].PATHSSMALL, pnt);
            }
            else {
                pnt.setAlpha(22);
                pnt.setStyle(Paint.Style.FILL);
                canvas.drawPath(mCellMetrics[i].PATHSSMALL, pnt);

            }

            if(i==btnplystop){

                    pnt.setAlpha(150);
                    pnt.setStrokeWidth(2);
                    pnt.setStyle(Paint.Style.FILL);
                    // These drawBitmap calls pass a null Paint, so the icons draw at full opacity
                    // whatever alpha pnt holds.
                    if(this.Playing)
                    {canvas.drawBitmap(ic_pouse, null, mCellMetrics[i].btniconrect, null);}
                    else
                        {canvas.drawBitmap(ic_ply, null, mCellMetrics[i].btniconrect, null);}


            }
            else  if(i==btnnextsong) {

                pnt.setAlpha(255);
                pnt.setStrokeWidth(2);
                pnt.setStyle(Paint.Style.FILL);
                canvas.drawBitmap(ic_nextsong, null, mCellMetrics[i].btniconrect, null);

            }
            else if(i==btnprevioussong) {

                pnt.setAlpha(255);
                pnt.setStrokeWidth(2);
                pnt.setStyle(Paint.Style.FILL);
                canvas.drawBitmap(ic_backsongbtn, null, mCellMetrics[i].btniconrect, null);

            }
            else if(i==btnagain) {

                pnt.setAlpha(255);
                pnt.setStrokeWidth(2);
                pnt.setStyle(Paint.Style.FILL);
                // repeattip values 1, 2 and 3 each pick an icon; any other value leaves the cell
                // without one.
                if(this.repeattip==1){
                    canvas.drawBitmap(ic_againall, null, mCellMetrics[i].btniconrect, null);

                }
                if(this.repeattip==2){
                    canvas.drawBitmap(ic_againone, null, mCellMetrics[i].btniconrect, null);
                }
                if(this.repeattip==3){
                    canvas.drawBitmap(ic_againoff, null, mCellMetrics[i].btniconrect, null);
                }

            }

           else if (i==btnshuffle) {
                // With shuffle off, the same icon is drawn through pnt at alpha 100, dimming it
                // rather than swapping it.
                if (this.shuffleOn) {
                    pnt.setAlpha(255);
                    pnt.setStrokeWidth(2);
                    pnt.setStyle(Paint.Style.FILL);
                    canvas.drawBitmap(ic_shuflleon, null, mCellMetrics[i].btniconrect, null);

                } else {
                    pnt.setAlpha(100);
                    pnt.setStrokeWidth(2);
                    pnt.setStyle(Paint.Style.FILL);
                    canvas.drawBitmap(ic_shuflleon, null, mCellMetrics[i].btniconrect, pnt);

                }
            }

            else {
                // Non-button cells show the placeholder icon at alpha 70.
                pnt.setAlpha(70);
                pnt.setStrokeWidth(2);
                pnt.setStyle(Paint.Style.FILL);
                canvas.drawBitmap(ic_nobtn2, null, mCellMetrics[i].btniconrect, pnt);

            }




        }

    }

}

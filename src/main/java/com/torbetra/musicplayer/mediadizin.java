/*
 * Lists every folder on external storage that holds audio files, and opens a song list for the
 * folder the user taps. onCreate first lets the application count toward its interstitial ad. It
 * then queries the MediaStore files table for the path of each audio row and groups those paths by
 * parent directory into folders entries. List rows are built from mediafolder in the same order,
 * so a row's position is also its index in mediafolder. If the query returns no cursor, only a
 * toast is shown.
 */
package com.torbetra.musicplayer;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class mediadizin extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playlist);

        myApplication mp= (myApplication)getApplicationContext();
        mp.tamekranreklam(mediadizin.this);
        ContentResolver cr = getContentResolver();
        Uri uri = MediaStore.Files.getContentUri("external");
        String colum = MediaStore.Files.FileColumns.DATA;
        // Limits the files table to audio rows; the projection asks only for the path column, so
        // each row gives one absolute file path.
        String selection = "media_type=" + String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO);
        String[] projection = new String[]{
                colum};


        final Cursor curfiles = cr.query(uri, projection,
                selection, null, null);

        if (curfiles != null) {


            final List<folders> mediafolder = new ArrayList<>();

            // group the audio files by their parent folder
            for (boolean hasItem = curfiles.moveToFirst(); hasItem; hasItem = curfiles
                    .moveToNext()) {
                File f=new File(curfiles.getString(
                        curfiles
                                .getColumnIndex(colum)));// FileColumns.DATA
                String Path=f.getParent();
                int index=foldercontainspath(mediafolder,Path);
                if(index==-1){
                    folders fld=new folders();
                    fld.Path=Path;
                    // The display name is the last path segment: a parent of
                    // /storage/emulated/0/Music gives the name Music.
                    fld.name=Path.substring(Path.lastIndexOf(File.separator) + 1);
                    fld.sayi=1;
                    mediafolder.add(fld);
                }
                else{
                    mediafolder.get(index).sayi++;
                }
            }


            List<clistitem> litems=new ArrayList<>();
            for(int i=0;i<mediafolder.size();i++){
                folders fld=mediafolder.get(i);
                String listHeader=fld.name;
                String listSubHeader="";
                litems.add(new clistitem(listHeader,listSubHeader,R.drawable.folder,R.drawable.notamavicam));
            }



            curfiles.moveToFirst();
            // The rows are built from mediafolder, so the cursor is no longer needed.
            curfiles.close();

            ListView lv= (ListView) findViewById(R.id.listViewplaylist);
            // Header text is 15sp; a subheader size of 0 makes the adapter hide the empty
            // subheader view.
            myListAdapter adapter=new myListAdapter(this,litems,15,0);
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intSonglist = new Intent("com.torbetra.musicplayer.SngList");
                    // position indexes mediafolder directly because litems was filled from it one
                    // to one, in the same order.
                    intSonglist.putExtra("folder", mediafolder.get(position).Path);
                    intSonglist.putExtra("listetip",5);
                    startActivity(intSonglist);






                }
            });



        } else {

            Toast.makeText(this, "No Folder",
                    Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Linear search using exact, case-sensitive string equality; returns the first matching index
     * or -1, so each audio row costs one pass over the folders found so far.
     */
    private int foldercontainspath(List<folders> mediafolder, String path) {

        int indexno=-1;
        for(int i=0;i<mediafolder.size();i++){
            folders fld=mediafolder.get(i);
            if(fld.Path.equals(path)){
                indexno=i;
                break;
            }
        }
        return indexno;
    }


    @Override
    protected void onResume() {
        super.onResume();  // Always call the superclass method first


    }
    /**
     * One entry per distinct parent directory: its full path, its last segment for display, and
     * sayi, the number of audio rows found under it.
     */
    class folders{

        public String Path;
        public String name;
        public int sayi;




    }


}

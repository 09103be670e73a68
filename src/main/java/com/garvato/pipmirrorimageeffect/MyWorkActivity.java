/*
 * Lists every file in a MyWork folder on external storage in a grid, and opens the tapped one in
 * ImgViewActivity with the full path and name arrays plus the index. fillfiledata rebuilds the two
 * parallel arrays. Both onCreate and onResume hand these arrays to a new GridViewAdapter, so
 * changes made elsewhere, such as a deletion, show up when the user returns.
 */
package com.garvato.pipmirrorimageeffect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.garvato.pipmirrorimageeffect.Adapters.GridViewAdapter;
import com.garvato.pipmirrorimageeffect.Utils.comman;

import java.io.File;

public class MyWorkActivity extends Activity {

    GridView grid;
    GridViewAdapter adapter;
    File file;
    private String[] FilePathStrings;
    private String[] FileNameStrings;
    private File[] listFile;
    int ppos;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_work);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

       comman.DeleteTempFolder(this);
        fillfiledata();
        grid=(GridView)findViewById(R.id.grid_my_work);
        adapter = new GridViewAdapter(this, this, FilePathStrings, FileNameStrings);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new GridItemClickListener());

    }
    private void fillfiledata()
    {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            // The path is the external storage root, then the app_name string, then MyWork. mkdirs
            // creates any missing parents and does nothing when the folder already exists.
            file = new File(Environment.getExternalStorageDirectory()+ File.separator+ getString(R.string.app_name)+File.separator+ "MyWork");
            file.mkdirs();
        }
        else
        {
            // With no mounted storage, both arrays are set empty so the length check below and the
            // adapter still receive non-null arrays.
            Toast.makeText(this, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
            FilePathStrings = new String[0];
            FileNameStrings = new String[0];
        }

        if (file != null && file.isDirectory())
        {
            listFile = file.listFiles();
            // Create a String array for FilePathStrings
            FilePathStrings = new String[listFile.length];
            // Create a String array for FileNameStrings
            FileNameStrings = new String[listFile.length];
            // Index i links the two arrays: FilePathStrings[i] and FileNameStrings[i] describe the
            // same file, which ImgViewActivity depends on.
            for (int i = 0; i < listFile.length; i++)
            {
                // Get the path of the image file
                FilePathStrings[i] = listFile[i].getAbsolutePath();
                // Get the name image file
                FileNameStrings[i] = listFile[i].getName();
            }
        }
        // When no files are found, including the no-storage case, the empty-list view is shown.
        if(FilePathStrings.length==0)
        {
            View rl=findViewById(R.id.empty_list_item);
            rl.setVisibility(View.VISIBLE);
        }

    }

    /**
     * onResume also runs right after onCreate, so on first start the folder is scanned twice.
     */
    @Override
    public void onResume() {
        super.onResume();

        //load images from folder
        fillfiledata();

        adapter = new GridViewAdapter(this, this, FilePathStrings, FileNameStrings);
        grid.setAdapter(adapter);

    }

    /*******************************************/
    /**** Click on grid items *****/
    /*****************************************/
    class GridItemClickListener implements AdapterView.OnItemClickListener
    {
        // Click event for a single grid item
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            ppos= position;
            Intent i = new Intent(MyWorkActivity.this,
                    ImgViewActivity.class);
            // The whole arrays go along with the index, so ImgViewActivity reads
            // filepath[position] for the image it shows and deletes.
            i.putExtra("filepath", FilePathStrings);
            i.putExtra("filename", FileNameStrings);
            i.putExtra("position", ppos);
            startActivity(i);
        }
    }

}

/*
 * Shows one saved image full screen, picked by index from path and name arrays passed in the
 * launching Intent, with a popup menu offering share or delete. Share sends the file as an
 * image/jpeg stream through the system chooser. Delete first tries to show an interstitial ad. The
 * delete confirmation appears either right away when no ad is loaded, or from the ad's onAdClosed
 * callback. Confirming deletes the file at the current index and closes the activity.
 */
package com.garvato.pipmirrorimageeffect;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class ImgViewActivity extends Activity {

    private InterstitialAd mInterstitialAd;


    ImageView img_pop_up;
    TouchImageView img_show;
    String filePath = "";
    String[] filepath, filename;
    int position;
    Bitmap bmp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because requesting a window feature after content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_photo_view);
        // Loading starts here so the ad has the whole lifetime of the screen to arrive before the
        // user picks delete.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
        img_show=(TouchImageView) findViewById(R.id.img_del_share);
        img_pop_up=(ImageView)findViewById(R.id.img_pop_up);
        Intent i = getIntent();
        // getExtras() returns null when the Intent carries no extras, which would throw here; a
        // missing position key yields 0.
        position = i.getExtras().getInt("position");
        filepath = i.getStringArrayExtra("filepath");
        filename = i.getStringArrayExtra("filename");

        // decodeFile returns null for a missing or undecodable file, and a null bitmap leaves the
        // view empty instead of failing.
        bmp=BitmapFactory.decodeFile(filepath[position]);
        img_show.setImageBitmap(bmp);

        img_pop_up.setOnClickListener(new ImageClickListener());
    }
    // initialize Popup Menu here
    public void ShowPopUpMenu()
    {
        PopupMenu popup = new PopupMenu(this, img_pop_up);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.mywork_popupmenu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenuItemClickListener());
        popup.show();
    }
    // delete Dialog
    private void showdeletedialog()
    {
        DialogInterface.OnClickListener dialogClickListener = new DeleteConfirmListener();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The labels are placed against the button roles: "No" sits on the positive button and
        // "Yes" on the negative one, and DeleteConfirmListener relies on this mapping. Calling
        // setCancelable(false) on the shown dialog stops back presses and outside taps from
        // dismissing it.
        builder.setTitle("Delete File?")
                .setMessage("Are you sure you want to delete the file? You will lose it permanently.")
                .setPositiveButton("No", dialogClickListener)
                .setNegativeButton("Yes", dialogClickListener).show().setCancelable(false);
    }


    // share method initialize here
    private void initShareIntent(String _text)
    {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, _text);
        Uri fileUri=Uri.fromFile(new File(filepath[position]));
        shareIntent.putExtra(Intent.EXTRA_STREAM,fileUri);
        shareIntent.setType("image/jpeg");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "send"));
    }
    // create full screen admob
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.fullscreen_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
                // This ties the ad to the delete flow, so the confirmation dialog only appears
                // once the user closes the ad.
                showdeletedialog();
            }
        });
        return interstitialAd;
    }
    // show full screen admob
    private void showInterstitial() {
        // Show the ad if it's ready. Otherwise show the delete dialog right away.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {

            showdeletedialog();
        }
    }
    //load full screen admod
    private void loadInterstitial() {

        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();

        mInterstitialAd.loadAd(adRequest);

    }

    class DeleteConfirmListener implements DialogInterface.OnClickListener
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            switch(which)
            {
                case DialogInterface.BUTTON_POSITIVE:
                    dialog.dismiss();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    // Negative is the button labelled "Yes", so this branch is the confirmed
                    // delete. Finishing returns to MyWorkActivity, which rescans its folder in
                    // onResume.
                    File fDelete = new File(filepath[position]);
                    fDelete.delete();
                    finish();
                    break;
            }
        }
    }
    class PopupMenuItemClickListener implements PopupMenu.OnMenuItemClickListener
    {
        @Override
        public boolean onMenuItemClick(MenuItem item)
        {
            int id = item.getItemId();
            // Any item other than share, whatever its id, runs the delete flow.
            if(id == R.id.share) {
                initShareIntent("");
            }
            else {
                showInterstitial();
                // A fresh ad is requested so the next delete has one ready. The replaced ad object
                // keeps its own listener, so its onAdClosed still opens the dialog.
                mInterstitialAd=newInterstitialAd();
                loadInterstitial();
            }
            return true;
        }
    }
    class ImageClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            ShowPopUpMenu();
        }
    }

}

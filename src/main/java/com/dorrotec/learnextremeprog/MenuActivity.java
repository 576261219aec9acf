/*
 * Main menu for the app: onCreate shows activity_menu, and each public method with a View
 * parameter handles one button. Four of them start an activity, either MainActivity inside the app
 * or an outside viewer for the store listing, a store search or the privacy policy URL, while
 * close instead quits the process.
 */
package com.dorrotec.learnextremeprog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.google.android.gms.ads.InterstitialAd;

public class MenuActivity extends Activity {

    ImageButton imageButton;
    InterstitialAd interstitial;
    ProgressBar pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
    }


    public void make(View v) {
        Intent mainScreen = new Intent(MenuActivity.this, MainActivity.class);
        startActivity(mainScreen);
    }

    public void close(View v)
    {
        finish();
        System.exit(0);
    }

    public void append(View v)
    {
        // Builds a store details URL from this app's package id, so the listing opened is this
        // app's own.
        Intent storePage = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dorrotec.learnextremeprog"));
        startActivity(storePage);

    }

    public void goapp(View v)
    {

// Put your account name (Publisher Name) in place of
// writenewaccounthere
        Intent storeSearch = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=writenewaccounthere")); startActivity(storeSearch);

    }

    public void privacypolicy(View v)
    {
        Intent init = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example"));
        startActivity(init);
    }

}

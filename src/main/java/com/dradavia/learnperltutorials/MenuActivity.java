/*
 * Shows the menu layout and turns button presses into navigation. One handler opens MainActivity
 * inside the app. Three handlers send ACTION_VIEW intents for a store page, a store search and a
 * web page. The last handler ends the app. No handler keeps state between calls.
 */
package com.dradavia.learnperltutorials;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.google.android.gms.ads.InterstitialAd;

public class MenuActivity extends Activity {

    InterstitialAd interstitial;
    ProgressBar pb;
    ImageButton b1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
    }
    /**
     * Starts MainActivity on top of this menu, so Back returns here.
     */
    public void make(View view){

        Intent i = new Intent(this,MainActivity.class);
        startActivity(i);
    }
    /**
     * finish() closes this activity, and then System.exit(0) ends the whole process.
     */
    public void close(View view){
        finish();
        System.exit(0);
    }
    public void append(View view){

        Intent j = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dradavia.learnperltutorials"));
        startActivity(j);
    }
    public void goapp(View view){

        Intent j = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=writenewaccounthere"));
        startActivity(j);
    }
    public void privacypolicy(View view){

        Intent init = new Intent(Intent.ACTION_VIEW,  Uri.parse("https://privacy-policy.example"));
        startActivity(init);
    }
}

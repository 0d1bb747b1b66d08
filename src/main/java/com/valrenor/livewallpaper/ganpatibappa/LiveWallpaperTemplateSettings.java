/*
 * Shows the R.layout.main screen, looks up its text view and requests an interstitial ad. The ad
 * listener shows the ad the moment it finishes loading, and a failed load leaves the screen
 * without an ad.
 */
package com.valrenor.livewallpaper.ganpatibappa;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class LiveWallpaperTemplateSettings extends Activity{
    ImageView promo;
    TextView infotext;
    TextView link;


    private InterstitialAd interstitialAd;
    /**
     * Ad unit id used for this screen's own interstitial, separate from the one the jigsaw screens
     * share.
     */
    private static final String AD_UNIT_ID_INTERSTITIAL = "ca-app-pub-0000000000000000/1111111111";
    AdRequest adRequestInter;

    private Preference first;
    private static final String MARKET_GAME_LINK = "http://link.example/game";

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.main);

        infotext = (TextView)findViewById(R.id.text);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AD_UNIT_ID_INTERSTITIAL);
        interstitialAd.setAdListener(new AdListener() {
            // Shows the ad as soon as it has loaded, so it appears over this screen without any
            // user action.
            public void onAdLoaded() {
                Log.e("", "INTERSTIAL LOADED");
                interstitialAd.show();
            }

            public void onAdFailedToLoad(int errorCode) {
            }
        });
        adRequestInter = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequestInter);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }



}

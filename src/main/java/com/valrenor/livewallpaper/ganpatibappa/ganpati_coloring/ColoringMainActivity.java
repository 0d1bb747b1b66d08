/*
 * Shows the coloring menu: an ad banner, a toolbar with a custom title, and ten image buttons,
 * each of which opens FloodFillActivity with a category number from 1 to 10 and logs a Flurry
 * event. On each create and resume it opens NodeDatabase, runs createDatabase and
 * setConditions("isAvailable", "1"), and closes it again. On a fresh launch onCreate is followed
 * by onResume, so that database step runs twice. Google Analytics records a screen view for this
 * screen once per create.
 */
package com.valrenor.livewallpaper.ganpatibappa.ganpati_coloring;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valrenor.livewallpaper.ganpatibappa.GanapatiApplication;
import com.valrenor.livewallpaper.ganpatibappa.R;
import com.valrenor.livewallpaper.ganpatibappa.ganpati_coloring.Utility.NodeDatabase;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class ColoringMainActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private String titleString;
    private Intent mIntent;
    /**
     * Holds a new NodeDatabase on each create and resume, and each one is closed straight after
     * its setConditions call.
     */
    private NodeDatabase mDbNodeHelper = null;
    private AdView mAdView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coloring_main);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The database is opened, updated and closed inside onCreate, so nothing stays open while
        // the menu is showing.
        mDbNodeHelper = new NodeDatabase(this);
        mDbNodeHelper.createDatabase();
        mDbNodeHelper.setConditions("isAvailable", "1");
        mDbNodeHelper.close();
        trackerAnalytics();

         /*==========TOOLBAR_CODE========= */
        toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        // The action bar's own title is hidden, so the only title shown is the TextView inside the
        // toolbar layout.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        titleString = "Ganpati Coloring";
        toolbarTitle.setText(titleString);
    }


    /**
     * Sets the screen name before sending, so the app-view hit is recorded under "Coloring Ganpati
     * Selection". Advertising ID collection is switched on only after this first hit has gone out.
     */
    public void trackerAnalytics() {
        Tracker mTracker = ((GanapatiApplication) ColoringMainActivity.this.getApplication()).getTracker(
                GanapatiApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName("Coloring Ganpati Selection");
        mTracker.send(new HitBuilders.AppViewBuilder().build());
        mTracker.enableAdvertisingIdCollection(true);

    }

    /**
     * Called from the layout's button clicks. The view ID picks the category, so imageButton4, for
     * example, puts 4 into the "category" extra and logs "Coloring Ganpati Selection 4". A view
     * that matches none of the ten IDs still starts FloodFillActivity, but with no category extra
     * and no event logged.
     */
    public void onCategoryClicked(View view) {
        mIntent = new Intent(ColoringMainActivity.this, FloodFillActivity.class);
        if (view.getId() == R.id.imageButton1) {
            mIntent.putExtra("category", 1);
            FlurryAgent.logEvent("Coloring Ganpati Selection 1");
        } else if (view.getId() == R.id.imageButton2) {
            mIntent.putExtra("category", 2);
            FlurryAgent.logEvent("Coloring Ganpati Selection 2");
        } else if (view.getId() == R.id.imageButton3) {
            mIntent.putExtra("category", 3);
            FlurryAgent.logEvent("Coloring Ganpati Selection 3");
        } else if (view.getId() == R.id.imageButton4) {
            mIntent.putExtra("category", 4);
            FlurryAgent.logEvent("Coloring Ganpati Selection 4");
        } else if (view.getId() == R.id.imageButton5) {
            mIntent.putExtra("category", 5);
            FlurryAgent.logEvent("Coloring Ganpati Selection 5");
        } else if (view.getId() == R.id.imageButton6) {
            mIntent.putExtra("category", 6);
            FlurryAgent.logEvent("Coloring Ganpati Selection 6");
        } else if (view.getId() == R.id.imageButton7) {
            mIntent.putExtra("category", 7);
            FlurryAgent.logEvent("Coloring Ganpati Selection 7");
        } else if (view.getId() == R.id.imageButton8) {
            mIntent.putExtra("category", 8);
            FlurryAgent.logEvent("Coloring Ganpati Selection 8");
        } else if (view.getId() == R.id.imageButton9) {
            mIntent.putExtra("category", 9);
            FlurryAgent.logEvent("Coloring Ganpati Selection 9");
        } else if (view.getId() == R.id.imageButton10) {
            mIntent.putExtra("category", 10);
            FlurryAgent.logEvent("Coloring Ganpati Selection 10");
        }

        startActivity(mIntent);
    }

    private String eventString;



    @Override
    public void onResume() {
        super.onResume();
        if (eventString != null) {
            eventString = "";
        }
        super.onResume();
        // Repeats the onCreate database step, so the conditions are applied again each time the
        // user comes back to this screen.
        mDbNodeHelper = new NodeDatabase(this);
        mDbNodeHelper.createDatabase();
        mDbNodeHelper.setConditions("isAvailable", "1");
        mDbNodeHelper.close();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }


}

/*
 * Creates an analytics tracker for a TrackerName on first request and hands back the same one
 * after that.
 */
package com.valrenor.livewallpaper.ganpatibappa;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * The application class: it hands out the analytics trackers, one per kind.
 */
public class GanapatiApplication extends Application {
    private static final String PROPERTY_ID = "UA-00000000-1";

    public enum TrackerName {
        APP_TRACKER
    }

    /**
     * Cache keyed by tracker kind, so each kind gets at most one tracker for the life of the
     * application.
     */
    private final HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    /**
     * Synchronized so that two threads asking at once cannot both miss the cache and create two
     * trackers for one kind.
     */
    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID));
        }
        return mTrackers.get(trackerId);
    }
}

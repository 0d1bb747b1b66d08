/*
 * Wraps the app's private SharedPreferences file "game_pref_manager" with typed getters and
 * setters for int, boolean, String and long values. Each accessor reconnects first, so it fetches
 * the preferences and a fresh editor, then reads or writes, then commits synchronously, which
 * means every call touches storage on its own. Missing keys read back as 0, false, an empty string
 * or 0L. Only the constructor that takes a Context stores one, and connectDB reads that stored
 * context.
 */
package com.valrenor.livewallpaper.ganpatibappa.ganapatiGames;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceManager {
    private static final String PREFS_NAME = "game_pref_manager";
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private Context context;

        public SharedPreferenceManager() {
            super();
        }

        public SharedPreferenceManager(Context context) {
            super();
            this.context = context;
        }

        /**
         * Refreshes both fields on every call, so each accessor works with its own new editor
         * instead of one left over from an earlier call.
         */
        public void connectDB() {
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            editor = prefs.edit();
        }

        /**
         * Needs connectDB to have run first, because editor stays null until then; commit writes
         * to disk before returning.
         */
        public void closeDB() {
            editor.commit();
        }

        public void setInt(String keyVal, int value) {
            connectDB();
            editor.putInt(keyVal, value);
            closeDB();
        }

        public int getInt(String keyVal) {
            // Reads come from prefs, not the editor, so the commit that follows has no pending
            // edits to write.
            connectDB();
            int value = prefs.getInt(keyVal, 0);
            closeDB();

            return value;
        }


        public void setBoolean(String keyVal, boolean value) {
            connectDB();
            editor.putBoolean(keyVal, value);
            closeDB();
        }

        public boolean getBoolean(String keyVal) {
            connectDB();
            boolean value = prefs.getBoolean(keyVal, false);
            closeDB();
            return value;
        }

        public void setString(String keyVal, String value) {
            connectDB();
            editor.putString(keyVal, value);
            closeDB();
        }

        public String getString(String keyVal) {
            connectDB();
            String value = prefs.getString(keyVal, "");
            closeDB();
            return value;
        }

        public void setLong(String keyVal, long value) {
            connectDB();
            editor.putLong(keyVal, value);
            closeDB();
        }

        public long getLong(String keyVal) {
            connectDB();
            long value = prefs.getLong(keyVal, 0);
            closeDB();
            return value;
        }
    }

/*
 * Holds a single public static string constant shared across the app.
 */
package com.valrenor.livewallpaper.ganpatibappa.ganpati_coloring.Utility;

public class Constants {
    public static final String INTENT_CATEGORY_CHOOSER = "category";
}

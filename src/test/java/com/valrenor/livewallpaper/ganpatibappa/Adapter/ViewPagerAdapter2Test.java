/*
 * Robolectric tests for ViewPagerAdapter2's per-page checkbox, checking what it stores in its own
 * SharedPreferences file. One test checks that choosing a page survives building a new adapter;
 * the other checks that a page with no image cannot be chosen.
 */
package com.valrenor.livewallpaper.ganpatibappa.Adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import androidx.viewpager.widget.ViewPager;

import com.valrenor.livewallpaper.ganpatibappa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerAdapter2Test {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Opens the same preference file the adapter uses, so the tests can read what a click stored.
     */
    private final SharedPreferences pref = context.getSharedPreferences(ViewPagerAdapter2.PREF_NAME, Context.MODE_PRIVATE);

    private CheckBox box(ViewPagerAdapter2 adapter, int position) {
        // Builds the page for one position the way a pager would and returns its checkbox.
        View page = (View) adapter.instantiateItem(new ViewPager(context), position);
        return page.findViewById(R.id.checkboxSelectedImg);
    }

    @Test
    public void aChosenPageKeepsItsImageWhenThePickerOpensAgain() {
        // With five pages, checking the third one stores both its index and an image URI.
        box(new ViewPagerAdapter2(context, 5, new String[0]), 2).performClick();
        String chosen = pref.getString("imgUri", null);

        // Building a new adapter, as reopening the picker does, must not reset or change the
        // stored choice.
        new ViewPagerAdapter2(context, 5, new String[0]);
        assertEquals(2, pref.getInt("selected", -1));
        assertEquals(chosen, pref.getString("imgUri", null));
    }

    @Test
    public void aPageWithoutAnImageCannotBeChosen() {
        // Index 5 is the sixth page; with six pages, that page has no image to choose.
        CheckBox box = box(new ViewPagerAdapter2(context, 6, new String[0]), 5);
        box.performClick();
        assertFalse(box.isChecked());
        assertEquals(-1, pref.getInt("selected", -1));
    }
}

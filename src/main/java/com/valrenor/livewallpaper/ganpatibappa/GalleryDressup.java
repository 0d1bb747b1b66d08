/*
 * Shows the dress-up pictures saved on external storage as a grid, and on a tap hides the grid and
 * shows a pager opened at the same picture. Both adapters get the one sorted list of file names,
 * so a grid position is also the pager's page index. Nothing switches back from the pager to the
 * grid in this activity.
 */
package com.valrenor.livewallpaper.ganpatibappa;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.valrenor.livewallpaper.ganpatibappa.Adapter.GridViewAdapter;
import com.valrenor.livewallpaper.ganpatibappa.Adapter.ViewPagerAdapterDressup;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The pictures saved by GanpatiDressup in the GanpatiBappa_DressupImages folder, as a grid. A tap
 * shows them full size from the tapped one on, each page with a share button.
 */
public class GalleryDressup extends AppCompatActivity {

    GridView gridView;
    ViewPager viewPager;
    /**
     * The one list both adapters read; it is filled once in onCreate and stays empty when the
     * folder is missing.
     */
    ArrayList<String> imageList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_dressup);

        gridView = (GridView) findViewById(R.id.dressup_grid);
        viewPager = (ViewPager) findViewById(R.id.dressup_pager);

        // The adapters take file names inside the folder. list() is null while nothing was saved.
        String[] names = new File(Environment.getExternalStorageDirectory(), "GanpatiBappa_DressupImages").list();
        if (names != null) {
            // Sorting makes the grid and the pager show the same order on every launch, because
            // list() returns names in no fixed order.
            Arrays.sort(names);
            imageList.addAll(Arrays.asList(names));
        }
        gridView.setAdapter(new GridViewAdapter(this, imageList));
        viewPager.setAdapter(new ViewPagerAdapterDressup(this, imageList));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pager jumps straight to the tapped picture without animation; this relies on
                // both adapters indexing the same list.
                viewPager.setCurrentItem(position, false);
                // The grid and the pager share the screen, so one is hidden whenever the other is
                // shown.
                gridView.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
            }
        });
    }
}

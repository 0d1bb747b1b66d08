/*
 * Shows one full image per page, decoded from the file path at the page's index, with the page
 * count taken from the path array.
 */
package com.valrenor.livewallpaper.ganpatibappa.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valrenor.livewallpaper.ganpatibappa.R;

public class ViewPagerAdapter1 extends PagerAdapter {
    // Declare Variables
    Context context;
    LayoutInflater inflater;
    String mode1 = "portrait";
    String[] filepath, filename;
    SharedPreferences pref;



    public ViewPagerAdapter1(Context context, String[] filepath, String[] filename) {
        this.context = context;
        this.filepath = filepath;
        this.filename = filename;
    }

    @Override
    public int getCount() {
        return filepath.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the inflated root, which must be a RelativeLayout for this cast and
        // the one in destroyItem.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Declare Variables
        ImageView single_image;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false since addView below attaches the page to the pager.
        View itemView = inflater.inflate(R.layout.viewpager_item1, container, false);

        // Locate the ImageView in viewpager_item1.xml
        single_image = (ImageView) itemView.findViewById(R.id.single_image);

        // Capture position and set to the ImageView

        Bitmap bitmap = BitmapFactory.decodeFile(filepath[position]);
        // The file is decoded at full size each time a page is created. decodeFile returns null
        // for a missing or unreadable file, which leaves the ImageView empty.
        single_image.setImageBitmap(bitmap);



        // Add viewpager_item1.xml to ViewPager
        ((ViewPager) container).addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove viewpager_item1.xml from ViewPager
        ((ViewPager) container).removeView((RelativeLayout) object);

    }
}

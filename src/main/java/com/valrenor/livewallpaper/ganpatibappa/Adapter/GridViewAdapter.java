/*
 * Supplies grid cells that each show one image file from a fixed folder on external storage; the
 * list holds only file names within that folder. getView reuses recycled views through a holder
 * kept as the view's tag and hands loading to Picasso, which decodes off the main thread.
 */
package com.valrenor.livewallpaper.ganpatibappa.Adapter;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valrenor.livewallpaper.ganpatibappa.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class GridViewAdapter extends BaseAdapter {

    ArrayList<String> bit = new ArrayList<>();
    Context context;
    private final String dressup_path;

    public GridViewAdapter(Context context, ArrayList<String> bit) {
        this.context = context;
        this.bit = bit;
        // Built once here; each list entry is appended directly, so an entry "a.png" resolves to
        // this folder plus "a.png".
        this.dressup_path = Environment.getExternalStorageDirectory().
                toString() + "/GanpatiBappa_DressupImages/";
    }


    @Override
    public int getCount() {
        return bit.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        View gridView = convertView;
        // Only a fresh view needs inflating and a new holder; a recycled one already carries its
        // holder as the tag.
        if (convertView == null) {
            gridView = inflater.inflate(R.layout.grid_list, null);
            holder = new ViewHolder();
            holder.img = (ImageView) gridView.findViewById(R.id.bitmap_dressup_image);
            gridView.setTag(holder);
        } else {
            holder = (ViewHolder) gridView.getTag();
        }
        File file = new File(dressup_path + bit.get(position));
        // Picasso replaces any pending load on the same ImageView, so a recycled cell does not
        // later show an earlier row's file.
        Picasso.with(context)
                .load(file)
                .into(holder.img);
        return gridView;
    }

    private class ViewHolder {
        ImageView img;
    }
}

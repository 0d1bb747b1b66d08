/*
 * Feeds a grid with one cell per drawable resource id in the given array, loading each one through
 * Picasso resized to 160 by 160 pixels. Cells are reused, with their ImageView cached in a
 * ViewHolder stored as the view's tag.
 */
package com.valrenor.livewallpaper.ganpatibappa.ganpati_coloring.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valrenor.livewallpaper.ganpatibappa.R;
import com.squareup.picasso.Picasso;

public class GridImageListAdapter extends BaseAdapter {
    private int[] imgArray;
    private Context context;

	private LayoutInflater inflater;


    static class ViewHolder {
        ImageView imageView;
    }

    public GridImageListAdapter(Context context, int[] imgArray) {
        this.context = context;
        this.imgArray = imgArray;
        inflater = ( LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       
    }



    public int getCount() {
        return imgArray.length;
    }

    public Object getItem(int position) {
        // Returns the resource id at this position, boxed as an Integer.
        return imgArray[position];
    }

    public long getItemId(int position) {
        return position;
    }


    public View getView(int position, View view, ViewGroup parent) {
      
        // A null view means there is nothing to recycle, so a new cell is inflated and its holder
        // attached; otherwise the holder is read back from the tag.
        ViewHolder holder; if (view == null) {
            holder = new ViewHolder();

           view= inflater.inflate(R.layout.grid_imagelist_adapter_layout, null);



            holder.imageView = (ImageView) view.findViewById(R.id.imageView);
            view.setTag(holder);
        } else {
           holder = (ViewHolder) view.getTag();
        } 

        Picasso.with(context).load(imgArray[position]).resize(160,160).into(holder.imageView);
        return view;
    }
}

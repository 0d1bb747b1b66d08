/*
 * Lists drawable resources by name, one per row, in one of two display modes fixed at
 * construction. getView recycles row views through a holder kept as the view's tag and resolves
 * each name to a resource id at bind time. Depending on the mode, it puts that image in either the
 * outer or the inner ImageView.
 */
package com.valrenor.livewallpaper.ganpatibappa.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valrenor.livewallpaper.ganpatibappa.R;

import java.util.ArrayList;

public class ListViewAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> title;
    /**
     * 20 fills the outer image and hides the inner one, 21 does the reverse; any other value binds
     * no image at all.
     */
    int viewType;

    public ListViewAdapter(Context context, ArrayList<String> title, int viewType) {
        this.context = context;
        this.title = title;
        this.viewType = viewType;
    }

    @Override
    public int getCount() {
        return title.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        View lView = convertView;
        if (convertView == null) {
            lView = inflater.inflate(R.layout.dressup_list_item, null);
            holder = new ViewHolder();

            holder.img = (ImageView) lView.findViewById(R.id.outer_img_list);
            holder.img1 = (ImageView) lView.findViewById(R.id.inner_list);
            lView.setTag(holder);
        } else {
            holder = (ViewHolder) lView.getTag();

        }
        // Resources.getIdentifier returns 0 when the package has no drawable of that name, so list
        // entries must be bare drawable names without a file extension.
        int resId = context.getResources().getIdentifier(title.get(position), "drawable", context.getPackageName());
        System.out.println("IMAGE NAME : " + resId);
        if (viewType == 20) {
            holder.img.setImageResource(resId);
            // The mode never changes for one adapter, so the outer view stays visible as inflated
            // and only the inner one needs hiding.
            holder.img1.setVisibility(View.GONE);
            System.out.println("if 1 :");

        } else if (viewType == 21) {
            holder.img1.setImageResource(resId);
            holder.img1.setVisibility(View.VISIBLE);
            holder.img.setVisibility(View.GONE);
            System.out.println("if 2:");
            notifyDataSetChanged();
        }

        return lView;
    }

    private class ViewHolder {
        ImageView img;
        ImageView img1;
    }
}

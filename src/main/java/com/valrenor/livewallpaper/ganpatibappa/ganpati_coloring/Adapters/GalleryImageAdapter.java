package com.valrenor.livewallpaper.ganpatibappa.ganpati_coloring.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valrenor.livewallpaper.ganpatibappa.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GalleryImageAdapter extends BaseAdapter {
	Context context;
	ArrayList <String> fileList;
	private LayoutInflater mInflater;
	public GalleryImageAdapter(Context context, ArrayList <String> fileList) {
		this.context = context;
		this.fileList = fileList;
		mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return fileList.size();
	}

	@Override
	public Object getItem(int index) {
		// Returns the position itself, not the path stored at that position.
		return index;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		ViewHolder holder;
		// A new cell is inflated and tagged only when no recycled view is offered; a recycled view
		// already carries its holder.
		if(convertView == null){
        holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.coloring_grid_item_layout, null);
        holder.imageview = (ImageView) convertView.findViewById(R.id.imageView);
        convertView.setTag(holder);	
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
	

       
		final String imageUrl = "file://"+fileList.get(position);
        Picasso.with(context).load(imageUrl).into(holder.imageview);
     
		
		return convertView;
	}
	
	 class ViewHolder {
	        ImageView imageview;
	        
	    }

	

}

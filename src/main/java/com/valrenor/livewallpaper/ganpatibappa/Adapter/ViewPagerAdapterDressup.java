/*
 * Shows saved dress-up images from a fixed folder on external storage, one per page, loaded with
 * Picasso. Each page can share its image with a promotion text through the system chooser. The
 * file names come from img_array and are joined to dressup_path both for display and for sharing.
 */
package com.valrenor.livewallpaper.ganpatibappa.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valrenor.livewallpaper.ganpatibappa.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class ViewPagerAdapterDressup extends PagerAdapter {

    private final String dressup_path;
    ArrayList<String> img_array = new ArrayList<>();
    private Context context;
    private final LayoutInflater inflater;
    Button dress_share;
    ImageView fullsizeimage;
    View itemView = null;
    public ViewPagerAdapterDressup(Context context, ArrayList<String> img_array) {
        this.context =context;
        this.img_array =img_array;
        // Computed once and ending in a slash, so file names from img_array can be appended
        // directly.
        dressup_path = Environment.getExternalStorageDirectory().toString()+"/GanpatiBappa_DressupImages/";
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Default VM policy so file:// URIs can be shared
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

    }


    @Override
    public int getCount() {

        return img_array.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The inflated page root must be a RelativeLayout for this cast and the one in
        // destroyItem.
        return view == ((RelativeLayout) object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int dress_position) {

        // The itemView and dress_share fields are overwritten by every created page, so after
        // several pages they refer only to the last one. The listener below relies on the captured
        // dress_position instead.
        itemView = inflater.inflate(R.layout.singleitem_viewpager,
                container, false);


         ImageView fullsizeimage = (ImageView) itemView.findViewById(R.id.full_image_on_viewPager);

         dress_share = (Button) itemView.findViewById(R.id.dress_share_btn);


        String imgName = img_array.get(dress_position);
        System.out.println("Alex" + imgName);
        // Picasso decodes the file off the main thread and sets it into the view once it is ready.
        Picasso.with(context).load(new File(dressup_path + img_array.get(dress_position))).into(fullsizeimage);

        ((ViewPager) container).addView(itemView);


        dress_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is rebuilt at click time from the captured position, so each page
                // shares its own file. Example: the name "a.jpg" gives dressup_path + "a.jpg".
                File newFile = new File(dressup_path+img_array.get(dress_position));
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpg");
                Uri Imageuri = Uri.fromFile(newFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_TEXT, "Show your creativity with\nGanpati All in One App - \nhttps://play.google.com/store/apps/details?id=com.valrenor.livewallpaper.ganpatibappa&referrer=utm_source%3DGanpatiDressUp");
                intent.putExtra(Intent.EXTRA_STREAM, Imageuri);
                // createChooser makes the user pick the receiving app on every share.
                context.startActivity(Intent.createChooser(intent, "Ganpati Bappa All in One"));

            }
        });

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);

    }
}

/*
 * Shows a grid of images decoded from file paths into a bitmap array whose size is fixed at
 * construction. Each add call records the path and decodes a reduced copy into the given slot. The
 * grid's count is the number of paths added so far, while getView reads the bitmap at the same
 * index. The grid therefore shows slots 0 to count minus one, and adding slots out of order can
 * leave a shown slot empty. Scaling reads the image bounds first, then decodes with an integer
 * sample size.
 */
package com.valrenor.livewallpaper.ganpatibappa.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valrenor.livewallpaper.ganpatibappa.R;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {

    private Context context;
    Bitmap[] bitmaparray;
    private LayoutInflater inflater = null;
    ArrayList<String> imageList = new ArrayList<>();

    public ImageAdapter(Context context, int galleryItemsCount) {
        this.context = context;
        // Capacity is fixed here; an add with an index at or beyond galleryItemsCount throws
        // ArrayIndexOutOfBoundsException.
        bitmaparray = new Bitmap[galleryItemsCount];
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void add(String path, int i) {
        imageList.add(path);
        Bitmap bitmap = decodeSampledBitmapFromUri(path, 220, 220);
        bitmaparray[i] = bitmap;

    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder = new Holder();
        // Every call inflates a new cell and ignores the recycled view.
        View viewgrid = inflater.inflate(R.layout.appgallery_grid_img, null);
        holder.imageView = (ImageView) viewgrid.findViewById(R.id.appgallary_img);
        holder.imageView.setImageBitmap(bitmaparray[i]);
        return viewgrid;
    }

    public class Holder {
        ImageView imageView;
    }

    public Bitmap decodeSampledBitmapFromUri(String path, int reqWidth, int reqHeight) {


        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and allocates no pixels, so
        // calculateInSampleSize can see the full size before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(path, options);
    }

    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        final int height = options.outHeight;
        final int width = options.outWidth;

        int inSampleSize = 1;

        // Example with 220 by 220: a 3000 by 2000 image gives widthRatio 14 and heightRatio 9, and
        // because width is larger the result is 9; a 200 by 500 image gets in here only through
        // its height, but its width is not larger, so widthRatio, round(0.91) = 1, is used and the
        // file decodes at full size.
        if (height > reqHeight || width > reqWidth) {

            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Use the ratio of the smaller dimension
            inSampleSize = width > height ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }
}

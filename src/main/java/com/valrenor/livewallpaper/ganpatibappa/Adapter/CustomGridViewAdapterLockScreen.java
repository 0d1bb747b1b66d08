/*
 * Backs a lock-screen image grid with a caller-supplied bitmap array, one cell per slot, and can
 * mark one cell as selected. Callers fill slots through add, which decodes a file at reduced size
 * using decodeSampledBitmapFromUri and calculateInSampleSize; getView then draws whatever each
 * slot holds. In mode 1, getView reads the selected cell from the private preferences file named
 * by PREF_NAME on every call, so a selection saved there shows once the grid redraws. getImageUri
 * stands apart: it writes a bitmap to app storage as a JPEG and returns a file Uri.
 */
package com.valrenor.livewallpaper.ganpatibappa.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valrenor.livewallpaper.ganpatibappa.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

public class CustomGridViewAdapterLockScreen extends BaseAdapter {
    private Context context;
    Bitmap[] bitmaparray;
    public static final String PREF_NAME = "LockItem";
    private LayoutInflater inflater = null;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    /**
     * Mode flag: only the value 1 makes getView look up the saved selection and toggle each cell's
     * overlay; any other value leaves the overlay as the layout inflates it.
     */
    int ok;

    public CustomGridViewAdapterLockScreen(Context context, Bitmap[] bitmaparray,int ok) {
        this.context = context;
        this.bitmaparray = bitmaparray;
        this.ok = ok;
        sharedPreferences = this.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    /**
     * Overwrites slot i with a copy decoded near 220 by 220 pixels; i must lie inside the array
     * given to the constructor, and a file that cannot be decoded leaves the slot null.
     */
    public void add(String path, int i) {
        Bitmap bitmap = decodeSampledBitmapFromUri(path, 220, 220);
        bitmaparray[i] = bitmap;

        System.out.println("i value : " + i);
    }


    public int getCount() {
        return bitmaparray.length;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder = new Holder();
        // A new cell is inflated on every call and the recycled view is ignored, so no state
        // carries over from one cell to another.
        View viewgrid = inflater.inflate(R.layout.appgallery_grid_img, null);
        holder.imageView = (ImageView) viewgrid.findViewById(R.id.appgallary_img);

        System.out.println("ok value : " + ok);
        if (ok == 1) {

            holder.relativeLayout = (RelativeLayout) viewgrid.findViewById(R.id.relativeL);

            // The default -1 matches no position, so with nothing saved every overlay is hidden.
            int j = sharedPreferences.getInt("selectedbox", -1);
            System.out.println("ok value with selected : " + ok + "   " + j + "   " + i);
            if (j == i) {
                holder.relativeLayout.setVisibility(View.VISIBLE);
            } else {
                holder.relativeLayout.setVisibility(View.INVISIBLE);
            }

        }
        holder.imageView.setImageBitmap(bitmaparray[i]);


        return viewgrid;
    }

    public class Holder {
        ImageView imageView;
        RelativeLayout relativeLayout;
    }

    public Bitmap decodeSampledBitmapFromUri(String path, int reqWidth, int reqHeight) {
        // Decode dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Use the ratio of the smaller dimension
            inSampleSize = width > height ? heightRatio : widthRatio;

        }

        return inSampleSize;
    }

    public Uri getImageUri(Bitmap bitmapimage) {
        try {
            // Forces an 800 by 800 copy whatever the source's aspect ratio, before compressing at
            // JPEG quality 100.
            Bitmap bitmap = Bitmap.createScaledBitmap(bitmapimage, 800, 800, true);
            // A random int names the file, so repeated calls normally create new files rather than
            // overwrite one.
            File file2 = new File(context.getFilesDir(), "Image" + new Random().nextInt() + ".jpeg");
            FileOutputStream fOut;
            fOut = context.openFileOutput(file2.getName(), Context.MODE_WORLD_READABLE);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
            String file_path1 = file2.getAbsolutePath();
            Uri imageUri1 = Uri.fromFile(new File(file_path1));
            return imageUri1;
        } catch (Exception e) {
            // Any failure in scaling, opening or writing is logged here and the method falls
            // through to return null.
            Log.e("Your Error Message", e.getMessage());
        }
        return null;

    }

    class RecordHolder {
        ImageView imageItemLock;

    }
}

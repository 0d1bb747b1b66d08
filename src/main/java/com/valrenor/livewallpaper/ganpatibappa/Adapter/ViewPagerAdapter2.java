/*
 * Pages through five built-in images followed by images decoded from files, each with a checkbox
 * that marks one page as the chosen image. The choice lives in the "LockItem" preferences:
 * "selected" holds the chosen index or -1, and "imgUri" holds a file URI to a JPEG copy of that
 * image written by bitmapToUriConverter into the app's files directory. The constructor fills the
 * bitmap array and seeds imgUri while nothing is selected. Each created page reads the stored
 * index to set its checkbox, and a click writes the new state back.
 */
package com.valrenor.livewallpaper.ganpatibappa.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valrenor.livewallpaper.ganpatibappa.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

public class ViewPagerAdapter2 extends PagerAdapter {
    // Declare Variables
    Context context;
    LayoutInflater inflater;
    String mode1 = "portrait";
    String[] filepath, filename;
    SharedPreferences pref;
    int selected;
    Boolean checked;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    public static final String PREF_NAME = "LockItem";

    /**
     * One slot per page. Indices 0 to 4 hold the built-in drawables and file images start at index
     * 5; slots that are never filled stay null.
     */
    Bitmap[] bitmaparray;

    /**
     * len must be at least 5, since slots 0 to 4 are always written. When len exceeds 5, it must
     * also be at least 5 plus filepath.length; with len 8 and three paths, the files land in slots
     * 5, 6 and 7. With len of 5 or less, no file is decoded.
     */
    public ViewPagerAdapter2(Context context, int len, String[] filepath) {
        this.context = context;
        this.filepath = filepath;

        bitmaparray = new Bitmap[len];

        Bitmap bm = BitmapFactory.decodeResource(context .getResources(), R.drawable.g1);
        bitmaparray[0] = bm;

        bm = BitmapFactory.decodeResource(context .getResources(), R.drawable.g2);
        bitmaparray[1] = bm;

        bm = BitmapFactory.decodeResource(context .getResources(), R.drawable.g3);
        bitmaparray[2] = bm;

        bm = BitmapFactory.decodeResource(context .getResources(), R.drawable.g4);
        bitmaparray[3] = bm;

        bm = BitmapFactory.decodeResource(context .getResources(), R.drawable.g5);
        bitmaparray[4] = bm;

        // Images from files follow the five built-in ones
        if (len>5) {
            for (int i = 0; i < this.filepath.length; i++) {
                putImgs(i, this.filepath);
            }
        }


        // editor is kept for the adapter's lifetime and reused by the click listeners. Every write
        // is followed by commit, which saves synchronously.
        sharedPreferences= context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();


        // While no page is selected, each construction stores the first built-in image as imgUri;
        // a selected page keeps the imgUri stored with it. "selected" is not touched here.
        if (sharedPreferences.getInt("selected", -1) == -1) {
            Uri bitImg = bitmapToUriConverter(bitmaparray[0]);
            editor.putString("imgUri",  bitImg.toString());
            editor.commit();
        }

    }

    @Override
    public int getCount() {

        // The count is the len passed to the constructor, including any slots still null.
        return bitmaparray.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        // Declare Variables
        ImageView single_image;


        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.viewpager_item2, container, false);

        final LinearLayout imageLayoutSetLL=(LinearLayout)itemView .findViewById(R.id.locscreen_setLL);

        // Locate the ImageView in viewpager_item2.xml
        single_image = (ImageView) itemView.findViewById(R.id.single_image1);
        final CheckBox ChkboxImg = (CheckBox) itemView.findViewById(R.id.checkboxSelectedImg);

        single_image.setImageBitmap(bitmaparray[ position]);

        // Read fresh for every page, so a newly created page reflects the latest stored choice.
        // Pages already alive keep their checkbox state until they are recreated.
        selected = sharedPreferences.getInt("selected", -1);
        System.out.println("selected : " +selected+ "  "+position);

        checked=sharedPreferences.getBoolean("isChecked", false);

        System.out.println("values : " +selected + "  " +checked);


        ChkboxImg.setChecked(false);

        getItemPosition(new Object());

        // Example: with selected 2, only the page at position 2 starts checked; with -1, none do.
        if (selected == position) {
            ChkboxImg.setChecked(true);
        } else {
            ChkboxImg.setChecked(false);
        }

        ChkboxImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                System.out.println("checkbox : " + ChkboxImg.isChecked());
                // The click has already toggled the box, so isChecked is the new state. Checking
                // stores this position and a new image file URI. Unchecking stores -1 and leaves
                // imgUri as it was. A page without an image cannot be chosen: its box is unchecked
                // again and nothing is stored.
                if (bitmaparray[ position] == null){
                    ChkboxImg.setChecked(false);
                } else if (ChkboxImg.isChecked()){

                    ChkboxImg.setChecked(true);

                    editor.putInt("selected",  position);
                    editor.commit();

                    Uri bitImg = bitmapToUriConverter(bitmaparray[ position]);
                    editor.putString("imgUri",  bitImg.toString());
                    editor.commit();

                    System.out.println("else checkbox : " +ChkboxImg.isChecked());
                }else {
                    ChkboxImg.setChecked(false);

                    editor.putInt("selected",  -1);
                    editor.commit();
                    System.out.println("if checkbox : " +ChkboxImg. isChecked());
                } System.out.println("selected On check clicked" +sharedPreferences.getInt("selected", -1));

            }
        });


        ((ViewPager) container).addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove viewpager_item2.xml from ViewPager
        ((ViewPager) container).removeView((RelativeLayout) object);

    }

    /**
     * Maps file i to slot i + 5, after the built-in images. decodeFile gives null for an
     * unreadable file, which leaves that page blank and unselectable.
     */
    public void putImgs(int i, String[] filepath) {

        Bitmap bmp =  BitmapFactory.decodeFile(filepath[i]);
        bitmaparray[i + 5] = bmp;

    }

    /**
     * Compresses losslessly to PNG, where the quality argument has no effect, and returns the
     * bytes as Base64 with DEFAULT flags, which inserts line breaks. The full string is also
     * written to the debug log.
     */
    public static String encodeTobase64(Bitmap image) {
        Bitmap immagex = image;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        immagex.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);
        Log.d("Image Log:", imageEncoded);
        return imageEncoded;
    }

    /**
     * Writes a JPEG copy of the bitmap at quality 100 and returns a file URI to it, or null if any
     * step throws. Each call picks a random integer for the name, so repeated selections produce
     * separate files.
     */
    public Uri bitmapToUriConverter(Bitmap mBitmap) {
        Uri uri = null;
        try {
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(mBitmap, mBitmap.getWidth(),
                    mBitmap.getHeight(), true);

            File file = new File(context .getFilesDir(),
                    "Image" + new Random().nextInt() + ".jpeg");
            // openFileOutput writes into getFilesDir, the same directory used to build file, so
            // the absolute path below points at the bytes just written.
            FileOutputStream out = context .openFileOutput(file.getName(),
                    Context.MODE_PRIVATE);

            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

            //get absolute path
            String realPath = file.getAbsolutePath();
            File f = new File(realPath);
            uri = Uri.fromFile(f);

        } catch (Exception e) {
            Log.e("Your Error Message", e.getMessage());
        }
        return uri;
    }


}

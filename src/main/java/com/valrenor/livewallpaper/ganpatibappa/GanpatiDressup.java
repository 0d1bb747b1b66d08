/*
 * Runs a dress-up screen where the user adorns a figure by layering chosen drawables onto five
 * overlay ImageViews, one per accessory kind. Tapping a category in the first list fills the
 * second list with that category's six thumbnails and records the category in flag. Tapping a
 * thumbnail then puts the matching full drawable on that category's overlay, with a click sound
 * and a burst of star particles. The done button checks whether all five overlays are filled. The
 * save button snapshots the layout into the bitmap field and writes it to external storage on a
 * background task, and the show button opens a gallery screen.
 */
package com.valrenor.livewallpaper.ganpatibappa;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valrenor.livewallpaper.ganpatibappa.Adapter.ListViewAdapter;
import com.flurry.android.FlurryAgent;
import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.ScaleModifier;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

public class GanpatiDressup extends AppCompatActivity {

    /**
     * One overlay view per accessory kind (dhotar, mukut, haar, kangan, tilak), drawn inside
     * model_pic_layout; anim is the view the particle bursts are emitted from.
     */
    ImageView list_image_outer, list_image_inner, dhotar, mukut, haar, kangan, anim , tilak;

    /**
     * Thumbnail names for the category list; their order, 0 to 4, is the dress_position the lv1
     * handler switches on.
     */
    ArrayList<String> imageList;
    /**
     * Thumbnail names shown in lv2, refilled with the six items of whichever category was chosen
     * last.
     */
    ArrayList<String> imageList1;
    /**
     * Full-size drawable ids per category, read by the lv2 handler at the position of the tapped
     * thumbnail.
     */
    ArrayList<Integer> dhotarList;
    ArrayList<Integer> mukutList;
    ArrayList<Integer> haarList;
    ArrayList<Integer> kanganList;
    ArrayList<Integer> tilakList;

    /**
     * Snapshot of model_pic_layout, set by the save button and read by AsyncTaskRunner on its
     * background thread.
     */
    Bitmap bitmap;

    ListView lv1, lv2;
    /**
     * Category chosen in lv1, from 0 to 4; the lv2 handler uses it to decide which overlay and id
     * list a tap applies to. It is 0 until a category is picked, but lv2 has no items before then.
     */
    int flag;
    RelativeLayout model_pic_layout;
    ProgressDialog progressDialog;
    /**
     * Click-sound player, swapped for a fresh instance on every lv2 tap.
     */
    public MediaPlayer mplay;
    ImageButton savebtn, showbtn, btn;
    Button btndone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ganpati_dressup);

        list_image_outer = (ImageView) findViewById(R.id.outer_img_list);
        list_image_inner = (ImageView) findViewById(R.id.inner_list);
        lv1 = (ListView) findViewById(R.id.dressup_listview);
        lv2 = (ListView) findViewById(R.id.dressup_listview2);
        imageList = new ArrayList<String>();
        imageList1 = new ArrayList<String>();
        dhotarList = new ArrayList<Integer>();
        mukutList = new ArrayList<Integer>();
        haarList = new ArrayList<Integer>();
        kanganList = new ArrayList<Integer>();
        tilakList = new ArrayList<Integer>();

        dhotar = (ImageView) findViewById(R.id.dhotar);
        mukut = (ImageView) findViewById(R.id.mukut);
        haar = (ImageView) findViewById(R.id.haar);
        kangan = (ImageView) findViewById(R.id.kangan);
        tilak = (ImageView) findViewById(R.id.tilak);
        anim = (ImageView) findViewById(R.id.anim);
        savebtn= (ImageButton) findViewById(R.id.save_dressup);
        showbtn = (ImageButton) findViewById(R.id.show_dressup);
        btn = (ImageButton) findViewById(R.id.next_dressup);
        model_pic_layout = (RelativeLayout) findViewById(R.id.model_layout);

        imageList.add("dhotar02_small");
        imageList.add("mukut01_small");
        imageList.add("haar05_small");
        imageList.add("kangan02_small");
        imageList.add("tilak01_small");
        btndone = (Button) findViewById(R.id.dressup_done);

        ListViewAdapter adapter = new ListViewAdapter(getApplicationContext(), imageList, 20);
        lv1.setAdapter(adapter);
        // lv1 shows the five categories; lv2 starts empty and is filled only when a category is
        // tapped.
        ListViewAdapter adapter1 = new ListViewAdapter(getApplicationContext(), imageList1, 21);
        lv2.setAdapter(adapter1);


        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // One Animation per listener, shared by every tap; its listener is replaced on each
            // tap, so onAnimationEnd sees the latest dress_position.
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim);

            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int dress_position, long id) {

                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // Swaps the category list for the item list and shows btn, which swaps
                        // them back.
                        lv1.setVisibility(View.GONE);
                        lv2.setVisibility(View.VISIBLE);
                        btn.setVisibility(View.VISIBLE);
                        // Cleared first so lv2 holds only the six thumbnails of the new category
                        // rather than adding them after the previous category's items.
                        imageList1.clear();
                        switch (dress_position) {
                            case 0:
                                flag = 0;
                                FlurryAgent.logEvent("Dressup Dhotar");
                                imageList1.add("dhotar01_small");
                                imageList1.add("dhotar02_small");
                                imageList1.add("dhotar03_small");
                                imageList1.add("dhotar04_small");
                                imageList1.add("dhotar05_small");
                                imageList1.add("dhotar06_small");
                                // The six ids are appended each time this category is chosen.
                                // Because they are the same six in the same order every time,
                                // indexes 0 to 5 still match the thumbnails; for example, the
                                // third thumbnail (pos 2) gives dhotar_3.
                                dhotarList.add(R.drawable.dhotar_1);
                                dhotarList.add(R.drawable.dhotar_2);
                                dhotarList.add(R.drawable.dhotar_3);
                                dhotarList.add(R.drawable.dhotar_4);
                                dhotarList.add(R.drawable.dhotar_5);
                                dhotarList.add(R.drawable.dhotar_6);
                                break;

                            case 1:
                                flag = 1;
                                FlurryAgent.logEvent("Dressup Mukut");
                                imageList1.add("mukut01_small");
                                imageList1.add("mukut02_small");
                                imageList1.add("mukut03_small");
                                imageList1.add("mukut04_small");
                                imageList1.add("mukut05_small");
                                imageList1.add("mukut06_small");
                                mukutList.add(R.drawable.mukut_1);
                                mukutList.add(R.drawable.mukut_2);
                                mukutList.add(R.drawable.mukut_3);
                                mukutList.add(R.drawable.mukut_4);
                                mukutList.add(R.drawable.mukut_5);
                                mukutList.add(R.drawable.mukut_6);
                                break;

                            case 2:
                                flag = 2;
                                FlurryAgent.logEvent("Dressup Haar");
                                imageList1.add("haar01_small");
                                imageList1.add("haar02_small");
                                imageList1.add("haar03_small");
                                imageList1.add("haar04_small");
                                imageList1.add("haar05_small");
                                imageList1.add("haar06_small");
                                haarList.add(R.drawable.haar_1);
                                haarList.add(R.drawable.haar_2);
                                haarList.add(R.drawable.haar_3);
                                haarList.add(R.drawable.haar_4);
                                haarList.add(R.drawable.haar_5);
                                haarList.add(R.drawable.haar_6);
                                break;

                            case 3:
                                flag = 3;
                                FlurryAgent.logEvent("Dressup Kangan");
                                imageList1.add("kangan01_small");
                                imageList1.add("kangan02_small");
                                imageList1.add("kangan03_small");
                                imageList1.add("kangan04_small");
                                imageList1.add("kangan05_small");
                                imageList1.add("kangan06_small");
                                kanganList.add(R.drawable.kangan_1);
                                kanganList.add(R.drawable.kangan_2);
                                kanganList.add(R.drawable.kangan_3);
                                kanganList.add(R.drawable.kangan_4);
                                kanganList.add(R.drawable.kangan_5);
                                kanganList.add(R.drawable.kangan_6);
                                break;

                            case 4:
                                flag = 4;
                                FlurryAgent.logEvent("Dressup Tilak");
                                imageList1.add("tilak01_small");
                                imageList1.add("tilak02_small");
                                imageList1.add("tilak03_small");
                                imageList1.add("tilak04_small");
                                imageList1.add("tilak05_small");
                                imageList1.add("tilak06_small");
                                tilakList.add(R.drawable.tilak_1);
                                tilakList.add(R.drawable.tilak_2);
                                tilakList.add(R.drawable.tilak_3);
                                tilakList.add(R.drawable.tilak_4);
                                tilakList.add(R.drawable.tilak_5);
                                tilakList.add(R.drawable.tilak_6);
                                break;

                        }
                        // Makes lv2 redraw from its adapter now that imageList1 has been refilled.
                        adapter1.notifyDataSetChanged();

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                // The category switch runs only when this tap animation ends, not at the moment of
                // the tap.
                view.startAnimation(animation);
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                lv2.setVisibility(View.GONE);
                lv1.setVisibility(View.VISIBLE);
                btn.setVisibility(View.GONE);

            }
        });
        // Created once here so that the first lv2 tap has a player to release.
        mplay = MediaPlayer.create(this, R.raw.sound1);
        // Plays only when the done button finds all five overlays filled.
        final MediaPlayer speech = MediaPlayer.create(this, R.raw.speech);
        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            Animation animation =  AnimationUtils.loadAnimation(getApplicationContext(),R.anim.anim);

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int pos, long id)

            {
                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // A new player is created for every item tap, so the click sound starts
                        // from the beginning each time. The previous one is released first.
                        mplay.release();
                        mplay = MediaPlayer.create(GanpatiDressup.this, R.raw.sound1);
                        // flag picks the overlay and id list, and pos indexes that list. For
                        // example, tapping the second thumbnail after choosing the mukut category
                        // (flag 1, pos 1) sets mukut_2.
                        if (flag == 0) {
                            mplay.start();
                            dhotar.setImageResource(dhotarList.get(pos));
                            partical_animation(anim);
                        } else
                        if (flag == 1) {
                            mplay.start();
                            mukut.setImageResource(mukutList.get(pos));
                            partical_animation(anim);
                        } else
                        if (flag == 2) {
                            mplay.start();
                            haar.setImageResource(haarList.get(pos));
                            partical_animation(anim);

                        } else
                        if (flag == 3) {
                            mplay.start();
                            kangan.setImageResource(kanganList.get(pos));
                            partical_animation(anim);
                        }else
                        if (flag == 4) {
                            mplay.start();
                            tilak.setImageResource(tilakList.get(pos));
                            partical_animation(anim);
                        }
                    }
                });
               view.startAnimation(animation);

            }
        });
        btndone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All five overlays must have a drawable for the praise message; any empty one
                // leads to the other toast.
                if (dhotar.getDrawable() != null && mukut.getDrawable() != null && haar.getDrawable() != null && kangan.getDrawable() != null && tilak.getDrawable() != null) {
                    speech.start();
                    Toast.makeText(GanpatiDressup.this, "Very Good !!!", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(GanpatiDressup.this, "Poor :(",Toast.LENGTH_SHORT).show();
                }
            }
        });
        savebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The old cache is destroyed before a new one is built, so the snapshot shows the
                // overlays as they are now rather than an earlier capture.
                model_pic_layout.destroyDrawingCache();
                model_pic_layout.setDrawingCacheEnabled(true);
                model_pic_layout.buildDrawingCache();
                bitmap = model_pic_layout.getDrawingCache();
                // Encoding and writing happen off the UI thread; the task reads bitmap from the
                // field set just above.
                new AsyncTaskRunner().execute();
            }
        });
        showbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GanpatiDressup.this, GalleryDressup.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Emits a one-shot burst of star particles from the given view. At most 50 particles are live,
     * each lasting 1000 ms, at a speed of 0.1 to 0.25. They spin at up to 180 degrees per second
     * from a start angle of 90 to 360, fade out over their last 800 ms, and scale from half to
     * full size over 0 to 1500 ms. The burst requests 70 particles.
     */
    public void partical_animation(ImageView anim) {
        new ParticleSystem(GanpatiDressup.this, 50, R.drawable.star, 1000)
                .setSpeedRange(0.1f, 0.25f)
                .setRotationSpeedRange(0, 180)
                .setInitialRotationRange(90, 360)
                .setFadeOut(800)
                .addModifier(new ScaleModifier(0.5f, 1f, 00, 1500))
                .oneShot(anim, 70);
    }


    /**
     * Writes the bitmap as a JPEG at quality 40 into a folder on external storage. Returns false
     * when it could not be written; any exception is printed.
     */
    private boolean SaveImage(Bitmap finalBitmap) {

        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/GanpatiBappa_DressupImages/");
        // The result is not checked; if the folder cannot be made, opening the stream throws and
        // the method returns false.
        myDir.mkdirs();
        Random generator = new Random();
        int n = 10000;
        // A number from 0 to 9999, for example "Image-42.jpg". A save that draws an existing
        // number draws again, so no earlier file is replaced.
        n = generator.nextInt(n);
        String fname = "Image-" + n + ".jpg";
        File file = new File(myDir, fname);
        while (file.exists())
            file = new File(myDir, "Image-" + generator.nextInt(10000) + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // The value returned is compress's own success flag. The stream is flushed and closed
            // before it is returned, and an exception there also ends in false.
            boolean saved = finalBitmap.compress(Bitmap.CompressFormat.JPEG, 40, out);

            out.flush();
            out.close();
            return saved;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Shows a progress dialog, saves the current bitmap field off the UI thread, then dismisses
     * the dialog and shows a toast that tells whether the image was saved.
     */
    public class AsyncTaskRunner extends AsyncTask<Void, Void, Boolean> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the UI thread before doInBackground, so the dialog is up while the file is
            // written; it is kept in the activity field so that onPostExecute can dismiss it.
            progressDialog = new ProgressDialog(GanpatiDressup.this);
            progressDialog.setTitle("Please Wait");
            // Set Message
            progressDialog.setMessage("Loading..");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            super.onPostExecute(saved);
            progressDialog.dismiss();
            // saved is the value SaveImage returned from doInBackground.
            if (saved) {
                Toast.makeText(getApplicationContext(), "Image Saved Successfully", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "Image Not Saved", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            return SaveImage(bitmap);
        }
    }

}

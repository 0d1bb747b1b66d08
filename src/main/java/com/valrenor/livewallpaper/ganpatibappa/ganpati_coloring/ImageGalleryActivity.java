/*
 * Shows saved coloring images from the "Ganpati Coloring" folder in a grid. The category extra (1
 * or 2) picks the toolbar title. Tapping an image opens a dialog with a large preview and share
 * and delete buttons, all tied to that grid position. Deleting asks for confirmation, then removes
 * the file and its list entry and refreshes the adapter. imageFileList holds the paths shared by
 * the adapter, the preview, the share intent and the delete step, so a position's meaning depends
 * on that list staying in step with the grid.
 */
package com.valrenor.livewallpaper.ganpatibappa.ganpati_coloring;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valrenor.livewallpaper.ganpatibappa.R;
import com.valrenor.livewallpaper.ganpatibappa.ganpati_coloring.Adapters.GalleryImageAdapter;
import com.valrenor.livewallpaper.ganpatibappa.ganpati_coloring.Utility.FileChecker;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class ImageGalleryActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private int category;
    private GridView gridView;
    private String targetPath;
    private File[] fileArray;
    /**
     * Starts empty and is replaced by FileChecker's list when the folder yields files. The grid
     * shows these paths, and every dialog indexes into them by position.
     */
    private ArrayList<String> imageFileList = new ArrayList<>();
    private FileChecker fileChecker;
    private GalleryImageAdapter galleryImageAdapter;
    private Dialog optionsDialog;
    private Toolbar toolbar;
    private String eventString = "";
    private AdView mAdView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_gallery);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // An empty VM policy lets file:// URIs be shared with other apps
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

    /*==========TOOLBAR_CODE===========*/
        toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        Bundle bundle = getIntent().getExtras();
        // Reads the extras without a null check, so this activity needs an Intent that carries the
        // "category" int.
        category = bundle.getInt("category");

        gridView = (GridView) findViewById(R.id.grid_view);

        // Categories 1 and 2 use the same folder and differ only in title. Any other value leaves
        // targetPath null and the title unset.
        if (category == 1) {
            targetPath = File.separator + "Ganpati Coloring";
            toolbarTitle.setText("My Drawing Gallery");
        } else if (category == 2) {
            targetPath = File.separator + "Ganpati Coloring";
            toolbarTitle.setText("My Painting Gallery");
        }

        fileChecker = new FileChecker(targetPath);
        fileArray = fileChecker.isDirectoryCreated();

        // When isDirectoryCreated returns null, no adapter is attached and the grid stays empty,
        // though the click listener is still registered.
        if (fileArray != null) {
            // Empties the current list before the field is pointed at the list that getFileList
            // returns.
            imageFileList.clear();
            System.out.println("ImageArray Size " + fileArray.length);
            imageFileList = fileChecker.getFileList(fileArray);
            galleryImageAdapter = new GalleryImageAdapter(this, imageFileList);
            gridView.setAdapter(galleryImageAdapter);
        }

        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

        // A new dialog is built on every tap, and optionsDialog keeps only the latest one so the
        // delete step can dismiss it.
        optionsDialog = new Dialog(this, R.style.NewDialog);
        optionsDialog.setContentView(R.layout.options_dialog_layout);
        optionsDialog.show();

        ImageView imageDisplay = (ImageView) optionsDialog.findViewById(R.id.largeImage);
        String imgPath = "file://" + imageFileList.get(position);
        Picasso.with(this).load(imgPath).into(imageDisplay);

        ImageView shareButton = (ImageView) optionsDialog.findViewById(R.id.share_btn);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a tag from the category and the tapped position; category 2 at position 3
                // gives "Event_SaveGallery_painting_image_3". The Flurry call below logs the fixed
                // name "Coloring Ganpati Share" rather than this tag.
                eventString = "";
                if (category == 1) {
                    eventString = "Event_SaveGallery_drawing_image_";
                } else if (category == 2) {
                    eventString = "Event_SaveGallery_painting_image_";
                }
                eventString = eventString + position;
                FlurryAgent.logEvent("Coloring Ganpati Share");
                Uri imageUri = Uri.parse("file://" + ImageGalleryActivity.this.imageFileList.get(position));
                Intent shareIntent = new Intent("android.intent.action.SEND");
                // This lets the receiving app read the shared URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra("android.intent.extra.TEXT", "Let your kids enjoy playing with colors by this amazing 'Ganpati All In One App'. To download app use below link. \n https://play.google.com/store/apps/details?id=com.valrenor.com.valrenor.livewallpaper.ganpatibappa.livewallpaper.ganpatibappa&hl=en");
                shareIntent.putExtra("android.intent.extra.STREAM", imageUri);
                shareIntent.setType("image/*");
                // The chooser lists every matching app each time, even if the user has set a
                // default.
                ImageGalleryActivity.this.startActivity(Intent.createChooser(shareIntent, "Share image File"));
            }
        });

        ImageView deleteButton = (ImageView) optionsDialog.findViewById(R.id.delete_btn);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same tag building as the share button. The tag is not used in the Flurry call or
                // the delete step.
                eventString = "";
                if (category == 1) {
                    eventString = "Event_SaveGallery_drawing_image_";
                } else if (category == 2) {
                    eventString = "Event_SaveGallery_painting_image_";
                }
                eventString = eventString + position;
                FlurryAgent.logEvent("Coloring Ganpati Delete");
                // The position captured when the image was tapped is passed on, and it chooses
                // which file and list entry are removed.
                showDeleteDialog(position);
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Clears any tag left from an earlier share or delete when the screen comes back.
        if (eventString != null) {
            eventString = "";
        }
    }

    /**
     * Asks for confirmation before deleting. Cancel closes only this alert and leaves the options
     * dialog open.
     */
    private void showDeleteDialog(final int position) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Delete File");
        alertDialog.setMessage("Do You Really Want To Delete File?");
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                File file = new File(imageFileList.get(position));
                // When the file is already gone, nothing is removed and the options dialog stays
                // open.
                if (file.exists()) {
                    System.out.println("File present delete");
                    file.delete();
                    // Removing the entry shifts later paths down one index, and
                    // notifyDataSetChanged redraws the grid to match, so grid positions and list
                    // indices stay in step.
                    imageFileList.remove(position);
                    galleryImageAdapter.notifyDataSetChanged();
                    // Closes the preview of the deleted image, so its now-stale position cannot be
                    // used to share or delete again.
                    if (optionsDialog != null && optionsDialog.isShowing()) {
                        optionsDialog.dismiss();
                    }
                }
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }
}

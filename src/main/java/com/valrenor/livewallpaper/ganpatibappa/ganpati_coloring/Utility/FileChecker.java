/*
 * Finds a folder below the external storage root and turns its entries into a list of absolute
 * paths. isDirectoryCreated returns the folder's entries, or null when the path is missing, is not
 * a directory, or is empty. getFileList adds each entry's path to a list that belongs to the
 * instance. showZoomDialog works on its own: it opens an animated image dialog that closes from
 * its close button.
 */
package com.valrenor.livewallpaper.ganpatibappa.ganpati_coloring.Utility;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.valrenor.livewallpaper.ganpatibappa.R;

import java.io.File;
import java.util.ArrayList;

public class FileChecker {
    File[] imgArray;
    /**
     * This list is never cleared, so each call to getFileList adds to what earlier calls left.
     */
    private ArrayList<String> imageFileList = new ArrayList<>();


    String directoryPath;

    public FileChecker(String directoryPath) {
        this.directoryPath = directoryPath;
    }

    public File[] isDirectoryCreated() {
        System.out.println("in directory created method.");
        // The path is joined as plain text, so directoryPath needs its own leading separator: root
        // "/sdcard" with "/x" gives "/sdcard/x".
        String ApplicationDirectoryPath = Environment.getExternalStorageDirectory() + directoryPath;
        File f = new File(ApplicationDirectoryPath);

        if (f.exists()) {
            System.out.println("File present.");
            if (f.isDirectory()) {
                System.out.println("File is directory");
                // listFiles returns null on an I/O error and includes subfolders as well as files.
                imgArray = f.listFiles();
                if (imgArray != null) {
                    if (imgArray.length > 0) {
                        return imgArray;
                    } else return null;
                }
                else return null;
            } else
                return null;
        } else return null;
    }

    /**
     * imgArray must not be null, so check the result of isDirectoryCreated before calling this.
     */
    public ArrayList<String> getFileList(File [] imgArray) {
        for (int i = 0; i <imgArray.length; i++)
        {
            imageFileList.add(imgArray[i].getAbsolutePath());
            System.out.println("i:" + imgArray[i].getAbsolutePath());
        }
        return imageFileList;
    }


    public void showZoomDialog( final Context context)
    {
        Animation alphainAnimation = AnimationUtils.loadAnimation(context, R.anim.back_to_front_animation);
        final   Dialog zoomDialog= new Dialog(context,
                R.style.NewDialog);

        zoomDialog.setContentView(R.layout.zoom_dialog_layout);

        final ImageView imgView=(ImageView)zoomDialog.findViewById(R.id.zoomImage);
        imgView.startAnimation(alphainAnimation);

        ImageView close=(ImageView)zoomDialog.findViewById(R.id.btnClose);

        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                zoomDialog.dismiss();

            }
        });

        zoomDialog.show();
    }


}

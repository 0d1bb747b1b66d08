/*
 * Shows a one-button dialog from the check_internet layout. Pressing OK reports false to the host
 * through SetMobile, so no number is saved, and then closes the dialog. The host activity must
 * implement SetMobile, or the cast fails.
 */
package com.valrenor.livewallpaper.ganpatibappa.firebaseIntegration;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.valrenor.livewallpaper.ganpatibappa.R;

public class CheckInternetDialog extends DialogFragment {

    Button mOK;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.check_internet, null, false);

        // The title is removed here, before DialogFragment places the view in the dialog, because
        // window features must be requested before content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);

        mOK = (Button) view.findViewById(R.id.ok_btn);

        mOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetMobile setMobile = (SetMobile) getActivity();
                // Reporting false leaves the number unsaved, and the host still hides the
                // keyboard.
                setMobile.setMobileNumber(false);
                dismiss();
            }
        });

        return view;

    }
}

/*
 * Asks the user to confirm locking the number passed in the "mobile" argument. Yes and No both log
 * a Flurry event and a Firebase Analytics event, call setMobileNumber on the host with true or
 * false, and then dismiss. The host must implement SetMobile, and the caller must set the
 * arguments before showing the dialog. The host decides what each answer does; this dialog only
 * reports the choice.
 */
package com.valrenor.livewallpaper.ganpatibappa.firebaseIntegration;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valrenor.livewallpaper.ganpatibappa.R;
import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;

public class SetMobileNumber extends DialogFragment {

    Button yes_btn, no_btn;
    TextView mTextView;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.setmobnumber_fragment,null,false);

        // The title feature is requested before DialogFragment sets the content view, which is the
        // order window features require.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        // If "mobile" is missing, getString returns null and the message shows "null" in place of
        // the number.
        String message = "You have entered the number "+getArguments().getString("mobile")+".\nYou cannot change it later.\nKya ye number lock kiya jaye? ";

        yes_btn = (Button)view.findViewById(R.id.yes_btn);
        no_btn = (Button)view.findViewById(R.id.no_btn);
        mTextView = (TextView)view.findViewById(R.id.textmob);
        mTextView.setText(message);

        yes_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FlurryAgent.logEvent(getResources().getString(R.string.stringMob1));
                Bundle bundleFB = new Bundle();
                bundleFB.putString(getResources().getString(R.string.stringMob1FB), getResources().getString(R.string.stringMob1FB));
                // The events are logged before the callback, so they are recorded even if the save
                // then fails.
                mFirebaseAnalytics.logEvent(getResources().getString(R.string.stringMob1FB), bundleFB);

                SetMobile setMobile = (SetMobile) getActivity();
                // Dismiss comes after the callback, so the activity starts saving the number while
                // the dialog is still attached.
                setMobile.setMobileNumber(true);
                dismiss();
            }
        });

        no_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent(getResources().getString(R.string.stringMob2));
                Bundle bundleFB = new Bundle();
                bundleFB.putString(getResources().getString(R.string.stringMob2FB), getResources().getString(R.string.stringMob2FB));
                mFirebaseAnalytics.logEvent(getResources().getString(R.string.stringMob2FB), bundleFB);

                SetMobile setMobile = (SetMobile) getActivity();
                // False makes the host skip the save and leave the field editable.
                setMobile.setMobileNumber(false);
                dismiss();
            }
        });

        return view;
    }
}

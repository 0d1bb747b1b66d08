/*
 * Runs the screen where the user locks a ten-digit mobile number and then shares an invite link
 * that carries it. The OK button validates the number and opens the SetMobileNumber dialog, which
 * calls back setMobileNumber. On true, the number is written under New_Tokens/<ANDROID_ID>/mobile.
 * When that write succeeds, the number and a "visible" flag go into the "myPref" preferences, the
 * field is locked, the share buttons are enabled, and a listener on the Count node shows the value
 * stored under the number's key. On a later launch the stored flag restores the locked state and
 * the listener without another write.
 */
package com.valrenor.livewallpaper.ganpatibappa.firebaseIntegration;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.valrenor.livewallpaper.ganpatibappa.R;
import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements SetMobile so both dialogs can cast getActivity() to it and report the user's choice
 * back here.
 */
public class AwardActivity extends AppCompatActivity implements SetMobile {

    TextView mAwardCount;
    EditText mMobileNumber;
    /**
     * Toggle for the instructions text: 0 shows the short text and 1 shows the full text with
     * spans.
     */
    int i=0;
    ImageView mDisableView;
    LinearLayout imgLL;
    Button mWhatsapp, mGmail,mHike, mReadMore, mOk;
    TextView mInstructions, mText1, mText2;
    RelativeLayout mRL;
    DatabaseReference mRegisterNode;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * The number restored from preferences, or "" when none has been saved yet.
     */
    String getMob = "";
    /**
     * Last value read from the Count node as a string; it stays "00" until the listener delivers a
     * matching child.
     */
    String count = "00";

    /**
     * Prefix put in front of the link in all three share messages.
     */
    String mStart = "This is the most universal Ganpati app!\n" +
            "Download now - Ganpati Ganesh All In One -\n\n";

    DatabaseReference messageRef;
    /**
     * Kept so onDestroy can detach it, and null until getCountofMob has run.
     */
    ChildEventListener mCountListener;
    /**
     * Resolved when the activity object is built, before onCreate runs.
     */
    DatabaseReference mRootRef = FirebaseDatabase.getInstance().getReference();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.award_activity);

        mInstructions = (TextView) findViewById(R.id.readmoretext);
        mInstructions.setMovementMethod(LinkMovementMethod.getInstance());

        mReadMore = (Button) findViewById(R.id.readmorebtn);

        // Counts are read from Count, and numbers are written under New_Tokens.
        messageRef = mRootRef.child("Count");
        mRegisterNode = mRootRef.child("New_Tokens");

        mMobileNumber = (EditText) findViewById(R.id.mobile_number);
        mAwardCount = (TextView) findViewById(R.id.award_count);
        mWhatsapp = (Button) findViewById(R.id.whatsapp);
        mGmail = (Button) findViewById(R.id.gmail);
        mHike = (Button) findViewById(R.id.hike);
        mOk = (Button) findViewById(R.id.ok);
        mText1 = (TextView) findViewById(R.id.text2);
        mText2 = (TextView) findViewById(R.id.text3);
        imgLL = (LinearLayout) findViewById(R.id.imgLL);

        mRL = (RelativeLayout)findViewById(R.id.RL) ;
        mDisableView = (ImageView) findViewById(R.id.disableView);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Validates on every edit, so the error text updates while the user types.
        mMobileNumber.addTextChangedListener(new AwardActivity.MyTextWatcher(mMobileNumber));

        // "mob" and "visible" in this file are the only state kept across launches; "visible"
        // becomes true only after a successful database write.
        sharedPreferences = getSharedPreferences("myPref",Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();


        getMob = sharedPreferences.getString("mob","");
        Boolean visible = sharedPreferences.getBoolean("visible",false);

        // Restores a previously locked number: it relocks the field and restarts the count
        // listener with the stored value.
        if(visible){
            disableText(getMob);
            getCountofMob(getMob);
        }

        // While this view is showing, taps on it only give a hint; disableText hides it once the
        // number is locked.
        mDisableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(),"Please enter your mobile number first",Toast.LENGTH_SHORT).show();
            }
        });

        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // validatePhone already sets the field error and focus, so no toast is needed
                // here, unlike the share buttons.
                if (!validatePhone()) {
                    return;
                }

                FlurryAgent.logEvent(getResources().getString(R.string.stringMob6));
                Bundle bundleFB = new Bundle();
                bundleFB.putString(getResources().getString(R.string.stringMob6FB), getResources().getString(R.string.stringMob6FB));
                mFirebaseAnalytics.logEvent(getResources().getString(R.string.stringMob6FB), bundleFB);

                FragmentManager fm = getFragmentManager();
                SetMobileNumber setMobileNumber = new SetMobileNumber();
                Bundle bundle = new Bundle();
                // The dialog gets the number only to display it; setMobileNumber later reads the
                // value to save from the field again.
                bundle.putString("mobile",mMobileNumber.getText().toString());
                setMobileNumber.setArguments(bundle);
                setMobileNumber.show(fm, "dialog");
                // Not cancelable, so the dialog closes only through its yes or no button, and each
                // of them calls setMobileNumber.
                setMobileNumber.setCancelable(false);
            }
        });

        mReadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mMobileNumber.setError(null);

                // Expanding calls setLinkToGmail after setText, because that method styles
                // whatever text is showing at the time. Collapsing sets plain text, which drops
                // those spans.
                if (i == 0) {
                    i = 1;
                    mInstructions.setText(R.string.instructions);
                    mReadMore.setText(R.string.less);
                    setLinkToGmail();
                }else if (i == 1){
                    i =0;
                    mInstructions.setText(R.string.instructions_short);
                    mReadMore.setText(R.string.readmore);

                }
            }
        });

        mWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For example, "98765 4321" contains a space and fails here, so a toast is shown
                // and nothing is shared.
                if (!validatePhone()) {
                    Toast.makeText(getApplicationContext(), "Check Mobile Number", Toast.LENGTH_SHORT).show();
                    return;
                }

                // After disableText, the field holds the saved number, so this shares the locked
                // value.
                String mobileNumber = mMobileNumber.getText().toString();
                WhatsAppClick(mobileNumber);

            }
        });

        mGmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!validatePhone()) {
                    Toast.makeText(getApplicationContext(), "Check Mobile Number", Toast.LENGTH_SHORT).show();
                    return;
                }

                String mobileNumber = mMobileNumber.getText().toString();
                GmailClick(mobileNumber);

            }
        });

        mHike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!validatePhone()) {
                    Toast.makeText(getApplicationContext(), "Check Mobile Number", Toast.LENGTH_SHORT).show();
                    return;
                }

                String mobileNumber = mMobileNumber.getText().toString();
                HikeClick(mobileNumber);

            }
        });

    }

    /**
     * Writes the number to New_Tokens/<ANDROID_ID>/mobile. The slash in the key makes
     * updateChildren set only that child and leave the other children under the device node as
     * they are. Only a write that succeeded locks the number.
     */
    private void CallSetMobileNumber(final String number){

        // ANDROID_ID names the per-device node under New_Tokens.
        String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        Map<String, Object> mobileNumberMap = new HashMap<String, Object>();

        String NodeKey = android_id + "/mobile";

        mobileNumberMap.put(NodeKey, number);

        // Both the lock and the preference flag depend on the write's outcome, so they wait for
        // this callback. On failure, the field stays editable and nothing is stored.
        mRegisterNode.updateChildren(mobileNumberMap, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(@Nullable DatabaseError databaseError, @NonNull DatabaseReference databaseReference) {
                if (databaseError != null) {
                    Toast.makeText(getApplicationContext(), "update failed", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(getApplicationContext(), "updated successfully", Toast.LENGTH_SHORT).show();
                disableText(number);

                // disableText has already committed "mob", so "visible" is committed last; commit
                // is synchronous.
                editor.putBoolean("visible",true);
                editor.commit();
                getCountofMob(number);
            }
        });


    }

    /**
     * Logs the share event, builds the link with the number as its mob_no query value, and sends
     * plain text only to WhatsApp, after checking that its package is installed.
     */
    public void WhatsAppClick(String mobileNumber) {

        FlurryAgent.logEvent(getResources().getString(R.string.stringMob3));
        Bundle bundleFB = new Bundle();
        bundleFB.putString(getResources().getString(R.string.stringMob3FB), getResources().getString(R.string.stringMob3FB));
        mFirebaseAnalytics.logEvent(getResources().getString(R.string.stringMob3FB), bundleFB);

        // validatePhone limits the number to ten digits, so it goes into the query as is.
        String shortLink = "https://links.example/?link=https://play.google.com/store/apps/details?mob_no=" + mobileNumber + "&id=com.valrenor.com.valrenor.livewallpaper.ganpatibappa.livewallpaper.ganpatibappa&apn=com.valrenor.com.valrenor.livewallpaper.ganpatibappa.livewallpaper.ganpatibappa&amv=1";

        PackageManager packageManager = getPackageManager();
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            // throws NameNotFoundException when WhatsApp is not installed
            PackageInfo info = packageManager.getPackageInfo
                    ("com.whatsapp", PackageManager.GET_META_DATA);
            i.setPackage("com.whatsapp");

            i.putExtra(Intent.EXTRA_TEXT, mStart + shortLink);
            // The package is set, so the chooser only offers WhatsApp targets.
            startActivity(Intent.createChooser(i, "Share with"));

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, "WhatsApp not Installed",
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Unlike the WhatsApp and Hike paths, this one does not check whether the package is installed
     * before starting the chooser.
     */
    public void GmailClick(String mobileNumber) {

        FlurryAgent.logEvent(getResources().getString(R.string.stringMob4));
        Bundle bundleFB = new Bundle();
        bundleFB.putString(getResources().getString(R.string.stringMob4), getResources().getString(R.string.stringMob4));
        mFirebaseAnalytics.logEvent(getResources().getString(R.string.stringMob4), bundleFB);

        String shortLink = "https://links.example/?link=https://play.google.com/store/apps/details?mob_no=" + mobileNumber + "&id=com.valrenor.com.valrenor.livewallpaper.ganpatibappa.livewallpaper.ganpatibappa&apn=com.valrenor.com.valrenor.livewallpaper.ganpatibappa.livewallpaper.ganpatibappa&amv=1";

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/html");
        emailIntent.setPackage("com.google.android.gm");

        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Ganpati App Share");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, mStart + shortLink);
        // setType replaces the earlier "text/html", so the intent goes out as message/rfc822.
        emailIntent.setType("message/rfc822");
        startActivity(Intent.createChooser(emailIntent,
                "Choose an Email client :"));

    }

    /**
     * Works like WhatsAppClick but targets the com.bsb.hike package.
     */
    public void HikeClick(String mobileNumber) {

        FlurryAgent.logEvent(getResources().getString(R.string.stringMob5));
        Bundle bundleFB = new Bundle();
        bundleFB.putString(getResources().getString(R.string.stringMob5FB), getResources().getString(R.string.stringMob5FB));
        mFirebaseAnalytics.logEvent(getResources().getString(R.string.stringMob5FB), bundleFB);

        String shortLink = "https://links.example/?link=https://play.google.com/store/apps/details?mob_no=" + mobileNumber + "&id=com.valrenor.com.valrenor.livewallpaper.ganpatibappa.livewallpaper.ganpatibappa&apn=com.valrenor.com.valrenor.livewallpaper.ganpatibappa.livewallpaper.ganpatibappa&amv=1";

        PackageManager packageManager = getPackageManager();
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            // throws NameNotFoundException when Hike is not installed
            PackageInfo info = packageManager.getPackageInfo
                    ("com.bsb.hike", PackageManager.GET_META_DATA);
            i.setPackage("com.bsb.hike");

            i.putExtra(Intent.EXTRA_TEXT, mStart + shortLink);
            startActivity(Intent.createChooser(i, "Share with"));

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, "Hike not Installed",
                    Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Shared by the launch-time restore and the post-write success path. It persists the number,
     * then puts the screen into its locked state: the field is disabled, the share buttons are
     * enabled, and the hint view and OK button are hidden.
     */
    public void disableText(String mobileNumber){

        editor.putString("mob",mobileNumber);
        editor.commit();

        // setText fires MyTextWatcher, and a valid saved number clears any error on the field.
        mMobileNumber.setText(mobileNumber);

        mMobileNumber.setEnabled(false);
        mWhatsapp.setEnabled(true);
        mGmail.setEnabled(true);
        mHike.setEnabled(true);
        mDisableView.setVisibility(View.GONE);
        mOk.setVisibility(View.GONE);

    }

    /**
     * Callback from SetMobileNumber and CheckInternetDialog. Only true saves the number, and
     * CallSetMobileNumber locks it once the write has succeeded.
     */
    @Override
    public void setMobileNumber(Boolean status) {

        // True starts the save, and false leaves the field editable so the user can correct the
        // number.
        if(status){

            // The field is still enabled here, so this reads the value the user just confirmed.
            CallSetMobileNumber(mMobileNumber.getText().toString());

        }
        // Hides the keyboard after either dialog closes, whatever the choice.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The count listener refers to this activity, so it goes with it.
        if (mCountListener != null) {
            messageRef.removeEventListener(mCountListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the keyboard hidden when the user returns, for example from a share target.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    /**
     * Children of Count are keyed by number. onChildAdded fires once for each existing child and
     * again for new ones, and onChildChanged covers later edits. For example, with
     * Count/1234567890 = 3 and mob "1234567890", the screen shows "3".
     */
    private void getCountofMob(final String mob) {
        mCountListener = messageRef.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                if (dataSnapshot.getKey().equals(mob)) {
                    System.out.println("data key value : " + dataSnapshot.getKey() + "   " + Integer.parseInt(dataSnapshot.getValue().toString()));

                    count = dataSnapshot.getValue().toString();
                    mAwardCount.setText(dataSnapshot.getValue().toString());

                }
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                if (dataSnapshot.getKey().equals(mob)) {
                    System.out.println("data key value : " + dataSnapshot.getKey() + "   " + Integer.parseInt(dataSnapshot.getValue().toString()));

                    count = dataSnapshot.getValue().toString();
                    mAwardCount.setText(dataSnapshot.getValue().toString());

                }
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }

        });

        // Listener callbacks arrive asynchronously, so this prints the value held before
        // registration, which is "00" on the first call.
        System.out.println("Count value : " + count);
    }

    /**
     * Empty input gets the "can't be empty" error. Otherwise the input must be exactly ten ASCII
     * digits, so "+911234567890" and "123456789" both fail. On success the error is cleared and
     * true is returned.
     */
    private boolean validatePhone() {
        String validation = mMobileNumber.getText().toString();
        if (validation.isEmpty()) {
            mMobileNumber.setError("Field can't be empty!");
            requestFocus(mMobileNumber);
            return false;
        } else if (!(validation.matches("[0-9]+") && validation.length() == 10)) {
            mMobileNumber.setError("Invalid Phone No.!");
            requestFocus(mMobileNumber);
            return false;
        } else {
            mMobileNumber.setError(null);
        }

        return true;
    }

    private void requestFocus(View view) {
        // The keyboard is forced visible only if the field actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Dispatches on the view id, and only the mobile number field triggers validation.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.mobile_number:
                    validatePhone();
                    break;

            }
        }
    }

    /**
     * Styles the currently displayed instructions. The e-mail address becomes a clickable span
     * that opens a Gmail compose with it as recipient, and it is coloured, underlined and bolded.
     * The text from the start through "offer", and the word "Note", are underlined and enlarged by
     * 1.2.
     */
    private void setLinkToGmail() {

        String instructionsText = mInstructions.getText().toString();
        SpannableString spannableString = new SpannableString(instructionsText);

        String emailAddress = "contact@studio.example";
        // start and end index of the e-mail address in the text
        int startIndex = instructionsText.indexOf(emailAddress);
        // The end index is exclusive, so the span covers the whole address.
        int endIndex = startIndex + emailAddress.length();
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("text/html");
                emailIntent.setPackage("com.google.android.gm");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"contact@studio.example"});
                emailIntent.setType("message/rfc822");
                startActivity(Intent.createChooser(emailIntent,
                        "Choose an Email client :"));
            }

        }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f2e194")) , startIndex, endIndex, 0);
        spannableString.setSpan(new UnderlineSpan(), startIndex, endIndex, 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, 0);

        String txt_offer1 = "offer";
        // The 5 is the length of "offer", so the span runs through the end of that word.
        spannableString.setSpan(new UnderlineSpan(), 0, instructionsText.indexOf(txt_offer1)+5, 0);
        spannableString.setSpan(new RelativeSizeSpan(1.2f), 0, instructionsText.indexOf(txt_offer1)+5, 0);

        String txt_note = "Note";
        // The 4 is the length of "Note".
        spannableString.setSpan(new UnderlineSpan(), instructionsText.indexOf(txt_note), instructionsText.indexOf(txt_note) + 4, 0);
        spannableString.setSpan(new RelativeSizeSpan(1.2f), instructionsText.indexOf(txt_note), instructionsText.indexOf(txt_note) + 4, 0);

        mInstructions.setLinksClickable(true);
        // The ClickableSpan gets taps only with LinkMovementMethod on the TextView.
        mInstructions.setMovementMethod(LinkMovementMethod.getInstance());

        mInstructions.setText(spannableString, TextView.BufferType.SPANNABLE);

    }


}

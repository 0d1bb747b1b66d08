/*
 * Exercises the award screen opened from the main menu against the Firebase Realtime Database. It
 * covers entering and confirming a phone number, the stored token under the device's ANDROID_ID,
 * the live count read from the Count node, the share buttons and the read-more toggle. Each test
 * starts the screen from the intent the menu's award item launched, and idles the main looper
 * after every step so database callbacks and dialogs run. children() and writeCount() go to the
 * database directly to check or drive what the screen sees.
 */
package com.valrenor.livewallpaper.ganpatibappa.firebaseIntegration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.valrenor.livewallpaper.ganpatibappa.MainActivity;
import com.valrenor.livewallpaper.ganpatibappa.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AwardActivityTest {
    private Intent awardIntent;

    @Before
    public void openFromMenu() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The screen keys its stored token by ANDROID_ID, which is why children() later reads
        // New_Tokens under this id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device42");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_award).performClick();
        // Kept so that every start() builds the award screen with the same launch intent.
        awardIntent = shadowOf(main).getNextStartedActivity();
    }

    private AwardActivity start() {
        // Idling after setup lets the screen's database reads deliver before the test inspects it.
        AwardActivity award = Robolectric.buildActivity(AwardActivity.class, awardIntent).setup().get();
        idle();
        return award;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the number, taps OK and answers the confirm dialog. */
    private static void enter(AwardActivity award, String number, int answer) {
        ((EditText) award.findViewById(R.id.mobile_number)).setText(number);
        award.findViewById(R.id.ok).performClick();
        idle();
        // The confirm dialog is found by its "dialog" tag, and answer is the id of the yes or no
        // button inside its view.
        DialogFragment dialog = (DialogFragment) award.getFragmentManager().findFragmentByTag("dialog");
        dialog.getView().findViewById(answer).performClick();
        idle();
    }

    private static Map<String, Object> children(String path) {
        Map<String, Object> seen = new HashMap<>();
        // The listener stays attached after the method returns. Within the idle, onChildAdded
        // fires once per existing child, so the map holds the node's children as they were then.
        FirebaseDatabase.getInstance().getReference().child(path).addChildEventListener(new ChildEventListener() {
            public void onChildAdded(DataSnapshot snapshot, String previous) {
                seen.put(snapshot.getKey(), snapshot.getValue());
            }
            public void onChildChanged(DataSnapshot snapshot, String previous) {
            }
            public void onChildRemoved(DataSnapshot snapshot) {
            }
            public void onChildMoved(DataSnapshot snapshot, String previous) {
            }
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return seen;
    }

    /**
     * updateChildren writes only this number's count under Count and leaves the others in place;
     * the idle lets listeners on that node hear the change.
     */
    private static void writeCount(String number, Object value) {
        FirebaseDatabase.getInstance().getReference().child("Count")
                .updateChildren(Collections.singletonMap(number, value), (error, ref) -> { });
        idle();
    }

    @Test
    public void locksTheNumberRecordsItAndShowsItsCount() {
        AwardActivity award = start();
        enter(award, "9876543210", R.id.yes_btn);

        // A confirmed number is stored, the field locks and both share buttons become enabled.
        assertEquals("updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("9876543210", children("New_Tokens/device42").get("mobile"));
        assertFalse(award.findViewById(R.id.mobile_number).isEnabled());
        assertTrue(award.findViewById(R.id.whatsapp).isEnabled());
        assertTrue(award.findViewById(R.id.hike).isEnabled());

        // Only the entered number's count is shown: 7 appears, not 3, and a later write of 8
        // reaches the open screen without a restart.
        writeCount("9876543210", 7);
        writeCount("1111111111", 3);
        // A fresh screen reloads the stored number and keeps the field locked.
        AwardActivity again = start();
        EditText field = again.findViewById(R.id.mobile_number);
        assertFalse(field.isEnabled());
        assertEquals("9876543210", field.getText().toString());
        TextView count = again.findViewById(R.id.award_count);
        assertEquals("7", count.getText().toString());
        writeCount("9876543210", 8);
        assertEquals("8", count.getText().toString());
    }

    @Test
    public void aClosedScreenNoLongerHearsTheCount() {
        enter(start(), "9222222222", R.id.yes_btn);
        // This second screen is destroyed before its number's count is written, and the write of 5
        // must not reach it, so its text stays at 00.
        ActivityController<AwardActivity> closed = Robolectric.buildActivity(AwardActivity.class, awardIntent).setup();
        idle();
        TextView count = closed.get().findViewById(R.id.award_count);
        closed.destroy();
        writeCount("9222222222", 5);
        assertEquals("00", count.getText().toString());
    }

    @Test
    public void takesOnlyTenDigitsAndLocksOnlyOnYes() {
        AwardActivity award = start();
        EditText field = award.findViewById(R.id.mobile_number);
        // Validation sets the field's error, first for an empty field and then for a number short
        // of ten digits.
        award.findViewById(R.id.ok).performClick();
        assertEquals("Field can't be empty!", field.getError().toString());
        field.setText("12345");
        award.findViewById(R.id.ok).performClick();
        assertEquals("Invalid Phone No.!", field.getError().toString());

        // Answering No leaves the field editable and the share buttons off, and a newly started
        // screen shows that nothing was stored.
        enter(award, "9000000001", R.id.no_btn);
        assertTrue(field.isEnabled());
        assertFalse(award.findViewById(R.id.whatsapp).isEnabled());
        assertFalse(start().findViewById(R.id.whatsapp).isEnabled());
    }

    @Test
    public void sharesByWhatsAppOnlyWhenItIsInstalled() {
        AwardActivity award = start();
        enter(award, "9123456780", R.id.yes_btn);
        // Without the messaging app's package installed, sharing only shows a toast and starts
        // nothing.
        award.findViewById(R.id.whatsapp).performClick();
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(award).getNextStartedActivity());

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Once the package is installed, sharing opens a chooser whose wrapped intent targets that
        // package and carries the number as mob_no in its text.
        shadowOf(award.getPackageManager()).installPackage(whatsApp);
        award.findViewById(R.id.whatsapp).performClick();
        Intent chooser = shadowOf(award).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("mob_no=9123456780"));
    }

    @Test
    public void readMoreSwitchesTheInstructionsBothWays() {
        Activity award = start();
        TextView text = award.findViewById(R.id.readmoretext);
        TextView button = award.findViewById(R.id.readmorebtn);

        // The first tap expands the full instructions and relabels the button; the expanded text
        // carries a clickable link over the contact address.
        button.performClick();
        assertEquals(award.getString(R.string.instructions), text.getText().toString());
        assertEquals(award.getString(R.string.less), button.getText().toString());
        Spanned styled = (Spanned) text.getText();
        ClickableSpan[] link = styled.getSpans(0, styled.length(), ClickableSpan.class);
        assertEquals("contact@studio.example", styled.subSequence(styled.getSpanStart(link[0]), styled.getSpanEnd(link[0])).toString());

        // A second tap returns to the short text and the read-more label.
        button.performClick();
        assertEquals(award.getString(R.string.instructions_short), text.getText().toString());
        assertEquals(award.getString(R.string.readmore), button.getText().toString());
    }
}

/*
 * Shows a dialog that sets an alarm to launch the AlarmClass activity at a time picked in a
 * TimePicker, either once or every day. The once/daily choice is stored as "no" or "yes" under the
 * key "repeat" in the "SetAsSp" preferences. The radio buttons are set from it when the dialog
 * opens, each radio change writes it back, and the start button reads it again to choose the
 * scheduling branch. Both branches use the same PendingIntent request code, so a new alarm
 * replaces any earlier one, and the dialog dismisses itself 400 ms after the button is pressed.
 */
package com.valrenor.livewallpaper.ganpatibappa;

import android.app.AlarmManager;
import android.app.DialogFragment;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TimePicker;

import java.util.Calendar;

public class MyDialogFragment extends DialogFragment {
    private TimePicker alarmTimePicker;
    Button start_alarm_btn;
    SharedPreferences sharedPreferences;
    RadioGroup radioGroup;
    RadioButton one, repeat;





    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View view = inflater.inflate(R.layout.dialog_fragment, null, false);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
        // Window features can only be requested before the dialog's content is set, which is why
        // this happens here in onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        start_alarm_btn = (Button) view.findViewById(R.id.start_alarm_btn);
        sharedPreferences = getActivity().getSharedPreferences("SetAsSp", Context.MODE_PRIVATE);
        // One editor, shared by both radio branches.
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        alarmTimePicker = (TimePicker) view.findViewById(R.id.alarmTimePicker);


        radioGroup = (RadioGroup) view.findViewById(R.id.radioalarm);
        one = (RadioButton) view.findViewById(R.id.radioOne);
        repeat = (RadioButton) view.findViewById(R.id.radioRepeat);

        // A missing key reads as "no", so the first time the dialog opens the one-time option is
        // checked.
        String repeat_STATUS = sharedPreferences.getString("repeat", "no");

        if (repeat_STATUS.equals("no"))
        {
            one.setChecked(true);
            repeat.setChecked(false);
        }
         else
            if (repeat_STATUS.equals("yes"))
            {
                repeat.setChecked(true);
                one.setChecked(false);
            }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // commit writes synchronously, so the start button's later read of "repeat" sees
                // this choice.
                if (checkedId == R.id.radioOne)
                {
                    editor.putString("repeat", "no");
                    editor.commit();
                    one.getText().toString();
                }
                else
                if (checkedId == R.id.radioRepeat)
                {
                    editor.putString("repeat", "yes");
                    editor.commit();
                    repeat.getText().toString();
                }
            }
        });

        start_alarm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.button_scale_anim);
                start_alarm_btn.startAnimation(anim);

                // The mode comes from the stored preference, not from the radio views directly.
                String repeate_status = sharedPreferences.getString("repeat", "no");
                if (repeate_status.equals("no"))
                {
                    try {
                        // c is the current time, and calendar is today at the picked hour and
                        // minute with seconds zeroed. At 18:30, a pick of 07:15 is earlier than
                        // now, so a day is added and the alarm is set for 07:15 tomorrow.
                        Calendar c = Calendar.getInstance();
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.HOUR_OF_DAY, alarmTimePicker.getCurrentHour());
                        calendar.set(Calendar.MINUTE, alarmTimePicker.getCurrentMinute());
                        calendar.set(Calendar.SECOND, 0);
                        // A time already passed today fires tomorrow
                        if (c.after(calendar))
                        {
                            Log.d("Hey", "Added a day");
                            calendar.add(Calendar.DATE, 1);
                        }
                        Intent intent = new Intent(getActivity(), AlarmClass.class);
                        // FLAG_CANCEL_CURRENT cancels any existing PendingIntent with this request
                        // code and intent before creating a new one.
                        PendingIntent pendingIntent = PendingIntent.getActivity(getActivity(), 12345, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                        AlarmManager am = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                        // RTC_WAKEUP takes a wall-clock time and wakes the device to deliver the
                        // intent.
                        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
                    } catch (Exception e) {
                    }
                }
                else
                    if (repeate_status.equals("yes"))
                    {
                        try {
                            Calendar c = Calendar.getInstance();
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(Calendar.HOUR_OF_DAY, alarmTimePicker.getCurrentHour());
                            calendar.set(Calendar.MINUTE, alarmTimePicker.getCurrentMinute());
                            if (c.after(calendar))
                            {
                                Log.d("Hey", "Added a day");
                                calendar.add(Calendar.DATE, 1);
                            }
                            Intent intent = new Intent(getActivity(), AlarmClass.class);
                            // FLAG_UPDATE_CURRENT reuses a matching PendingIntent; since both
                            // branches use request code 12345 with the same intent, switching
                            // modes replaces the earlier alarm.
                            PendingIntent pendingIntent = PendingIntent.getActivity(getActivity(), 12345, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                            AlarmManager am = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                            // Fires first at the computed time, then every 24 hours after it.
                            am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
                        } catch (Exception e) {
                        }
                    }


                // Any exception in either branch is swallowed, so the dialog closes even if
                // nothing was scheduled. Dismissal waits 400 ms, giving the scale animation
                // started above time to run.
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MyDialogFragment.this.dismiss();
                    }
                }, 400);

            }
        });
        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

}

/*
 * Shows a list of aarati titles, one text row per entry, and opens the text screen for a row when
 * it is tapped. Each click first logs a Flurry event naming the tapped row, then starts
 * AaratiSangraha_Text_Activity with the row's index as its only extra. Rows are built fresh on
 * every getView call and slide in with an animation as they are created.
 */
package com.valrenor.livewallpaper.ganpatibappa.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrenor.livewallpaper.ganpatibappa.AaratiSangraha_Text_Activity;
import com.valrenor.livewallpaper.ganpatibappa.R;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SangrahaListAdapter extends BaseAdapter {
    Activity activity;
    Map<String, String> SangrahaListFlurry;
    private int lastposition = -1;

    List<String> SangrahaName;
    /**
     * Each adapter keeps the inflater of its own activity.
     */
    private LayoutInflater inflater = null;


    public SangrahaListAdapter(Activity activity, List<String> SangrahaName) {
        this.activity = activity;
        this.SangrahaName = SangrahaName;
        // One map is shared by every row's click listener and reused for each logged event.
        SangrahaListFlurry = new HashMap<String, String>();
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return SangrahaName.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        holder holder = new holder();
        View rowView;

        // No recycling: each call inflates a new row, so the listener and animation below are
        // attached afresh every time a row comes into view.
        rowView = inflater.inflate(R.layout.sangrahalist_row_layout, null);
        holder.sangraha_txt = (TextView) rowView.findViewById(R.id.textView1);

        holder.sangraha_txt.setText(SangrahaName.get(position).toString());
        rowView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The parameter map belongs to the adapter and is cleared first, so each logged
                // event carries only the row clicked now.
                SangrahaListFlurry.clear();
                // The key carries the row index and the value the displayed title; the third row,
                // for example, is logged under key Aarati2.
                SangrahaListFlurry.put("Aarati" + position, holder.sangraha_txt.getText().toString());
                FlurryAgent.logEvent("Aarati Text", SangrahaListFlurry);
                Bundle bundle = new Bundle();
                bundle.putString("Aarati" + position, holder.sangraha_txt.getText().toString());
                Intent i_sangraha = new Intent(activity, AaratiSangraha_Text_Activity.class);
                // The text screen receives the zero-based index into SangrahaName under the pos
                // key, not the title itself.
                i_sangraha.putExtra("pos", position);
                System.out.println("position : "+position);
                activity.startActivity(i_sangraha);
            }
        });
        // Runs the up_from_bottom animation on each newly built row, including rows re-created
        // when the list scrolls back.
        rowView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.up_from_bottom));
        lastposition = position;

        return rowView;
    }

    public class holder {
        TextView sangraha_txt;
    }


}

/*
 * Builds ViewPager pages that each show one entry's name and text above a banner ad, with two
 * buttons that share the entry as plain text to two fixed app packages. The two lists are matched
 * by index, and getCount follows the text list, so the name list needs at least as many items.
 * Each page gets its own holder, whose views the touch listeners capture. When a button's release
 * animation ends, the share text is rebuilt into mShareText and an ACTION_SEND intent is started;
 * on success, an analytics event is logged.
 */
package com.valrenor.livewallpaper.ganpatibappa.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valrenor.livewallpaper.ganpatibappa.R;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    LayoutInflater inflater;
    Context context;
    /**
     * Titles indexed like SangrahaText, read by position for the page heading and for the share
     * text.
     */
    List<String> SangrahaName;
    /**
     * The last text built for sharing. Both buttons on every page overwrite it just before
     * sending, so it carries nothing from one share to the next.
     */
    String mShareText;
    List<String> SangrahaText;

    public ViewPagerAdapter(Context context, List<String> Data_Name, List<String> Data) {

        this.context = context;
        this.SangrahaName = Data_Name;
        this.SangrahaText = Data;

    }

    @Override
    public int getCount() {
        return SangrahaText.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are identified by their inflated root view, so the root of viewpager_item must be
        // a RelativeLayout. destroyItem relies on the same cast.
        return view == ((RelativeLayout) object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the page is added to the pager explicitly at the end of
        // this method.
        final View viewLayout = inflater.inflate(R.layout.viewpager_item, container, false);
        final holder mholder = new holder();
        mholder.SangrahaTextView = (TextView) viewLayout.findViewById(R.id.sagrahatxt);
        mholder.SangrahaTextView1 = (TextView) viewLayout.findViewById(R.id.sagrahatxt1);
        mholder.SangrahaTextView_name = (TextView) viewLayout.findViewById(R.id.aarati_name);
        mholder.whatsapp_text = (Button) viewLayout.findViewById(R.id.whatsapp_text);
        mholder.hike_text = (Button) viewLayout.findViewById(R.id.hike_text);
        mholder.mAdView = (AdView) viewLayout.findViewById(R.id.adView);

        // Each created page builds a fresh request and loads its own banner, which destroyItem
        // releases again.
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mholder.mAdView.loadAd(adRequest);

        mholder.SangrahaTextView_name.setText(SangrahaName.get(position).toString());

        // Page 0 fills the second text view and hides the first, and every other page does the
        // reverse. Both branches set visibility explicitly, so exactly one text view shows per
        // page.
        if (position == 0) {
            mholder.SangrahaTextView1.setVisibility(View.VISIBLE);
            mholder.SangrahaTextView1.setText(SangrahaText.get(position).toString());
            mholder.SangrahaTextView.setVisibility(View.GONE);
        }
        else{

            mholder.SangrahaTextView.setVisibility(View.VISIBLE);
            mholder.SangrahaTextView1.setVisibility(View.GONE);
            mholder.SangrahaTextView.setText(SangrahaText.get(position).toString());

        }


        // Raw touches are handled instead of clicks so the button can animate on ACTION_DOWN and
        // share only after the release animation. Returning true consumes DOWN and UP, so the
        // button's own click handling does not run. Any other action, such as ACTION_MOVE or
        // ACTION_CANCEL, returns false, and a cancelled gesture plays no release animation and
        // sends nothing.
        mholder.whatsapp_text.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    Animation animZoomIn = AnimationUtils.loadAnimation(context, R.anim.button_down);
                    mholder.whatsapp_text.startAnimation(animZoomIn);

                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    Animation animZoomOut = AnimationUtils.loadAnimation(context, R.anim.button_up);
                    animZoomOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            // Example: name "A" and text "B" give "A\nB", and the promotion line
                            // is then appended to that.
                            mShareText = SangrahaName.get(position).toString() + "\n" + SangrahaText.get(position).toString();
                            System.out.println("Viewpager : " + mShareText + position);
                            Intent Whatsapp = new Intent(Intent.ACTION_SEND);
                            Whatsapp.setType("text/plain");
                            Whatsapp.setPackage("com.whatsapp");
                            Whatsapp.putExtra(Intent.EXTRA_TEXT, mShareText + "\nThis is the most universal Ganpati app on play store.\n\nDownload now -  https://play.google.com/store/apps/details?id=com.valrenor.livewallpaper.ganpatibappa&referrer=utm_source%3Dshrwts");

                            // startActivity throws when no activity in that package accepts the
                            // intent, and the catch turns this into a toast. The analytics event
                            // is logged only after a successful start.
                            try {
                                context.startActivity(Whatsapp);
                                FlurryAgent.logEvent(context.getResources().getString(R.string.stringS3));
                                Bundle params = new Bundle();
                                params.putString(context.getResources().getString(R.string.stringS3), context.getResources().getString(R.string.stringS3));
                            } catch (Exception e) {
                                Toast.makeText(context, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    mholder.whatsapp_text.startAnimation(animZoomOut);


                } else {
                    return false;
                }
                return true;
            }
        });

        // Same press, release and share sequence as the first button, but aimed at another
        // package, with its own analytics string and its own referrer in the promotion line.
        mholder.hike_text.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    Animation animZoomIn = AnimationUtils.loadAnimation(context, R.anim.button_down);
                    mholder.hike_text.startAnimation(animZoomIn);

                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    Animation animZoomOut = AnimationUtils.loadAnimation(context, R.anim.button_up);
                    animZoomOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            mShareText = SangrahaName.get(position).toString() + "\n" + SangrahaText.get(position).toString();
                            System.out.println("Viewpager : " + mShareText);
                            Intent Hike = new Intent(Intent.ACTION_SEND);
                            Hike.setType("text/plain");
                            Hike.setPackage("com.bsb.hike");
                            Hike.putExtra(Intent.EXTRA_TEXT, mShareText + "\nThis is the most universal Ganpati app on play store.\n\nDownload now -  https://play.google.com/store/apps/details?id=com.valrenor.livewallpaper.ganpatibappa&referrer=utm_source%3Dshrhike");

                            try {
                                context.startActivity(Hike);
                                FlurryAgent.logEvent(context.getResources().getString(R.string.stringS4));
                                Bundle params = new Bundle();
                                params.putString(context.getResources().getString(R.string.stringS4), context.getResources().getString(R.string.stringS4));
                            } catch (Exception e) {
                                Toast.makeText(context, "Hike not Installed", Toast.LENGTH_SHORT).show();
                            }


                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    mholder.hike_text.startAnimation(animZoomOut);


                } else {
                    return false;
                }
                return true;
            }
        });


        ((ViewPager) container).addView(viewLayout);
        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The removed page's banner is released with it.
        ((AdView) ((RelativeLayout) object).findViewById(R.id.adView)).destroy();
        ((ViewPager) container).removeView((RelativeLayout) object);
    }

    /**
     * Per-page view references, created fresh in each instantiateItem call and kept alive by the
     * listeners that capture them rather than by a view tag.
     */
    public class holder {
        TextView SangrahaTextView;
        TextView SangrahaTextView1;
        TextView SangrahaTextView_name;
        Button whatsapp_text;
        Button hike_text;
        private AdView mAdView;

    }
}

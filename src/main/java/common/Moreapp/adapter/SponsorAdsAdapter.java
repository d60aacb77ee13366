/*
 * Shows sponsored apps as a list of titles in a RecyclerView. setAds replaces the whole list and
 * redraws it, onCreateViewHolder inflates the item layout as a single TextView, and
 * onBindViewHolder sets the title and a click that starts an ACTION_VIEW intent for that row's ad.
 */
package common.Moreapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velteno.brightest.flashlight.led.Light.R;

import common.Moreapp.model.SponsorAd;

import java.util.ArrayList;

/**
 * One title per sponsored app. A tap opens the ad's load URL, which AdsManager stores as the
 * package name.
 */
public class SponsorAdsAdapter extends RecyclerView.Adapter<SponsorAdsAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts empty, so getItemCount returns 0 until setAds is called.
     */
    private ArrayList<SponsorAd> ads = new ArrayList<SponsorAd>();

    public SponsorAdsAdapter(Context context) {
        this.context = context;
    }

    public void setAds(ArrayList<SponsorAd> ads) {
        // Keeps the caller's list by reference, so later changes to it show only after another
        // notifyDataSetChanged.
        this.ads = ads;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast throws ClassCastException unless the root view of more_app_item is a TextView.
        return new ViewHolder((TextView) LayoutInflater.from(context).inflate(R.layout.more_app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener below captures this position's ad rather than reading the
        // list again when tapped.
        final SponsorAd ad = ads.get(position);
        holder.title.setText(ad.getTitle());
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getPackageName())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        ViewHolder(TextView title) {
            super(title);
            this.title = title;
        }
    }
}

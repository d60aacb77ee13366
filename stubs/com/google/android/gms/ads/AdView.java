/*
 * Stand-in for the ad service's banner, which is not rebuilt here: an empty view group that can be
 * added to a container and takes no room. loadAd loads nothing, the listener is never called and
 * destroy has nothing to free.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void destroy() {
    }
}

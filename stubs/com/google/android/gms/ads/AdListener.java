/*
 * Stand-in for the ad service's listener, which is not rebuilt here. No ad ever loads, so the
 * stand-ins never call these methods.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}

// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener: the ad events a listener
// may override.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}

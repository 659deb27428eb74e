// Stand-in for Google Mobile Ads' com.google.android.gms.ads.InterstitialAd: loading fetches
// nothing and showing displays nothing; the listener hears the events a real ad would give.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // Reported loaded at once, with no network fetch.
        loaded = true;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    // A shown ad is used up, so the next one has to be loaded again.
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (adListener != null) {
            // Closes straight away; the real ad waits for the user to dismiss it.
            adListener.onAdOpened();
            adListener.onAdClosed();
        }
    }
}

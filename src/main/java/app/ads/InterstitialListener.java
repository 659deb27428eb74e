/*
 * Ties the ad library's close event to InterstitialAdManager, so every closed interstitial starts
 * loading the next one.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;

/**
 * A shown interstitial is used up, so the next one is requested as soon as it closes.
 */
class InterstitialListener extends AdListener {

    @Override
    public void onAdClosed() {
        InterstitialAdManager.loadAd();
    }
}

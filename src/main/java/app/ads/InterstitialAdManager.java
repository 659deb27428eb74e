/*
 * Keeps one shared interstitial ad in static state: initialize must run first to create it with
 * the resource ad unit ID, loadAd then requests content, and both show methods display it only
 * once loaded.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.evrenex.photocollagemaker.R;

/**
 * Static holder of the app's interstitial ad.
 */
public final class InterstitialAdManager {

    private static InterstitialAd interstitialAd;
    /**
     * Counts showAdEveryThird calls that showed nothing; reset to zero after a show.
     */
    private static int adCounter = 0;

    public static void loadAd(){
        // Skips until initialize has run, and skips while an ad is already loaded.
        if (interstitialAd != null && !interstitialAd.isLoaded()){
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            adRequestBuilder.addTestDevice("EB67FD1EFD4F2A8B5DB4C66A20A044DF");
            interstitialAd.loadAd(adRequestBuilder.build());
        }
    }

    // Shows the ad on every third call, once it is loaded
    public static void showAdEveryThird() {
        try {
            Log.e("AdCounter :: ","count " + adCounter);
            // Counter values 0 and 1 only increment, so the third call shows a loaded ad; if none
            // is loaded, counting continues until one is.
            if (adCounter >= 2 && interstitialAd != null && interstitialAd.isLoaded()) {
                Log.e("AdCounter :: ","count >>" + adCounter);
                adCounter = 0;
                interstitialAd.show();
            } else {
                adCounter++;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void showAd(){
        try {
            if (interstitialAd != null && interstitialAd.isLoaded()){
                interstitialAd.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void initialize(Context context){

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_ad_id));
        interstitialAd.setAdListener(new InterstitialListener());
    }

}

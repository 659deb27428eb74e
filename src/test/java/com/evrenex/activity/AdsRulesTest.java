/*
 * Checks the ad rules under Robolectric: the interstitial shows only once loaded and then on every
 * third request, and the save screen shows a banner only while a network is active. setUp
 * initialises InterstitialAdManager with the test application. It then reaches the manager's
 * static interstitialAd field by reflection and puts CountingListener on it, so each test can
 * count openings. Because that listener calls loadAd when an ad closes, later requests find an ad
 * ready again. A test must call loadAd before it expects anything to show.
 */
package com.evrenex.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.evrenex.photocollagemaker.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import app.ads.InterstitialAdManager;

@RunWith(RobolectricTestRunner.class)
public class AdsRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new instance for each test, so opened starts at 0 in every test, while the static manager
     * is initialised again in setUp.
     */
    private final CountingListener shows = new CountingListener();

    /** Counts the interstitials shown, and loads the next one as the app's own listener does. */
    static class CountingListener extends AdListener {
        int opened;

        @Override
        public void onAdOpened() {
            opened++;
        }

        @Override
        public void onAdClosed() {
            InterstitialAdManager.loadAd();
        }
    }

    @Before
    public void setUp() throws Exception {
        InterstitialAdManager.initialize(app);
        // Reflection reaches the private static ad, so the counting listener sits on the same
        // instance the manager shows.
        Field field = InterstitialAdManager.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        ((InterstitialAd) field.get(null)).setAdListener(shows);
    }

    @Test
    public void interstitialShowsOnEveryThirdCallOnceLoaded() {
        // Not loaded yet: calls only count up, and the first call after loading shows it.
        InterstitialAdManager.showAdEveryThird();
        InterstitialAdManager.showAdEveryThird();
        InterstitialAdManager.showAdEveryThird();
        assertEquals(0, shows.opened);
        InterstitialAdManager.loadAd();
        InterstitialAdManager.showAdEveryThird();
        assertEquals(1, shows.opened);

        for (int call = 1; call <= 6; call++) {
            InterstitialAdManager.showAdEveryThird();
            // Traced through call / 3 + 1: calls 1 and 2 stay at 1, call 3 opens the second ad,
            // calls 4 and 5 stay at 2, and call 6 opens the third. After the showing call the
            // count starts again, and every third request opens one.
            assertEquals(call / 3 + 1, shows.opened);
        }
    }

    @Test
    public void bannerLoadsOnlyWithANetworkAndTheSaveScreenShowsTheInterstitial() {
        InterstitialAdManager.loadAd();
        Intent intent = new Intent(app, SaveActivity.class).setData(Uri.parse("file:///missing.jpg"));
        // The URI names a file that does not exist. These checks only look at the banner view and
        // the interstitial count.
        SaveActivity online = Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, online.findViewById(R.id.ad_view).getVisibility());
        assertEquals(1, shows.opened);

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the device reads as offline. A new activity is then built so
        // that it is created without a network from the start.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SaveActivity offline = Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
        assertEquals(View.GONE, offline.findViewById(R.id.ad_view).getVisibility());
    }
}

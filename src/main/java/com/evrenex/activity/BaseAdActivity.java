/*
 * Gives its subclass activities a banner ad and interstitial ads that run only while the device is
 * online. Subclasses call loadAds after setContentView so ad_view exists, and supply getActivity.
 * They also inherit a result hook that offers an interstitial whenever a child activity returns
 * without RESULT_OK.
 */
package com.evrenex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import app.ads.InterstitialAdManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.evrenex.photocollagemaker.R;

public abstract class BaseAdActivity extends androidx.fragment.app.FragmentActivity {
	private AdView adView;

	/**
	 * True only for an active network that is both available and connected; an exception during
	 * the lookup yields false.
	 */
	private boolean hasNetwork() {
		boolean hasNet = false;
		try {
			NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
				hasNet = true;
			} else {
				hasNet = false;
			}
		} catch (Exception e) {
		}
		return hasNet;
	}

	/**
	 * Dashboard activities get no banner. Offline, no request is sent and ad_view keeps the
	 * visibility its layout gives it.
	 */
	protected void loadAds(Activity activity) {
		if (!(activity instanceof DashBoardActivity)) {
			adView = activity.findViewById(R.id.ad_view);
			if (hasNetwork()) {
				adView.setVisibility(View.VISIBLE);
				AdRequest.Builder builder = new AdRequest.Builder();
				builder.addTestDevice("EB8F9BA2E5D2F7DDEF812D4081E5B535");
				adView.loadAd(builder.build());
			}
		}
	}

	protected abstract Activity getActivity();

	public void retryWithNetwork(Activity activity) {
		if (hasNetwork()) {
			showAdIfOnline(getActivity());
		}
	}

	public void showAdIfOnline(Activity activity) {
		if (hasNetwork()) {
			InterstitialAdManager.showAdEveryThird();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode != Activity.RESULT_OK) {
			retryWithNetwork(getActivity());
		}
	}
}

/*
 * Shows a saved image passed as the intent's data URI and offers sharing, wallpaper, re-edit and a
 * return to the dashboard. onCreate finishes at once when no URI arrives. Otherwise it loads the
 * preview on a background thread, wires the back and rate buttons, posts PostSaveRunnable and
 * shows an interstitial. onClick routes each layout button and sends an image to a named app only
 * after checking that its package is installed.
 */
package com.evrenex.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import app.ads.AppHelper;
import app.ads.InterstitialAdManager;
import com.evrenex.photocollagemaker.R;

public class SaveActivity extends BaseAdActivity {
	ImageView previewView;
	Uri imageUri;
	private Toast toast;
	private boolean busy = false;

	/**
	 * Cancels the previous toast first, so repeated taps replace the message rather than queue
	 * more toasts.
	 */
	private void showNotInstalled(String appName) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(getActivity(), appName + " maybe not installed or disabled", Toast.LENGTH_LONG);
		toast.show();
	}

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.end_in, R.anim.end_out);
	}

	public void onClick(View view) {
		if (view.getId() == R.id.tv_sv_home) {
			Intent intent = new Intent(this, DashBoardActivity.class);
			// CLEAR_TOP brings back an existing dashboard and drops the activities above it; this
			// one finishes as well.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else if (view.getId() == R.id.tv_sv_reedit) {
			// Re-edit only closes this screen with the exit animation, returning to whatever
			// started it.
			finish();
			overridePendingTransition(R.anim.end_in, R.anim.end_out);
		} else if (view.getId() == R.id.tv_sv_fb) {
			// Facebook tries the full app, then the lite one, before reporting it missing.
			if (AppHelper.isPackageInstalled(this, "com.facebook.katana")) {
				AppHelper.shareImage(this, imageUri, "com.facebook.katana");
			} else if (AppHelper.isPackageInstalled(this, "com.facebook.lite")) {
				AppHelper.shareImage(this, imageUri, "com.facebook.lite");
			} else {
				showNotInstalled("Facebook");
			}
		} else if (view.getId() == R.id.tv_sv_twitter) {
			if (AppHelper.isPackageInstalled(this, "com.twitter.android")) {
				AppHelper.shareImage(this, imageUri, "com.twitter.android");
			} else {
				showNotInstalled("Twitter");
			}
		} else if (view.getId() == R.id.tv_sv_insta) {
			if (AppHelper.isPackageInstalled(this, "com.instagram.android")) {
				AppHelper.shareImage(this, imageUri, "com.instagram.android");
			} else {
				showNotInstalled("Instagram");
			}
		} else if (view.getId() == R.id.tv_sv_whatsapp) {
			if (AppHelper.isPackageInstalled(this, "com.whatsapp")) {
				AppHelper.shareImage(this, imageUri, "com.whatsapp");
			} else {
				showNotInstalled("WhatsApp");
			}
		} else if (view.getId() == R.id.tv_sv_setas) {
			AppHelper.setAsWallpaper(this, imageUri);
		} else if (view.getId() == R.id.tv_sv_share) {
			AppHelper.shareImage(this, imageUri, null);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.start_in, R.anim.start_out);
		setContentView(R.layout.activity_save);
		loadAds(this);
		previewView = findViewById(R.id.im_saved);
		if (getIntent().getData() != null) {
			imageUri = getIntent().getData();
			// imageUri must be set before the preview thread starts, since PreviewLoadRunnable
			// gets only this activity.
			new Thread(new PreviewLoadRunnable(this)).start();
			ImageButton exitButton = findViewById(R.id.ib_sv_back);
			AppHelper.setButtonIcon(exitButton, R.drawable.ic_cross, -15461356);
			exitButton.setOnClickListener(new BackClickListener(this));
			ImageButton rateButton = findViewById(R.id.ib_sv_rate_app);
			AppHelper.setButtonIcon(rateButton, R.drawable.ic_rate, -15461356);
			rateButton.setOnClickListener(new RateClickListener(this));
			exitButton.post(new PostSaveRunnable(this));
			InterstitialAdManager.showAd();
		} else {
			finish();
		}
	}
}

/*
 * Single-photo editor opened with an image URI; without one it finishes at once. loadImage sizes a
 * square work area and starts ImageLoadThread, while InstaPanel drives the editing. Text and
 * sticker editors are fragments added over rel_content under the tags "text" and "sticker". Saving
 * snapshots sizeView through ViewSnapshotSaver and reports to InstaSaveListener. Back closes an
 * open text or sticker fragment first, then offers the press to the panel, and leaves last.
 */
package com.evrenex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import app.ads.AppHelper;
import image.effects.ProgressHelper;
import image.effects.ViewSnapshotSaver;
import app.textsticker.EventTracker;
import app.textsticker.TextStickerFragment;
import app.textsticker.TextStickerFragment2;
import com.evrenex.panel.InstaPanel;
import com.evrenex.photocollagemaker.PEApplication;
import com.evrenex.photocollagemaker.R;
import com.evrenex.views.InstaSizeView;

public class InstaActivity extends EditorBaseActivity {
	/**
	 * Stored by loadImage before the load thread starts.
	 */
	Uri sourceUri;
	private ImageButton saveButton, backButton, menuButton;
	InstaPanel panel;
	InstaSizeView sizeView;
	private FrameLayout workView;
	private Thread loadThread;
	private View.OnClickListener clickListener = new InstaClickListener(this);

	private void loadImage(Uri uri) {
		sourceUri = uri;
		// The progress indicator shows before the background load begins.
		ProgressHelper.show(this);
		// The work area is a square, screen width minus 10 dp.
		int size = (int) (AppHelper.screenWidth - AppHelper.dipToPixels(10.0f));
		// On a 1080 px wide screen at density 3, size is 1080 - 30 = 1050 px.
		workView.setLayoutParams(new FrameLayout.LayoutParams(size, size));
		loadThread = new ImageLoadThread(this);
		loadThread.start();
	}

	@Override
	protected void saveImage(int resolution, final boolean exit) {
		// Saves asynchronously from sizeView at the given resolution; the listener also receives
		// the exit flag.
		ViewSnapshotSaver snapshotSaver = new ViewSnapshotSaver(sizeView);
		snapshotSaver.setSize(resolution);
		snapshotSaver.saveAsync(new InstaSaveListener(this, exit));
	}

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	public void openStickerEditor() {
		androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// onBackPressed looks up the tag "sticker" to close this fragment.
		transaction.add(R.id.rel_content, new TextStickerFragment(), "sticker");
		transaction.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A successful pick replaces the picture with the bitmap taken from PEApplication.
		if (requestCode == AppHelper.requestPick && resultCode == Activity.RESULT_OK) {
			sizeView.setPictureWithShadow(((PEApplication) getApplication()).takeBitmap(true, true), true);
		}
	}

	@Override
	public void onBackPressed() {
		// The text fragment is checked before the sticker one. Either is removed, the top bar flag
		// is set and the panel is restored.
		androidx.fragment.app.Fragment fragment = getSupportFragmentManager().findFragmentByTag("text");
		if (fragment == null) {
			// try to find sticker fragment
			fragment = getSupportFragmentManager().findFragmentByTag("sticker");
			// is text/sticker fragment is not visible ?
			if (fragment == null) {
				// With no fragment open, the panel gets the back press first, and the activity
				// leaves only if the panel returns false.
				EventTracker.reset();
				if (!panel.handleBack()) {
					super.onBackPressed();
				}
			} else {
				androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				transaction.remove(fragment);
				transaction.commit();
				AppHelper.setViewFlag(findViewById(R.id.top_bar_ac), true);
				EventTracker.reset();
				panel.restore();
			}
		} else {
			androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.remove(fragment);
			transaction.commit();
			AppHelper.setViewFlag(findViewById(R.id.top_bar_ac), true);
			EventTracker.reset();
			panel.restore();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insta);
		loadAds(this);
		panel = findViewById(R.id.panel_edmenu);
		workView = findViewById(R.id.rel_ed_work_view);
		sizeView = findViewById(R.id.sizeView);
		panel.setIOnBackStateChangeListener(new InstaBackStateListener(this));
		Uri data = getIntent().getData();
		// Buttons are wired only when an image URI arrived.
		if (getIntent().getData() != null) {
			loadImage(data);
			backButton = findViewById(R.id.ib_edtr_back);
			saveButton = findViewById(R.id.ib_edtr_save);
			menuButton = findViewById(R.id.ib_edtr_menu);
			AppHelper.tintButton(saveButton, R.drawable.ic_save);
			backButton.setOnClickListener(clickListener);
			saveButton.setOnClickListener(clickListener);
			menuButton.setOnClickListener(clickListener);
		} else {
			finish();
		}
	}

	@Override
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		return super.onCreateView(parent, name, context, attrs);
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		return super.onCreateView(name, context, attrs);
	}

	@Override
	public void openTextEditor() {
		androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// onBackPressed checks the tag "text" first.
		transaction.add(R.id.rel_content, new TextStickerFragment2(), "text");
		transaction.commit();
	}

	Bitmap bitmap = null;
}

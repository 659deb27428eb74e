/*
 * Builds a square CollageView for the picked photos and stores it in CollageState.grid, which the
 * rest of the editor uses as the shared collage. Text and sticker fragments are added over
 * rel_content under tags. Back removes these fragments first, then lets the panel close its tool,
 * then falls through to the base class. saveImage snapshots the view at the given resolution, and
 * GridSaveCallback uses the exit flag. Edited photos come back into the cell at the returned
 * index.
 */
package com.evrenex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.ads.AppHelper;
import app.ads.CollageState;
import app.textsticker.EventTracker;
import app.textsticker.TextStickerFragment;
import app.textsticker.TextStickerFragment2;
import image.effects.ViewSnapshotSaver;

import com.evrenex.panel.CollagePanel;
import com.evrenex.photocollagemaker.PEApplication;
import com.evrenex.photocollagemaker.R;
import com.evrenex.views.CollageView;

/**
 * The collage editor for the photos in CollageState, opened by the picker's Next in single mode.
 */
public class GridActivity extends EditorBaseActivity {
	CollagePanel collagePanel;
	private View.OnClickListener clickListener = new GridClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grid);
		loadAds(this);
		// Sizes are set before the grid below reads CollageState.size.
		CollageState.initSizes();
		collagePanel = findViewById(R.id.panel_collage);
		collagePanel.setIOnBackStateChangeListener(new GridTopBarVisibilityListener(this));
		// The collage starts square, in the first layout offered for this many photos.
		CollageState.grid = new CollageView(this, collagePanel, CollageState.groups[CollageState.countPicked() - 1][0]);
		FrameLayout workView = findViewById(R.id.fl_col_work);
		// Width and height are both CollageState.size, which keeps the collage square and centred
		// across the work area.
		workView.addView(CollageState.grid, new FrameLayout.LayoutParams(CollageState.size, CollageState.size, Gravity.CENTER_HORIZONTAL));
		findViewById(R.id.ib_col_back).setOnClickListener(clickListener);
		findViewById(R.id.ib_col_menu).setOnClickListener(clickListener);
		findViewById(R.id.ib_col_save).setOnClickListener(clickListener);
	}

	@Override
	protected void saveImage(int resolution, boolean exit) {
		// The snapshot is saved asynchronously; GridSaveCallback receives the result along with
		// whether to exit.
		new ViewSnapshotSaver().setSize(resolution).saveAsync(new GridSaveCallback(this, exit));
	}

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	public void openStickerEditor() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// The "sticker" tag is what onBackPressed looks up to close this fragment.
		transaction.add(R.id.rel_content, new TextStickerFragment(), "sticker");
		transaction.commit();
	}

	@Override
	public void openTextEditor() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// This is tagged "text", which onBackPressed looks up before "sticker", so a text fragment
		// is removed first when both are open.
		transaction.add(R.id.rel_content, new TextStickerFragment2(), "text");
		transaction.commit();
	}

	/**
	 * The effect tool comes back with the cell's index and the edited photo in PEApplication. The
	 * replace tool has already put its photo into the cell.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == AppHelper.requestPick && resultCode == Activity.RESULT_OK) {
			int index = intent.getIntExtra(AppHelper.indexExtra, -1);
			// takeBitmap(true, true) reads the photo that the effect tool left in PEApplication
			// and places it in the returned cell.
			CollageState.grid.setImage(((PEApplication) getApplication()).takeBitmap(true, true), index);
			// Flagged so that the reset tool brings the original photo back.
			CollageState.selected[index] = true;
		}
	}

	/**
	 * Back first closes an open text or sticker fragment, then lets the toolbar close its open
	 * tool, and only then asks about saving.
	 */
	@Override
	public void onBackPressed() {
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("text");
		if (fragment == null) {
			fragment = getSupportFragmentManager().findFragmentByTag("sticker");
		}
		// The tracker is reset on every back press, whichever branch follows.
		EventTracker.reset();
		if (fragment != null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.remove(fragment);
			transaction.commit();
			// The top bar is shown again once the fragment is gone, and the panel's selection is
			// cleared.
			AppHelper.setViewFlag(findViewById(R.id.top_bar_ac), true);
			collagePanel.clearSelection();
		} else {
			// Closing the cell tools ends the cell's selection too.
			CollageState.grid.selectItem(false, -1);
			// super.onBackPressed is reached only when the panel reports it had nothing open to
			// close.
			if (!collagePanel.handleBack()) {
				super.onBackPressed();
			}
		}
	}
}

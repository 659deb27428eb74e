/*
 * Launcher screen with three entries. Each entry writes its mode into the mode field and then asks
 * Dexter for both storage permissions, with a PermissionListener holding this activity. startMode
 * opens ImagePickerActivity with the mode as an extra. openGallery starts the system picker under
 * request code 100, and onActivityResult sends the chosen Uri to EffectActivity. Back only ever
 * shows a confirm dialog.
 */
package com.evrenex.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.karumi.dexter.Dexter;

import app.ads.AppHelper;
import app.ads.InterstitialAdManager;
import com.evrenex.photocollagemaker.R;

/**
 * The launcher screen. Each entry stores its mode and asks for the storage permissions;
 * PermissionListener resumes the stored mode once they are granted.
 */
public class DashBoardActivity extends BaseAdActivity {
	/**
	 * The third entry's mode, a single photo for the effects editor.
	 */
	final int modeEffect = 3;
	/**
	 * This is 0 until an entry is tapped, and it is written before the permission check starts.
	 */
	int mode = 0;

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dashboard);
		findViewById(R.id.btn_db_privacy).setOnClickListener(new PrivacyPolicyClickListener(this));
		InterstitialAdManager.initialize(this);
		InterstitialAdManager.loadAd();
	}

	/**
	 * An id that matches none of the three entries leaves the previous mode in place, yet the
	 * permission check still runs.
	 */
	public void onClick(View view) {
		if (view.getId() == R.id.btn_db_collage) {
			mode = AppHelper.modeSingle;
		} else if (view.getId() == R.id.btn_db_square) {
			mode = AppHelper.modeMulti;
		} else if (view.getId() == R.id.btn_db_effect) {
			mode = modeEffect;
		}
		Dexter.withContext(this)
				.withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.withListener(new PermissionListener(this))
				.check();
	}

	void startMode(int type) {
		Intent intent = new Intent(this, ImagePickerActivity.class);
		intent.putExtra(AppHelper.typeExtra, type);
		startActivity(intent);
	}

	/**
	 * The third entry: one photo from the system picker goes to the effects editor.
	 */
	void openGallery() {
		try {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			// Request code 100 is what onActivityResult matches in order to pass the picked photo
			// on.
			startActivityForResult(intent, 100);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A cancelled pick returns a result other than RESULT_OK, so nothing opens.
		if (requestCode == 100 && resultCode == RESULT_OK && intent.getData() != null) {
			startActivity(new Intent(this, EffectActivity.class).setData(intent.getData()));
		}
	}

	void onPermissionDenied() {
		Toast.makeText(this, R.string.db_permission_denied, Toast.LENGTH_LONG).show();
	}

	void exitApp() {
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back never finishes the activity directly; each dialog button gets a listener that holds
		// this activity.
		new AlertDialog.Builder(this)
				.setMessage(R.string.db_exit_message)
				.setPositiveButton(R.string.db_exit_yes, new ExitConfirmListener(this))
				.setNegativeButton(R.string.db_exit_cancel, new CancelDialogListener(this))
				.show();
	}
}

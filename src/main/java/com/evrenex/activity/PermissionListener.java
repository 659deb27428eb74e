/*
 * Dexter multi-permission listener for the dashboard. Once every requested permission is granted,
 * it resumes the action picked by the activity's mode: multi or single mode starts that mode, and
 * effect mode opens the gallery. If any permission is permanently denied, onPermissionDenied is
 * called. When a rationale is asked for, none is shown and the request continues.
 */
package com.evrenex.activity;

import android.util.Log;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import app.ads.AppHelper;

import java.util.List;

class PermissionListener implements MultiplePermissionsListener {

    final DashBoardActivity activity;

    PermissionListener(DashBoardActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            Log.e("Camera Check ", ""+activity.mode);
            // A mode matching none of the three branches does nothing; the effect mode value is
            // read from the activity, not from AppHelper.
            if (activity.mode == AppHelper.modeMulti) {
                activity.startMode(AppHelper.modeMulti);
            } else if (activity.mode == AppHelper.modeSingle) {
                activity.startMode(AppHelper.modeSingle);
            } else if (activity.mode == activity.modeEffect) {
                activity.openGallery();
            }
        }

        // This is checked apart from the grant branch, but the two cannot both act: when all
        // permissions are granted, none is permanently denied.
        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
            activity.onPermissionDenied();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {

        // Continuing lets the permission request go on without any explanation to the user.
        permissionToken.continuePermissionRequest();
    }
}

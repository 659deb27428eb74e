/*
 * Routes the collage screen's top-bar buttons by view id. Back opens the save-or-exit dialog, menu
 * opens the resolution popup under the menu button, and save calls saveImage directly.
 */
package com.evrenex.activity;

import android.view.View;

import app.ads.AppHelper;
import app.ads.CollageState;

import com.evrenex.photocollagemaker.R;

class GridClickListener implements View.OnClickListener {

    final GridActivity activity;

    GridClickListener(GridActivity gridActivity) {

        this.activity = gridActivity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ib_col_back) {
            activity.showSaveDialog();

        } else if (view.getId() == R.id.ib_col_menu) {
            // The size dialog takes height over width, the inverse of getAspectRatio.
            activity.showMenu(activity.findViewById(R.id.ib_col_menu), 1 / CollageState.getAspectRatio());
        } else if (view.getId() == R.id.ib_col_save) {
            // The screen height is used as the resolution, and exit is false.
            activity.saveImage(AppHelper.screenHeight, false);
        }
    }
}

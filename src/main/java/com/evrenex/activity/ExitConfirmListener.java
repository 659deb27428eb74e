/*
 * Dialog button handler on the dashboard. It cancels its dialog first and then asks the activity
 * to exit the app.
 */
package com.evrenex.activity;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {

    final DashBoardActivity activity;

    ExitConfirmListener(DashBoardActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
        activity.exitApp();
    }
}

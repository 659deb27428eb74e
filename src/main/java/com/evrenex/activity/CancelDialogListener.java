/*
 * Dialog button handler that only cancels the dialog it belongs to when clicked.
 */
package com.evrenex.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final DashBoardActivity activity;

    CancelDialogListener(DashBoardActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}

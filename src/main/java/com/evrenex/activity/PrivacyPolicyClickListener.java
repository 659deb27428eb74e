/*
 * Opens the privacy policy page with an ACTION_VIEW intent. If no installed app can handle it,
 * startActivity throws ActivityNotFoundException, which is caught and shown as a long toast asking
 * the user to install a browser.
 */
package com.evrenex.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class PrivacyPolicyClickListener implements View.OnClickListener {

    final DashBoardActivity activity;

    PrivacyPolicyClickListener(DashBoardActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://apps.example/privacy-policy.html"));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No application can handle this request. Please install a webbrowser", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}

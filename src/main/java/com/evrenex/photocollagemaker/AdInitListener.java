/*
 * Receives the completion callback from the Google Mobile Ads initialization that PEApplication
 * starts; the status is ignored and the application reference is never read here.
 */
package com.evrenex.photocollagemaker;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

class AdInitListener implements OnInitializationCompleteListener {
    final PEApplication application;

    AdInitListener(PEApplication application) {
        this.application = application;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}

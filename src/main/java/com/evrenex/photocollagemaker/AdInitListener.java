package com.evrenex.photocollagemaker;

import com.google.android.gms.ads.c.b_2;
import com.google.android.gms.ads.c.c_2;

/**
 * The callback body is empty, so the initialization status has no effect.
 */
class AdInitListener implements c_2 {
    final PEApplication application;

    AdInitListener(PEApplication application) {
        this.application = application;
    }

    @Override
    public void a(b_2 initializationStatus) {
    }
}

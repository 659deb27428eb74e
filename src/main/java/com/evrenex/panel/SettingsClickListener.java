/*
 * Routes the settings view's buttons. The apply button, matched by id, applies the adjustment; any
 * other button this listener is attached to acts as back.
 */
package com.evrenex.panel;

import android.view.View;

import com.evrenex.photocollagemaker.R;

class SettingsClickListener implements View.OnClickListener {
    final EffectSettingsView settingsView;

    SettingsClickListener(EffectSettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ib_efct_setting_apply) {
            this.settingsView.apply();
        } else {
            this.settingsView.handleBack();
        }
    }
}

/*
 * Calls the slider's onDismissed once the hide that dismiss started reports it has finished.
 */
package com.evrenex.panel;

import editor.core.api.PanelCallback;

class BlurDismissCallback implements PanelCallback {
    final BlurSliderPanel slider;

    BlurDismissCallback(BlurSliderPanel slider) {
        this.slider = slider;
    }

    @Override
    public void onFinished() {
        this.slider.onDismissed();
    }
}

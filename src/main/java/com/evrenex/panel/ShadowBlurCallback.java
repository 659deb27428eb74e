/*
 * When an operation completes, applies the same shadow, rotation and scroll as
 * DefaultEffectCallback, and also sets a background of the source image blurred at 15.
 */
package com.evrenex.panel;

import image.core.listeners.DoneCallback;

class ShadowBlurCallback implements DoneCallback {
    final InstaPanel panel;

    ShadowBlurCallback(InstaPanel instaPanel) {
        this.panel = instaPanel;
    }

    @Override
    public void onDone() {
        this.panel.squareView.setShadow(15);
        this.panel.shadowApplied = true;
        this.panel.squareView.setSquareBackground(this.panel.createBlurBitmap(this.panel.sourceImage, 15.0f));
        this.panel.squareView.setRotateDegree(10.0f);
        this.panel.squareView.scrollHorizontal(0.85f);
    }
}

/*
 * When an operation completes, applies shadow 15, records it in shadowApplied, rotates the square
 * by 10 degrees and scrolls it horizontally by 0.85.
 */
package com.evrenex.panel;

import image.core.listeners.DoneCallback;

class DefaultEffectCallback implements DoneCallback {
    final InstaPanel panel;

    DefaultEffectCallback(InstaPanel instaPanel) {
        this.panel = instaPanel;
    }

    @Override
    public void onDone() {
        this.panel.squareView.setShadow(15);
        this.panel.shadowApplied = true;
        this.panel.squareView.setRotateDegree(10.0f);
        this.panel.squareView.scrollHorizontal(0.85f);
    }
}

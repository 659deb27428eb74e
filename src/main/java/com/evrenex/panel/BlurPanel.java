/*
 * Blur slider tied to an InstaPanel: it reads and writes the panel's blur value and removes itself
 * from the panel when dismissed.
 */
package com.evrenex.panel;

import android.content.Context;
import android.util.Log;

class BlurPanel extends BlurSliderPanel {
    final InstaPanel panel;

    BlurPanel(InstaPanel instaPanel, Context context) {
        this.panel = instaPanel;
        super(context);
    }

    @Override
    void onDismissed() {
        this.panel.removeView(this.panel.blurPanel);
        this.panel.blurPanel = null;
    }

    @Override
    float getBlurValue() {
        return this.panel.blurValue;
    }

    @Override
    void setBlurValue(float value) {
        Log.e("Blur", "set Blur Value");
        // Posted to the square's view, so the blur is built later on that view's UI thread;
        // blurValue only changes once the task runs.
        this.panel.squareView.getView().post(new BlurUpdateTask(this, value));
    }
}

/*
 * Posted task that renders the source image blurred by the given value, records that value on the
 * InstaPanel and shows the result as the square's background.
 */
package com.evrenex.panel;

import android.graphics.Bitmap;

class BlurUpdateTask implements Runnable {
    final BlurPanel blurPanel;
    final float blurValue;

    BlurUpdateTask(BlurPanel blurPanel, float blurValue) {
        this.blurPanel = blurPanel;
        this.blurValue = blurValue;
    }

    @Override
    public void run() {
        Bitmap bitmap = this.blurPanel.panel.createBlurBitmap(this.blurPanel.panel.sourceImage, this.blurValue);
        this.blurPanel.panel.blurValue = this.blurValue;
        this.blurPanel.panel.squareView.setSquareBackground(bitmap);
    }
}

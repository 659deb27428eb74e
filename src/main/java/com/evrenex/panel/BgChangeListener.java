/*
 * Routes events from a BgSelectorView to its BgPanel's SquareView: picks set the square's
 * background, hue moves tint it, and a close goes back through handleBack. Each cast follows the
 * filter type, so each type must deliver the matching param class.
 */
package com.evrenex.panel;

import android.graphics.drawable.ColorDrawable;

import editor.core.api.FilterParam;
import editor.core.api.OnBgChangedListener;
import editor.core.background.BgFilterSource;
import editor.core.background.ColorParam;
import editor.core.background.GradientParam;
import editor.core.background.TextureParam;

class BgChangeListener implements OnBgChangedListener {
    final BgPanel panel;

    BgChangeListener(BgPanel bgPanel) {
        this.panel = bgPanel;
    }

    @Override
    public void onClose(int filterType) {
        // Starts the hide and removal of the selector that sent the close.
        this.panel.handleBack();
    }

    @Override
    public void onHueChanged(int filterType, float value) {
        // Only gradients take hue changes; other types ignore them.
        if (filterType == BgFilterSource.GRADIENT) {
            this.panel.squarePanel.setHueValue(value);
            this.panel.squarePanel.applyHue();
        }
    }

    @Override
    public void onParamUpdated(int filterType, FilterParam filterParam) {
        if (filterType == BgFilterSource.GRADIENT) {
            // A rotated gradient gets a fresh drawable, so the hue shift goes back to zero along
            // with it.
            this.panel.squarePanel.setHueValue(0.0f);
            this.panel.squarePanel.setSquareBackground(((GradientParam) filterParam).getDrawable());
        }
    }

    @Override
    public void onParamSelected(int filterType, FilterParam filterParam) {
        // A new background starts at zero hue shift, as the selector puts its seek bar back in the
        // middle.
        this.panel.squarePanel.setHueValue(0.0f);
        if (filterType == BgFilterSource.GRADIENT) {
            this.panel.squarePanel.setSquareBackground(((GradientParam) filterParam).getDrawable());
        } else if (filterType == BgFilterSource.COLOR) {
            this.panel.squarePanel.setSquareBackground(new ColorDrawable(((ColorParam) filterParam).getColor()));
        } else if (filterType >= BgFilterSource.PATTERN) {
            this.panel.squarePanel.setSquareBackground(((TextureParam) filterParam).getDrawable());
        }
    }
}

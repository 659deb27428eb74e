/*
 * Receives a background selector's events and forwards them to CollageState.grid. Selecting a
 * colour, gradient or texture replaces the grid's background, a gradient update redraws it, and
 * closing the selector goes through the panel's back handling.
 */
package com.evrenex.panel;

import android.graphics.drawable.ColorDrawable;

import app.ads.CollageState;
import editor.core.api.FilterParam;
import editor.core.api.OnBgChangedListener;
import editor.core.background.BgFilterSource;
import editor.core.background.ColorParam;
import editor.core.background.GradientParam;
import editor.core.background.TextureParam;

/**
 * Puts what the selector picks behind the collage's cells.
 */
class BackgroundChangeListener implements OnBgChangedListener {
    final BackgroundPanel panel;

    BackgroundChangeListener(BackgroundPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClose(int filterType) {
        // Closing follows the same path as back, so the open selector is hidden through the panel.
        this.panel.handleBack();
    }

    /**
     * The collage's background has no hue filter, so the gradient stays as picked.
     */
    @Override
    public void onHueChanged(int filterType, float value) {
    }

    @Override
    public void onParamUpdated(int filterType, FilterParam filterParam) {
        // A gradient turned to another orientation is drawn anew.
        if (filterType == BgFilterSource.GRADIENT) {
            // The filterParam is cast to GradientParam, so for this type the selector must deliver
            // one.
            CollageState.grid.setBackground(((GradientParam) filterParam).getDrawable());
        }
    }

    @Override
    public void onParamSelected(int filterType, FilterParam filterParam) {
        if (filterType == BgFilterSource.GRADIENT) {
            CollageState.grid.setBackground(((GradientParam) filterParam).getDrawable());
        } else if (filterType == BgFilterSource.COLOR) {
            // Each colour pick wraps the colour in a new ColorDrawable.
            CollageState.grid.setBackground(new ColorDrawable(((ColorParam) filterParam).getColor()));
        } else if (filterType >= BgFilterSource.PATTERN) {
            CollageState.grid.setBackground(((TextureParam) filterParam).getDrawable());
        }
    }
}

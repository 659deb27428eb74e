/*
 * Rotate button handler for gradient swatches: moves the selected gradient to the next of eight
 * GradientDrawable orientations and reports the changed param so the square redraws it.
 */
package com.evrenex.panel;

import android.graphics.drawable.GradientDrawable.Orientation;
import android.view.View;

import editor.core.api.FilterParam;
import editor.core.background.BgFilterSource;
import editor.core.background.GradientParam;

class GradientOrientationClickListener implements View.OnClickListener {
    final BgSelectorView selectorView;

    GradientOrientationClickListener(BgSelectorView bgView) {
        this.selectorView = bgView;
    }

    @Override
    public void onClick(View view) {
        // Recreates the source if it was cleared, so the lookup below has something to search.
        if (this.selectorView.bgSource == null) {
            this.selectorView.bgSource = new BgFilterSource(this.selectorView.context, this.selectorView.bgType);
        }
        FilterParam param = this.selectorView.bgSource.getByName(this.selectorView.selectedKey);
        if (param != null) {
            // The cast needs the selected param to be a GradientParam.
            GradientParam gradient = (GradientParam) param;
            // Rotate the gradient orientation one step clockwise
            Orientation orientation = gradient.getOrientation();
            // The cycle runs TOP_BOTTOM, TL_BR, LEFT_RIGHT, BL_TR, BOTTOM_TOP, BR_TL, RIGHT_LEFT,
            // TR_BL and then back to TOP_BOTTOM, so eight clicks return to the start. An
            // orientation outside this list is kept as it is.
            if (orientation == Orientation.TR_BL) {
                orientation = Orientation.TOP_BOTTOM;
            } else if (orientation == Orientation.TOP_BOTTOM) {
                orientation = Orientation.TL_BR;
            } else if (orientation == Orientation.TL_BR) {
                orientation = Orientation.LEFT_RIGHT;
            } else if (orientation == Orientation.LEFT_RIGHT) {
                orientation = Orientation.BL_TR;
            } else if (orientation == Orientation.BL_TR) {
                orientation = Orientation.BOTTOM_TOP;
            } else if (orientation == Orientation.BOTTOM_TOP) {
                orientation = Orientation.BR_TL;
            } else if (orientation == Orientation.BR_TL) {
                orientation = Orientation.RIGHT_LEFT;
            } else if (orientation == Orientation.RIGHT_LEFT) {
                orientation = Orientation.TR_BL;
            }
            gradient.setOrientation(orientation);
            if (this.selectorView.bgListener != null) {
                // BgChangeListener responds by setting the square to the gradient's new drawable
                // with zero hue.
                this.selectorView.bgListener.onParamUpdated(this.selectorView.bgType, param);
            }
        }
    }
}

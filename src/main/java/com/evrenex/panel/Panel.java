/*
 * Slides a tool panel in and out. show makes it visible, drops it a quarter of the screen height
 * and animates it back to rest over slideDuration. hide slides it down by its own height and
 * leaves the end step to PanelHiddenAction. handleBack and release are the hooks that subclasses
 * override.
 */
package com.evrenex.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import editor.core.api.PanelCallback;

/**
 * Base of every tool panel: it slides up into view and slides down before it is removed.
 */
public class Panel extends FrameLayout {
    static final long slideDuration = 200;

    public Panel(Context context) {
        super(context);
    }

    public Panel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void show() {
        setVisibility(View.VISIBLE);
        setTranslationY(getResources().getDisplayMetrics().heightPixels / 4f);
        animate().translationY(0).setDuration(slideDuration).start();
    }

    /**
     * The callback runs once the panel is out of sight, on the UI thread.
     */
    public void hide(PanelCallback callback) {
        // The distance is at least 1 px, so a panel with no height yet still moves.
        animate().translationY(Math.max(getHeight(), 1)).setDuration(slideDuration)
                .withEndAction(new PanelHiddenAction(this, callback)).start();
    }

    /**
     * Returns true when the panel used the back press itself.
     */
    public boolean handleBack() {
        return false;
    }

    public void release() {
        // A hide cancelled here never runs its end action, so the panel stays visible and the hide
        // callback is skipped.
        animate().cancel();
    }
}
